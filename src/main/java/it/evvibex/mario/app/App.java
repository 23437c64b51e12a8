package it.evvibex.mario.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.LogConfig;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.app.di.AppModule;
import it.evvibex.mario.app.di.DaggerAppComponent;
import it.evvibex.mario.customer.model.vo.MyObjectBox;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.model.net.AppVersion;
import it.evvibex.mario.model.net.Configuration;
import it.evvibex.mario.net.MarioApi;

import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Builds the application graph, keeps the ObjectBox store and tracks the activity in front. Each
 * start registers the installation, checks the version, loads the configuration and starts
 * OneSignal, whose id for this device goes to the backend.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks, OneSignal.IdsAvailableHandler {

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
        // Firebase's init provider does this on a device; it returns the same app when it already ran
        FirebaseApp.initializeApp(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
        Branch.getAutoInstance(this);
        registerActivityLifecycleCallbacks(this);

        // Registration: the installation token first (the version check needs it), while
        // InstallationIntentService waits for it to send this installation's details
        startService(new Intent(this, InstallationIntentService.class));
        api.fetchToken()
                .lastOrDefault(null)
                .flatMap((token) -> api.checkUpdates())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUpdateAlert, (e) -> Utils2.logException("App", "Can not check the version!", e));
        // The configuration and the timing labels need no token
        api.getConfigurations()
                .subscribe(this::saveConfiguration, (e) -> Utils2.logException("App", "Can not save the configuration!", e));
        // OneSignal takes its app id from the manifest
        OneSignal.startInit(this).init();
        OneSignal.idsAvailable(this);
    }

    @Override
    public void idsAvailable(String userId, String registrationId) {
        api.postOneSignalId(userId);
    }

    /**
     * Offers a version newer than this build (version code 349, as MarioApi reports it); a
     * mandatory one can not be dismissed.
     */
    private void showUpdateAlert(AppVersion.Version version) {
        if (version.getCode() > 349) {
            startActivity(UpdateAlertActivity.createIntent(this, Utils2.booleanOrFalse(version.getIsMandatory()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The values arrive as text; the timing labels as a JSON list.
     */
    private void saveConfiguration(Configuration configuration) {
        switch (configuration.getKey()) {
            case "assistenzacasa":
                settings.setAssistenzaCasa(Boolean.valueOf(configuration.getValue()));
                break;
            case "assistenzacasaphonenumber":
                settings.setAssistenzaCasaPhoneNumber(configuration.getValue());
                break;
            case "accuracy_contribution_description":
                settings.setAccuracyContributionDescription(Integer.valueOf(configuration.getValue()));
                break;
            case "accuracy_contribution_pictures":
                settings.setAccuracyContributionPictures(Integer.valueOf(configuration.getValue()));
                break;
            case "intervention_timings":
                interventionSettings.loadTranslations(configuration.getValue());
                break;
        }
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
