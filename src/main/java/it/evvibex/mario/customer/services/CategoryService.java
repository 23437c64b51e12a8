package it.evvibex.mario.customer.services;

import android.app.IntentService;
import android.content.Intent;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.api.responses.CategoriesApiResponse;
import it.evvibex.mario.customer.model.repository.CategoryRepository;
import it.evvibex.mario.layer.AppPreferences;

/**
 * Started at launch: fetches the categories changed since the last sync (all of them the first
 * time) and merges them into the local category store, which the new-request screens show first
 * and fall back on when offline. The sync time is stored only after a successful merge.
 */
public class CategoryService extends IntentService {

    public CategoryService() {
        super("CategoryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppPreferences preferences = App.getAppComponent(this).appPreferences();
        // Taken before the call, so categories changed while it runs are fetched again next time.
        String syncTime = String.valueOf(System.currentTimeMillis());
        try {
            CategoriesApiResponse response = App.getAppComponent(this).networkManager()
                    .getAllCategories(preferences.getCategoriesTimestamp())
                    .toBlocking()
                    .first();
            if (response != null && response.getCategories() != null) {
                CategoryRepository.saveCategories(this, response.getCategories());
                preferences.setCategoriesTimestamp(syncTime);
            }
        } catch (Exception e) {
            Utils2.logException("CategoryService", "Can not sync categories!", e);
        }
    }
}
