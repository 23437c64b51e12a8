package it.evvibex.mario.app;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.Nullable;

import com.google.android.gms.iid.InstanceID;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.net.MarioApi;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * Keeps this installation current (updateInstallation with this device's push token and the last
 * known location) once App has its token (fetchToken). The "update" extra marks a push token
 * refresh: the token sent then is the new one.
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
            String pushToken = InstanceID.getInstance(this).getToken(getString(R.string.push_server_id), "GCM");
            api.updateInstallation(pushToken, location).toBlocking().lastOrDefault(null);
        } catch (IOException | RuntimeException e) {
            Utils2.logException("Installation", "Can not update installation!", e);
        }
    }
}
