/*
 * Writes AppPreferences and RequestFilterState into RequestsFilterFragment's fields;
 * DaggerFiltersComponent calls both before the fragment binds its filters.
 */
package it.evvibex.mario.view.worker.filters;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;

public final class RequestsFragmentInjector {
    public static void injectSettings(RequestsFilterFragment injectee, AppPreferences settings) {
        injectee.settings = settings;
    }

    public static void injectDataSource(RequestsFilterFragment injectee, RequestFilterState dataSource) {
        injectee.dataSource = dataSource;
    }
}
