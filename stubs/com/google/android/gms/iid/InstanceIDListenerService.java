// Stand-in for com.google.android.gms.iid.InstanceIDListenerService (play-services-iid, not served
// by Maven Central). Each service start stands for a push token refresh: the tokens InstanceID
// kept are dropped (the next getToken makes a new one), then onTokenRefresh is called.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getSharedPreferences(InstanceID.STORE, MODE_PRIVATE).edit().clear().commit();
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
