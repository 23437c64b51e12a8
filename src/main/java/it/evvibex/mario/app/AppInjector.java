/*
 * Static setters that each write one supplied dependency into a field of a given App, with no
 * checks, so a null is stored as is and a later call replaces the earlier value. Field names do
 * not always match setter names: setStore fills settings, setSession fills interventionSettings,
 * setUtils fills layerManager. No call order is required, since each setter touches only its own
 * field.
 */
package it.evvibex.mario.app;

import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.net.MarioApi;

public final class AppInjector {

    public static void setStore(App target, AppPreferences instance) {
        target.settings = instance;
    }

    public static void setSession(App target, TimingLabels instance) {
        target.interventionSettings = instance;
    }

    public static void setApiClient(App target, MarioApi instance) {
        target.api = instance;
    }

    public static void setPermissions(App target, RxPermissions instance) {
        target.permissions = instance;
    }

    public static void setLocationProvider(App target, pl.charmas.android.reactivelocation.ReactiveLocationProvider instance) {
        target.locationProvider = instance;
    }

    public static void setUtils(App target, LayerManager instance) {
        target.layerManager = instance;
    }

    public static void setTagManager(App target, AnalyticsTracker instance) {
        target.tagManager = instance;
    }

    public static void setImageLoader(App target, Picasso instance) {
        target.picasso = instance;
    }
}
