package it.evvibex.mario.app;

import com.tbruyelle.rxpermissions.c_2;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.net.ApiClient;

/**
 * Sets InstallationIntentService's injected fields. setStore sets settings and setUtils sets
 * layerManager, so go by the field, not the name.
 */
public final class InstallationIntentServiceInjector {
    public static void setApiClient(InstallationIntentService target, ApiClient instance) {
        target.api = instance;
    }

    public static void setPermissions(InstallationIntentService target, c_2 instance) {
        target.permissions = instance;
    }

    public static void setLocationProvider(InstallationIntentService target, pl.charmas.android.reactivelocation.a_2 instance) {
        target.locationProvider = instance;
    }

    public static void setStore(InstallationIntentService target, AppPreferences instance) {
        target.settings = instance;
    }

    public static void setUtils(InstallationIntentService target, LayerManager instance) {
        target.layerManager = instance;
    }
}
