/*
 * Static setters that write each dependency straight into a CompanyPresenter's package-visible
 * fields. The component calls them right after constructing the presenter, so those fields stay
 * unset until all four have run.
 */
package it.evvibex.mario.view.information;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class CompanyPresenterInjector {

    /**
     * Plain field assignment with no null check, so a null argument simply leaves the field null.
     */
    public static void injectPermissions(CompanyPresenter instance, RxPermissions permissions) {
        instance.rxPermissions = permissions;
    }

    public static void injectRepository(CompanyPresenter instance, AppPreferences settings) {
        instance.settings = settings;
    }

    public static void injectApi(CompanyPresenter instance, MarioApi apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectAnalytics(CompanyPresenter instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

}
