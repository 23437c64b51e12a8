package it.evvibex.mario.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.LogConfig;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.app.di.AppModule;
import it.evvibex.mario.app.di.DaggerAppComponent;
import it.evvibex.mario.customer.model.vo.MyObjectBox;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.net.MarioApi;

import io.branch.referral.Branch;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

/**
 * Builds the application graph, keeps the ObjectBox store and tracks the activity in front.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    AppPreferences settings;
    TimingLabels interventionSettings;
    MarioApi api;
    RxPermissions permissions;
    ReactiveLocationProvider locationProvider;
    LayerManager layerManager;
    AnalyticsTracker tagManager;
    Picasso picasso;

    private AppComponent appComponent;
    private BoxStore boxStore;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
        Branch.getAutoInstance(this);
        registerActivityLifecycleCallbacks(this);
    }

    public static AppComponent getAppComponent(Context context) {
        return ((App) context.getApplicationContext()).appComponent;
    }

    /**
     * Release builds talk to the production backend; debug builds to staging.
     */
    public static boolean isProduction() {
        return !LogConfig.debugEnabled;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The store is opened on first use.
     */
    public static synchronized <T> Box<T> getBox(Context context, Class<T> entityClass) {
        App app = (App) context.getApplicationContext();
        if (app.boxStore == null) {
            app.boxStore = MyObjectBox.builder().androidContext(app).build();
        }
        return app.boxStore.boxFor(entityClass);
    }

    public static void setTags(Context context, String[] event) {
        getAppComponent(context).analyticsTracker().sendEvent(event);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
