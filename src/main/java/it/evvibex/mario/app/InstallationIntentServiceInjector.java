/*
 * Static setters that each assign one supplied dependency to a field of an
 * InstallationIntentService, storing a null as given and overwriting any earlier value; setStore
 * fills settings and setUtils fills layerManager. The calls are independent, so their order does
 * not matter here.
 */
package it.evvibex.mario.app;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.net.MarioApi;

public final class InstallationIntentServiceInjector {
    public static void setApiClient(InstallationIntentService target, MarioApi instance) {
        target.api = instance;
    }

    public static void setPermissions(InstallationIntentService target, RxPermissions instance) {
        target.permissions = instance;
    }

    public static void setLocationProvider(InstallationIntentService target, pl.charmas.android.reactivelocation.ReactiveLocationProvider instance) {
        target.locationProvider = instance;
    }

    public static void setStore(InstallationIntentService target, AppPreferences instance) {
        target.settings = instance;
    }

    public static void setUtils(InstallationIntentService target, LayerManager instance) {
        target.layerManager = instance;
    }
}
