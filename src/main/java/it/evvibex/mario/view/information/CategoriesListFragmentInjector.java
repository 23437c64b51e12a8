/*
 * Static setters that fill a CategoriesListFragment's fields from outside the class. The callbacks
 * argument is cast to TitleHandler, so any other type fails with ClassCastException.
 */
package it.evvibex.mario.view.information;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

public final class CategoriesListFragmentInjector {
    public static void setActivityCallbacks(CategoriesListFragment instance,
                                            Object informationCallbacks) {
        instance.activityCallbacks = (InformationActivity.TitleHandler) informationCallbacks;
    }

    public static void setApiClient(CategoriesListFragment instance, MarioApi apiClient) {
        // The API client is stored in the field named categoriesRepository.
        instance.categoriesRepository = apiClient;
    }

    public static void setSettings(CategoriesListFragment instance, AppPreferences settings) {
        // The preferences object is stored in conditionsStore.
        instance.conditionsStore = settings;
    }
}
