/*
 * Declares the accessors that let any holder of the component fetch the shared objects directly,
 * without being injected: image loader, HTTP stack, API wrapper, preferences, location and
 * permission helpers. In DaggerAppComponent each accessor reads a memoizing provider, so repeated
 * calls on one component return one instance.
 */
package it.evvibex.mario.app.di;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.net.TlsSocketFactory;

import okhttp3.OkHttpClient;

/**
 * Dependencies exposed by the application component.
 */
public interface AppGraph {
    Picasso picasso();

    Toaster toaster();

    LayerManager layerManager();

    MarioApi networkManager();

    AppPreferences appPreferences();

    TimingLabels timingLabels();

    pl.charmas.android.reactivelocation.ReactiveLocationProvider reactiveLocation();

    com.tbruyelle.rxpermissions.RxPermissions rxPermissions();

    RequestsHolder requestsHolder();

    RequestFilterState requestFilterState();

    TlsSocketFactory tlsSocketFactory();

    OkHttpClient okHttpClient();

    AnalyticsTracker analyticsTracker();
}
