/*
 * Builds ConditionsPresenter instances for Dagger by constructing through newPresenter and then
 * filling its three fields from the providers passed in. get() delegates to createPresenter, and
 * newPresenter stays public so other code can construct without injecting.
 */
package it.evvibex.mario.view.information;

import dagger.internal.Factory;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

public final class ConditionsPresenter_Factory implements Factory<ConditionsPresenter> {

    /**
     * Each provider is asked once per presenter built; whether those presenters share the returned
     * objects depends on the provider.
     */
    private Provider<MarioApi> apiServiceProvider;
    private Provider<AppPreferences> userRepositoryProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public ConditionsPresenter_Factory(Provider<MarioApi> apiServiceProvider,
            Provider<AppPreferences> userRepositoryProvider,
            Provider<AnalyticsTracker> analyticsProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Every call yields a new presenter with its own selection state.
     */
    @Override
    public ConditionsPresenter get() {
        return createPresenter();
    }

    /**
     * Injection follows construction, so the constructor must not use apiService, userRepository
     * or analytics. They are null until these three calls run.
     */
    public ConditionsPresenter createPresenter() {
        ConditionsPresenter instance = newPresenter();
        ConditionsPresenterInjector.injectApi(instance, apiServiceProvider.get());
        ConditionsPresenterInjector.injectRepository(instance, userRepositoryProvider.get());
        ConditionsPresenterInjector.injectAnalytics(instance, analyticsProvider.get());
        return instance;
    }

    /**
     * Returns a bare presenter with all injected fields null. DaggerInformationComponent uses it
     * and then injects from AppComponent itself.
     */
    public static ConditionsPresenter newPresenter() {
        return new ConditionsPresenter();
    }

}
