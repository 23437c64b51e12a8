/*
 * Turns the Context handed to the constructor into app-wide objects: the application context, the
 * location provider, the RxPermissions instance and the preferences store. The factories call the
 * other three methods with the context that provideContext returns.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import it.evvibex.mario.layer.AppPreferences;

import javax.inject.Singleton;

public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Singleton
    Context provideContext() {
        // Dependents receive the application context, not whatever Context the constructor was
        // given.
        return context.getApplicationContext();
    }

    @Singleton
    pl.charmas.android.reactivelocation.ReactiveLocationProvider provideReactiveLocation(Context context) {
        return new pl.charmas.android.reactivelocation.ReactiveLocationProvider(context);
    }

    @Singleton
    com.tbruyelle.rxpermissions.RxPermissions provideRxPermissions(Context context) {
        return com.tbruyelle.rxpermissions.RxPermissions.getInstance(context);
    }

    @Singleton
    AppPreferences provideAppPreferences(Context context) {
        return new AppPreferences(context);
    }
}
