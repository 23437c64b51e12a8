/*
 * Static setters that store each dagger.Lazy holder in the matching package-private field of a
 * BaseActivity; each touches only its own field, so they can be called in any order.
 */
package it.evvibex.mario.view;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class BaseActivityInjector {

    public static void injectApiService(
            BaseActivity activity, dagger.Lazy<MarioApi> apiService) {
        // Only the holder is stored and get() is not called here, so the dependency itself is
        // first obtained when a BaseActivity accessor calls get().
        activity.apiService = apiService;
    }

    public static void injectSession(
            BaseActivity activity, dagger.Lazy<AppPreferences> session) {
        activity.session = session;
    }

    public static void injectPicasso(
            BaseActivity activity, dagger.Lazy<Picasso> picasso) {
        activity.picasso = picasso;
    }

    public static void injectAnalytics(
            BaseActivity activity, dagger.Lazy<AnalyticsTracker> analytics) {
        activity.analytics = analytics;
    }
}
