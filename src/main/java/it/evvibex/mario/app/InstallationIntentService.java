package it.evvibex.mario.app;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.Nullable;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.net.MarioApi;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * Keeps this installation current (updateInstallation with the last known location) once App has
 * its token (fetchToken). The "update" extra marks a push token refresh.
 */
public class InstallationIntentService extends IntentService {

    MarioApi api;
    RxPermissions permissions;
    ReactiveLocationProvider locationProvider;
    AppPreferences settings;
    LayerManager layerManager;

    public InstallationIntentService() {
        super("InstallationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getAppComponent(this).inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            Location location = permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    ? locationProvider.getLastKnownLocation().toBlocking().firstOrDefault(null)
                    : null;
            // Nothing in the app obtains a push token, so none is sent
            api.updateInstallation(null, location).toBlocking().lastOrDefault(null);
        } catch (RuntimeException e) {
            Utils2.logException("Installation", "Can not update installation!", e);
        }
    }
}
