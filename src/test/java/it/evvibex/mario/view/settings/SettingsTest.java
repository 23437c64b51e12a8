/*
 * Robolectric tests of the settings screen against the test backend. They cover the profile
 * completion page and its rows, the toolbar title, saving an edited first name, and logout.
 * signIn() writes the session into AppPreferences as the app holds it, then blocks on
 * refreshCurrentUser so the backend's profile is in place before any activity is built. user()
 * reads a user back from the backend, so tests can check what was saved on the server and not only
 * what the screen shows.
 */
package it.evvibex.mario.view.settings;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.StartActivity;
import it.evvibex.mario.view.information.InformationActivity;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class SettingsTest {

    private final WorkerFixture fixture = new WorkerFixture();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The session object from the app's component; tests write the signed-in state into it and
     * inspect it again after logout.
     */
    private final AppPreferences session = App.getAppComponent(app).appPreferences();

    /** Signs the user in as the app holds it, with the profile the backend gives. */
    private void signIn(String userId, boolean worker) {
        session.setInstallationToken(fixture.token);
        session.setUserId(userId);
        session.setWorker(worker);
        // The customer flag is always the opposite of the worker flag, so each sign-in sets
        // exactly one role.
        session.setCustomer(!worker);
        session.setLoggedIn(true);
        // toBlocking().first() waits for the first emission, so the refreshed profile is stored
        // before the caller continues. An error from the refresh surfaces here as an exception.
        App.getAppComponent(app).networkManager().refreshCurrentUser().toBlocking().first();
    }

    private JsonObject user(String id) {
        // fixture.call returns the raw response body; the fields sit under the nested "user"
        // object.
        return new JsonParser().parse(fixture.call("GET", "api/v1/users/" + id)).getAsJsonObject().getAsJsonObject("user");
    }

    @Test
    public void theProfileShowsTheBackendPercentageAndItsRowsOpenTheWizard() {
        // A new worker, not active yet, who has set the work area and the categories.
        String id = new JsonParser().parse(fixture.call("POST", "api/v2/users", "email", "new" + fixture.workerId + "@example.it",
                "first_name", "Anna", "last_name", "Rossi", "is_worker", "true")).getAsJsonObject()
                .getAsJsonObject("user").get("id").getAsString();
        // category_ids[] uses the array-style parameter name, so here it carries a single
        // category.
        fixture.call("PATCH", "api/v1/users/" + id, "operativity_latitude", "45.46", "operativity_longitude", "9.19",
                "operativity_radius", "20", "category_ids[]", "idraulico");
        signIn(id, true);

        // Screen 1 opens the profile page directly instead of the settings list.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.newIntentForScreen(app, 1)).setup().get();
        // The backend reports 40 for a user with a work area and categories set. The next line
        // expects "40%", so the screen shows the backend's number and does not work out its own.
        assertEquals(40, user(id).get("profile_percentage").getAsInt());
        assertEquals("40%", ((TextView) activity.findViewById(R.id.profile_progress_text)).getText().toString());
        assertEquals("Anna Rossi", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());

        ViewGroup rows = activity.findViewById(R.id.profile_list_layout);
        // Five rows: row 0 starts InformationActivity with screenCode 0, row 3 opens the costs,
        // and row 4 uses screenCode 2.
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent location = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(0, location.getIntExtra("screenCode", -1));
        // Costi opens the conditions screen scrolled to the costs.
        rows.getChildAt(3).performClick();
        // Building the started intent runs the conditions screen itself. A scrollY above 0 shows
        // it scrolled, and a true getGlobalVisibleRect shows the exit-cost view is at least partly
        // on screen.
        InformationActivity costs = Robolectric.buildActivity(InformationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> costs.findViewById(R.id.conditions_scroller) != null
                && costs.findViewById(R.id.conditions_scroller).getScrollY() > 0);
        assertTrue(costs.findViewById(R.id.conditions_exit_cost).getGlobalVisibleRect(new Rect()));
        rows.getChildAt(4).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("screenCode", -1));
    }

    @Test
    public void theBarShowsTheScreensTitleAndNotTheAppsName() {
        signIn(fixture.workerId, true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(app)).setup().get();
        // The toolbar's own title stays null; the screen title is shown in the separate
        // settings_title view.
        assertNull(((Toolbar) activity.findViewById(R.id.settings_toolbar)).getTitle());
        assertEquals(activity.getString(R.string.action_settings), ((TextView) activity.findViewById(R.id.settings_title)).getText().toString());
    }

    @Test
    public void theUserPageSavesAChangedName() {
        signIn(fixture.customerId, false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(app)).setup().get();
        activity.findViewById(R.id.settings_profile).performClick();
        // The user page's fields appear only after the click is handled, hence the wait before the
        // lookup.
        waitUntil(() -> activity.findViewById(R.id.user_first_name) != null);

        EditText firstName = activity.findViewById(R.id.user_first_name);
        // The field starts filled with the first name held in the session, which signIn loaded
        // from the backend.
        assertEquals(session.getFirstName(), firstName.getText().toString());
        firstName.setText("Giulia");
        // Leaving with back triggers the save. The test waits until the backend holds the new
        // first name; the unchanged last name "Customer" shows the other fields were not
        // overwritten.
        activity.onBackPressed();
        waitUntil(() -> "Giulia".equals(user(fixture.customerId).get("first_name").getAsString()));
        assertEquals("Customer", user(fixture.customerId).get("last_name").getAsString());
    }

    @Test
    public void logoutReturnsToStartWithTheSessionCleared() {
        signIn(fixture.workerId, true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(app)).setup().get();
        // Logout asks for confirmation; the dialog's positive button confirms it, and idling the
        // main looper runs any work that was posted.
        activity.findViewById(R.id.settings_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TASK is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(session.getUserId());
        // Reads the raw preferences file with a default of true, so a missing key also fails the
        // check; the key must exist and be false.
        assertFalse(app.getSharedPreferences("storage-prod", 0).getBoolean("loggedIn", true));
        assertFalse(session.isWorker());
    }
}
