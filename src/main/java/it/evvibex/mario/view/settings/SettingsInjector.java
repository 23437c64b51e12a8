/*
 * Injection entry points for the three settings fragments, implemented by SettingsComponent.
 */
package it.evvibex.mario.view.settings;

interface SettingsInjector {

    void inject(SettingsFragment settingsFragment);

    void inject(ProfileFragment profileFragment);

    void inject(UserFragment userFragment);
}
