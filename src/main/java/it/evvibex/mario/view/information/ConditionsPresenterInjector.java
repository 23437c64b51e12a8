/*
 * Static setters that assign a ConditionsPresenter's three injected fields. Both the factory and
 * the component call them after construction.
 */
package it.evvibex.mario.view.information;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class ConditionsPresenterInjector {

    public static void injectApi(ConditionsPresenter instance, MarioApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectRepository(ConditionsPresenter instance, AppPreferences userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectAnalytics(ConditionsPresenter instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

}
