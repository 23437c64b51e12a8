/*
 * Builds a SettingsActivity.NavigationHandler from two providers, one for the settings activity
 * and one for the stored preferences. Both get() and newNavigationHandler() create a new handler
 * on every call. SettingsComponent wraps this factory in DoubleCheck, so the component hands out a
 * single shared handler.
 */
package it.evvibex.mario.view.settings;

import javax.inject.Provider;

import dagger.internal.Factory;
import it.evvibex.mario.layer.AppPreferences;

public final class NavigationHandlerFactory
        implements Factory<SettingsActivity.NavigationHandler> {
    private final Provider<SettingsActivity> settingsActivityProvider;
    private final Provider<AppPreferences> userSessionProvider;

    public NavigationHandlerFactory(
            Provider<SettingsActivity> settingsActivityProvider,
            Provider<AppPreferences> userSessionProvider) {
        this.settingsActivityProvider = settingsActivityProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public SettingsActivity.NavigationHandler get() {
        return newNavigationHandler();
    }

    public SettingsActivity.NavigationHandler newNavigationHandler() {
        // Both providers are read at build time, not when the factory is created. The handler
        // therefore gets whatever activity and preferences the providers return at that moment.
        return new SettingsActivity.NavigationHandler(
                settingsActivityProvider.get(), userSessionProvider.get());
    }

    public static NavigationHandlerFactory create(
            Provider<SettingsActivity> settingsActivityProvider,
            Provider<AppPreferences> userSessionProvider) {
        return new NavigationHandlerFactory(settingsActivityProvider, userSessionProvider);
    }
}
