/*
 * Builds a SettingsActivity.TitleController around the activity from the given provider, creating
 * a new controller on each get. SettingsComponent wraps this factory in DoubleCheck, which keeps
 * the first controller and shares it across all three fragment injections.
 */
package it.evvibex.mario.view.settings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TitleControllerFactory
        implements Factory<SettingsActivity.TitleController> {
    private final Provider<SettingsActivity> settingsActivityProvider;

    public TitleControllerFactory(
            Provider<SettingsActivity> settingsActivityProvider) {
        this.settingsActivityProvider = settingsActivityProvider;
    }

    @Override
    public SettingsActivity.TitleController get() {
        return newTitleController();
    }

    public SettingsActivity.TitleController newTitleController() {
        // The activity is fetched from the provider at build time, not when the factory is
        // created.
        return new SettingsActivity.TitleController(settingsActivityProvider.get());
    }

    public static TitleControllerFactory create(
            Provider<SettingsActivity> settingsActivityProvider) {
        return new TitleControllerFactory(settingsActivityProvider);
    }
}
