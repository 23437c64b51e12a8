/*
 * Static setters that put the title controller, navigation handler, preferences and analytics into
 * a SettingsFragment; SettingsComponent.injectSettingsFragment calls all four. The controller and
 * the handler are passed as Object and cast, so a wrong type fails with ClassCastException during
 * injection.
 */
package it.evvibex.mario.view.settings;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;

public final class SettingsFragmentMembers {
    public static void injectTitleController(
            SettingsFragment instance,
            Object titleController) {
        instance.titleSetter = (SettingsActivity.TitleController) titleController;
    }

    public static void injectNavigationHandler(
            SettingsFragment instance,
            Object navigationHandler) {
        instance.navigator = (SettingsActivity.NavigationHandler) navigationHandler;
    }

    public static void injectUserSession(SettingsFragment instance,
                                         AppPreferences userSession) {
        instance.session = userSession;
    }

    public static void injectAnalytics(SettingsFragment instance,
                                       AnalyticsTracker  analyticsTracker) {
        instance.analytics = analyticsTracker;
    }
}
