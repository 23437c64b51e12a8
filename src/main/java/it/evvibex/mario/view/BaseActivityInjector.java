package it.evvibex.mario.view;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.ApiService;

/**
 * Each method assigns one package-private field of BaseActivity, so this class must stay in the
 * same package.
 */
public final class BaseActivityInjector {

    public static void injectApiService(
            BaseActivity activity, a.a_2<ApiService> apiService) {
        activity.apiService = apiService;
    }

    public static void injectSession(
            BaseActivity activity, a.a_2<AppPreferences> session) {
        activity.session = session;
    }

    public static void injectPicasso(
            BaseActivity activity, a.a_2<Picasso> picasso) {
        activity.picasso = picasso;
    }

    public static void injectPreferences(
            BaseActivity activity, a.a_2<AnalyticsTracker> preferences) {
        activity.preferences = preferences;
    }
}
