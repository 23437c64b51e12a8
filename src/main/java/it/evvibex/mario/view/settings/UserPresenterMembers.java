/*
 * Static setters that assign UserPresenter's package-private injected fields, which these setters
 * can reach only because they share its package. SettingsComponent and UserPresenterFactory call
 * all four after constructing a presenter. The presenter's methods rely on these fields being set
 * first.
 */
package it.evvibex.mario.view.settings;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class UserPresenterMembers {
    public static void injectUserSession(UserPresenter instance,
                                         AppPreferences userSession) {
        instance.userSession = userSession;
    }

    public static void injectPermissions(UserPresenter instance,
                                         RxPermissions permissions) {
        instance.permissions = permissions;
    }

    public static void injectApiService(UserPresenter instance, MarioApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectAnalytics(UserPresenter instance,
                                       AnalyticsTracker  analyticsTracker) {
        instance.analytics = analyticsTracker;
    }
}
