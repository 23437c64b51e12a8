// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxPermissions, not served by Maven
// Central). Answers from the app's current permission state; it shows no request dialog, so a
// request emits whether every asked permission is already granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private static RxPermissions instance;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /** One instance per application (a new application, as in each Robolectric test, gets its own). */
    public static synchronized RxPermissions getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new RxPermissions(application);
        }
        return instance;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once, on subscription: true only when all the permissions are granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }
}
