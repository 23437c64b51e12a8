package it.evvibex.mario.app;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Requests an installation update when the push token is refreshed.
 */
public final class PushTokenChangeListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        // The work is handed to InstallationIntentService, with the "update" extra marking this
        // start as a refresh.
        Intent intent = new Intent(this, InstallationIntentService.class);
        intent.putExtra("update", true);
        startService(intent);
    }
}
