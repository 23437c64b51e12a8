// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid, not served by Maven
// Central). getToken gives this installation's token for a sender and scope: made on the first
// request and kept in the app's storage, so it stays the same until a token refresh
// (InstanceIDListenerService) drops it, as the Instance ID service does on a device.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    static final String STORE = "com.google.android.gms.appid";

    private final SharedPreferences tokens;

    private InstanceID(Context context) {
        tokens = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        synchronized (InstanceID.class) {
            String key = authorizedEntity + "|" + scope;
            if (!tokens.contains(key)) {
                tokens.edit().putString(key, UUID.randomUUID().toString().replace("-", "")).commit();
            }
            return tokens.getString(key, null);
        }
    }
}
