package it.evvibex.mario.view.worker;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.net.MarioApi;

/**
 * Writes dependencies straight into MyJobsFragment fields. setNavigator casts to WorkerNavigator,
 * so any other type throws ClassCastException.
 */
public final class MyJobsFragmentInjector {
    public static void setNavigator(MyJobsFragment fragment, Object navigator){
        fragment.navigator = (WorkerActivity.WorkerNavigator) navigator;
    }

    public static void setFilterManager(MyJobsFragment fragment, MarioApi api){
        fragment.api = api;
    }

    public static void setAnalytics(MyJobsFragment fragment, AnalyticsTracker analytics){
        fragment.analytics = analytics;
    }
}
