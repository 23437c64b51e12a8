package it.evvibex.mario.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;
import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.layer.AppPreferences;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every start of the app does: registration, configuration and timing labels. */
@RunWith(BackendTestRunner.class)
public class StartupTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = App.getAppComponent(app).appPreferences();

    private static JsonObject installation(String token) {
        String json = TestBackend.server().installation(token);
        assertNotNull("the backend knows no installation " + token, json);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    @Test
    public void aFirstStartRegistersAnInstallationAndStoresItsToken() {
        waitUntil(() -> preferences.getInstallationToken() != null);

        JsonObject installation = installation(preferences.getInstallationToken());
        assertEquals("android", installation.get("os").getAsString());
        assertEquals("349", installation.get("current_app_build").getAsString());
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
        preferences.setWorker(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location milan = new Location(LocationManager.GPS_PROVIDER);
        milan.setLatitude(45.4642);
        milan.setLongitude(9.19);
        milan.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(milan);

        InstallationIntentService service = Robolectric.buildService(InstallationIntentService.class).create().get();
        service.onHandleIntent(new Intent(app, InstallationIntentService.class).putExtra("update", true));

        JsonObject installation = installation(preferences.getInstallationToken());
        assertEquals(45.4642, installation.get("latitude").getAsDouble(), 1e-6);
        assertEquals(9.19, installation.get("longitude").getAsDouble(), 1e-6);
        assertTrue(installation.get("is_worker").getAsBoolean());
    }
}
