/*
 * Static setters that fill a ConditionsFragment's package-visible fields after construction. The
 * two callback setters take Object and cast it to the activity's handler interfaces.
 */
package it.evvibex.mario.view.information;

import it.evvibex.mario.layer.AnalyticsTracker;

public final class ConditionsFragmentInjector {

    public static void injectPresenter(ConditionsFragment instance, ConditionsPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * The cast runs here, so an argument that isn't a NavigationHandler fails with
     * ClassCastException at injection time, not at first use.
     */
    public static void injectSettingsArg(ConditionsFragment instance, Object navigationCallbacks) {
        instance.navigator = (InformationActivity.NavigationHandler) navigationCallbacks;
    }

    public static void injectApiArg(ConditionsFragment instance, Object callbacks) {
        instance.activityCallbacks = (InformationActivity.TitleHandler) callbacks;
    }

    public static void injectAnalytics(ConditionsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
