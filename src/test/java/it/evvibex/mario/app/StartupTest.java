/*
 * Checks what the app does on its own at start against the test backend. It registers an
 * installation and stores the installation's token. It loads the configuration and timing labels
 * into preferences. InstallationIntentService sends the location, the role, the push token and the
 * OneSignal id. Most tests first wait until start-up has stored the token, then read the
 * installation back from TestBackend as JSON through installation(). That helper fails with the
 * token in its message if the backend has no such installation.
 */
package it.evvibex.mario.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.TestBackend;
import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.layer.AppPreferences;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every start of the app does: registration, push addresses, configuration and timing labels. */
@RunWith(BackendTestRunner.class)
public class StartupTest {

    /**
     * The preferences come from the same component graph the app's start-up writes to, so waits on
     * them see its results.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = App.getAppComponent(app).appPreferences();

    private static JsonObject installation(String token) {
        String json = TestBackend.server().installation(token);
        assertNotNull("the backend knows no installation " + token, json);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    @Test
    public void aFirstStartRegistersAnInstallationAndStoresItsToken() {
        // Start-up works off the test thread, so the test polls until the token is stored instead
        // of reading it at once.
        waitUntil(() -> preferences.getInstallationToken() != null);

        JsonObject installation = installation(preferences.getInstallationToken());
        assertEquals("android", installation.get("os").getAsString());
        // 349 is the build number the app reports for itself.
        assertEquals("349", installation.get("current_app_build").getAsString());
        // Start-up also starts InstallationIntentService; its intent is the next service recorded
        // on the application's shadow.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InstallationIntentService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theConfigurationFillsTheHelpPhoneNumberAndTheTimingLabels() {
        // The timing labels come last
        waitUntil(() -> !App.getAppComponent(app).timingLabels().translate("urgent_tomorrow").isEmpty());

        assertEquals("+39 02 1234567", preferences.getAssistenzaCasaPhoneNumber());
        assertTrue(preferences.isAssistenzaCasa());
        assertEquals(10, preferences.getAccuracyContributionDescription());
        assertEquals(15, preferences.getAccuracyContributionPictures());
        assertEquals("Urgente: domani", App.getAppComponent(app).timingLabels().translate("urgent_tomorrow"));
    }

    @Test
    public void theInstallationServiceSendsTheLocationAndRoleOnceTheTokenIsThere() {
        waitUntil(() -> preferences.getInstallationToken() != null);
        // The role is set after the token exists, so the update sent below carries is_worker true.
        preferences.setWorker(true);
        // The permission, the enabled GPS provider and the simulated fix give the service a known
        // location to send. The fix is stamped with the current time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location milan = new Location(LocationManager.GPS_PROVIDER);
        milan.setLatitude(45.4642);
        milan.setLongitude(9.19);
        milan.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(milan);

        InstallationIntentService service = Robolectric.buildService(InstallationIntentService.class).create().get();
        // onHandleIntent is called directly on the test thread, so the backend holds the update
        // when it returns.
        service.onHandleIntent(new Intent(app, InstallationIntentService.class).putExtra("update", true));

        JsonObject installation = installation(preferences.getInstallationToken());
        // The 1e-6 tolerance absorbs double rounding on the way through JSON.
        assertEquals(45.4642, installation.get("latitude").getAsDouble(), 1e-6);
        assertEquals(9.19, installation.get("longitude").getAsDouble(), 1e-6);
        assertTrue(installation.get("is_worker").getAsBoolean());
    }

    /** Runs InstallationIntentService on the start it was given; returns the push token the backend then holds. */
    private String pushTokenSentBy(Intent start) {
        // A fresh service is created and handles the given start intent on this thread, so the
        // installation read next already reflects it.
        Robolectric.buildService(InstallationIntentService.class).create().get().onHandleIntent(start);
        return installation(preferences.getInstallationToken()).get("android_token_push").getAsString();
    }

    private String deviceToken() throws Exception {
        // This is the token InstanceID gives for the app's push sender id; the backend must hold
        // the same one.
        return InstanceID.getInstance(app).getToken(app.getString(R.string.push_server_id), "GCM");
    }

    @Test
    public void aStartSendsThisDevicesPushToken() throws Exception {
        waitUntil(() -> preferences.getInstallationToken() != null);

        // Start-up's own service intent is replayed here, so the push token it carries is sent
        // before the backend is read.
        assertEquals(deviceToken(), pushTokenSentBy(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void aPushTokenRefreshSendsTheNewToken() throws Exception {
        waitUntil(() -> preferences.getInstallationToken() != null);
        // The start-up's service starts are cleared, so the next started service is the one the
        // refresh listener starts.
        shadowOf(app).clearStartedServices();
        String old = deviceToken();

        Robolectric.buildService(PushTokenChangeListenerService.class).create().startCommand(0, 1);

        String sent = pushTokenSentBy(shadowOf(app).getNextStartedService());
        // The refresh must have produced a token unlike the one read before it, and the one sent
        // must be the current token.
        assertNotEquals(old, sent);
        assertEquals(deviceToken(), sent);
    }

    @Test
    public void theIdOneSignalReportsIsStoredForTheInstallation() {
        waitUntil(() -> preferences.getInstallationToken() != null);
        // OneSignal's server can't be reached here: the id is handed to the handler App gave the SDK
        OneSignal.IdsAvailableHandler handler = ReflectionHelpers.getStaticField(OneSignal.class, "idsAvailableHandler");
        handler.idsAvailable("onesignal-player-1", null);

        // Storing the id is asynchronous, so the test polls the backend until the field appears.
        waitUntil(() -> installation(preferences.getInstallationToken()).has("onesignal_user_id"));
        assertEquals("onesignal-player-1", installation(preferences.getInstallationToken()).get("onesignal_user_id").getAsString());
    }
}
