/*
 * Dagger-style factory for ProfilePresenter. newProfilePresenter constructs a presenter and fills
 * its four fields through ProfilePresenterMembers, reading each provider once per presenter.
 * newInstance only calls the constructor. SettingsComponent takes that path and then fills the
 * fields itself from AppComponent.
 */
package it.evvibex.mario.view.settings;

import javax.inject.Provider;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
    private Provider<AppPreferences> userSessionProvider;

    private Provider<RxPermissions> permissionsProvider;

    private Provider<MarioApi> apiServiceProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public ProfilePresenter get() {
        return newProfilePresenter();
    }

    public ProfilePresenter newProfilePresenter() {
        ProfilePresenter instance = new ProfilePresenter();
        // The fields are assigned after construction, in the order session, permissions, API and
        // analytics.
        ProfilePresenterMembers.injectUserSession(instance, userSessionProvider.get());
        ProfilePresenterMembers.injectPermissions(instance, permissionsProvider.get());
        ProfilePresenterMembers.injectApiService(instance, apiServiceProvider.get());
        ProfilePresenterMembers.injectAnalytics(instance, analyticsProvider.get());
        return instance;
    }

    /**
     * Returns a presenter whose injected fields are all still unset; the caller must inject them
     * before using it.
     */
    public static ProfilePresenter newInstance() {
        return new ProfilePresenter();
    }
}
