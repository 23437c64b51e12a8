/*
 * Holds the SettingsActivity passed at construction so that ProvideActivityFactory can supply it
 * to the settings component.
 */
package it.evvibex.mario.view.settings;

final class SettingsActivityModule {

    private final SettingsActivity activity;

    public SettingsActivityModule(SettingsActivity activity) {
        this.activity = activity;
    }

    SettingsActivity getActivity() {
        return activity;
    }
}
