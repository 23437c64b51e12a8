/*
 * Dagger-style factory for UserPresenter. newUserPresenter constructs a presenter and fills its
 * four fields through UserPresenterMembers, reading each provider once per presenter. newInstance
 * only calls the constructor. SettingsComponent takes that path and then fills the fields itself
 * from AppComponent.
 */
package it.evvibex.mario.view.settings;

import javax.inject.Provider;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class UserPresenterFactory implements Factory<UserPresenter> {
    private Provider<AppPreferences> userSessionProvider;

    private Provider<RxPermissions> permissionsProvider;

    private Provider<MarioApi> apiServiceProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public UserPresenter get() {
        return newUserPresenter();
    }

    public UserPresenter newUserPresenter() {
        UserPresenter instance = new UserPresenter();
        UserPresenterMembers.injectUserSession(instance, userSessionProvider.get());
        UserPresenterMembers.injectPermissions(instance, permissionsProvider.get());
        UserPresenterMembers.injectApiService(instance, apiServiceProvider.get());
        UserPresenterMembers.injectAnalytics(instance, analyticsProvider.get());
        return instance;
    }

    /**
     * Returns a presenter whose injected fields are all still unset; the caller must inject them
     * before using it.
     */
    public static UserPresenter newInstance() {
        return new UserPresenter();
    }
}
