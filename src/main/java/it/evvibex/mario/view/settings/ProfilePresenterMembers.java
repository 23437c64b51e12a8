/*
 * Static setters that assign ProfilePresenter's package-private injected fields, which these
 * setters can reach only because they share its package. SettingsComponent and
 * ProfilePresenterFactory call all four after constructing a presenter. The presenter's methods
 * rely on these fields being set first.
 */
package it.evvibex.mario.view.settings;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class ProfilePresenterMembers {

    public static void injectAnalytics(ProfilePresenter instance,
                                       AnalyticsTracker  analyticsTracker) {
        instance.analytics = analyticsTracker;
    }

    public static void injectUserSession(ProfilePresenter instance,
                                         AppPreferences userSession) {
        instance.userSession = userSession;
    }

    public static void injectPermissions(ProfilePresenter instance,
                                         RxPermissions permissions) {
        instance.permissions = permissions;
    }

    public static void injectApiService(ProfilePresenter instance, MarioApi apiService) {
        instance.apiService = apiService;
    }
}
