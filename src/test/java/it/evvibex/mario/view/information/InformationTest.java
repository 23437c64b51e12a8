/*
 * Robolectric tests of the worker profile wizard in InformationActivity, run against a TestBackend
 * server. Before each test the worker is made registered and signed in: the preferences get the
 * installation token, the worker flag, a completed registration and a newly added user. A test
 * opens the activity at the start, at a single screen or in filter mode, and then drives the
 * fragments swapped into registration_fragment_container: location, then conditions (with
 * categories reached from there), then company. Results are checked in the preferences and in the
 * user profile fetched with GET api/v1/users/<id>. Fragment changes and saves are asynchronous, so
 * checks wait through waitUntil or idle the main looper.
 */
package it.evvibex.mario.view.information;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import backend.TestBackend;
import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.worker.WorkerActivity;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class InformationTest {

    private final BackendServer server = TestBackend.server();
    /**
     * Field initialisers run for every test instance, so each test gets its own installation on
     * the server.
     */
    private final String token = server.addInstallation();
    private AppPreferences preferences;
    private String userId;
    private InformationActivity activity;

    @Before
    public void signInAsNewWorker() {
        preferences = App.getAppComponent(RuntimeEnvironment.getApplication()).appPreferences();
        preferences.setInstallationToken(token);
        preferences.setWorker(true);
        preferences.markRegistrationCompleted();
        // The token's hash code makes this test's user email differ from other installations'.
        userId = server.addUser("worker" + token.hashCode() + "@example.it", true, 0);
        preferences.setUserId(userId);
    }

    @Test
    public void theWizardSavesEachStepAndEndsOnTheWorkerHome() {
        // newIntent opens the wizard at its first step, the location screen.
        open(InformationActivity.newIntent(RuntimeEnvironment.getApplication()));

        // Location: Bologna, 30 km
        choosePlace("Piazza Maggiore Bologna");
        ((SeekBar) activity.findViewById(R.id.radius_bar)).setProgress(5);
        assertEquals("30 km", text(R.id.radius_radius));
        activity.findViewById(R.id.radius_button).performClick();
        // The next fragment is swapped in after the click, so this polls until it is the one in
        // the container.
        waitUntil(() -> shown() instanceof ConditionsFragment);

        // Categories, switched on from the conditions screen; the inactive one is not listed
        activity.findViewById(R.id.conditions_categories_layout).performClick();
        waitUntil(() -> shown() instanceof CategoriesListFragment);
        ListView categories = activity.findViewById(R.id.categories_list_list);
        // Three category rows are expected; the first is Idraulico, and switching it on gives
        // category_ids of just "idraulico".
        waitUntil(() -> categories.getChildCount() == 3);
        assertEquals("Idraulico", ((TextView) categories.getChildAt(0).findViewById(R.id.item_condition_text)).getText().toString());
        ((CompoundButton) categories.getChildAt(0).findViewById(R.id.item_condition_switch)).setChecked(true);
        // Back returns from the categories list to the conditions screen.
        activity.onBackPressed();
        waitUntil(() -> shown() instanceof ConditionsFragment);

        // Conditions: whatever the screen showed first (the saved profile, else the defaults),
        // the worker leaves these boxes ticked (the days sit in a row of their own)
        for (ViewGroup boxes : new ViewGroup[] {activity.findViewById(R.id.conditions_days_layout),
                (ViewGroup) ((ViewGroup) activity.findViewById(R.id.conditions_scroller)).getChildAt(0)}) {
            // Unticks every CheckBox that is a direct child of the two groups, so only the boxes
            // ticked next are set, whatever the screen preset.
            for (int i = 0; i < boxes.getChildCount(); i++) {
                if (boxes.getChildAt(i) instanceof CheckBox) {
                    ((CheckBox) boxes.getChildAt(i)).setChecked(false);
                }
            }
        }
        // Each id ticked here maps to one value in the saved arrays: monday, sunday, evening, card
        // and en.
        for (int id : new int[] {R.id.conditions_days_monday, R.id.conditions_days_sunday,
                R.id.conditions_time_checkbox_evening, R.id.conditions_payment_checkbox_card, R.id.language_english}) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
        type(R.id.conditions_exit_cost, "30");
        type(R.id.conditions_hour_cost, "25.5");
        activity.findViewById(R.id.conditions_button).performClick();
        waitUntil(() -> shown() instanceof CompanyFragment);

        // Company
        type(R.id.company_name, "Neri Impianti");
        type(R.id.company_code, "IT01234567890");
        type(R.id.company_site, "https://neri.example.it");
        type(R.id.company_description, "Impianti idraulici");
        activity.findViewById(R.id.company_button).performClick();
        // Lets the work posted by the company button run before the started activity is read.
        idle();
        assertEquals(WorkerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After starting the worker home, the wizard closes itself.
        assertTrue(activity.isFinishing());

        // Each step saves to the server asynchronously, so this waits until a field from each of
        // the three saves is present.
        waitUntil(() -> user().has("company_name") && user().has("calling_cost") && user().has("operativity_location"));
        JsonObject user = user();
        JsonObject location = user.getAsJsonObject("operativity_location");
        assertEquals(44.4938, location.get("latitude").getAsDouble(), 1e-4);
        assertEquals(11.3426, location.get("longitude").getAsDouble(), 1e-4);
        assertEquals(30000, user.get("operativity_radius").getAsInt());
        // The arrays are turned into sets, so the order the app sent them in does not matter.
        assertEquals(Collections.singleton("idraulico"), strings(user.getAsJsonArray("category_ids")));
        assertEquals(new HashSet<>(Arrays.asList("monday", "sunday")), strings(user.getAsJsonArray("working_days")));
        assertEquals(Collections.singleton("evening"), strings(user.getAsJsonArray("working_hours")));
        assertEquals(Collections.singleton("card"), strings(user.getAsJsonArray("accepted_payments")));
        assertEquals(Collections.singleton("en"), strings(user.getAsJsonArray("spoken_languages")));
        assertEquals(30, user.get("calling_cost").getAsDouble(), 0);
        assertEquals(25.5, user.get("hourly_cost").getAsDouble(), 0);
        assertEquals("Neri Impianti", user.get("company_name").getAsString());
        // The company code field is saved under "vat".
        assertEquals("IT01234567890", user.get("vat").getAsString());
        assertEquals("https://neri.example.it", user.get("website_url").getAsString());
        assertEquals("Impianti idraulici", user.get("company_description").getAsString());
    }

    @Test
    public void aFailedCompanySaveKeepsTheDataOnTheDeviceAndClosesAsTheErrorPathSays() {
        // Points the app at a user id that was not added to the server, so the company save has no
        // such user to write to.
        preferences.setUserId("usr-unknown");
        // Screen index 2 opens the company screen on its own, without the earlier steps.
        open(InformationActivity.newIntentForScreen(RuntimeEnvironment.getApplication(), 2));

        type(R.id.company_name, "Rossi Traslochi");
        activity.findViewById(R.id.company_button).performClick();
        idle();

        // CompanyPresenter goes to exitToWorker without waiting for the server: in a single screen
        // that only closes it, so no worker home is opened.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Rossi Traslochi", preferences.getCompanyName());
        // user() still reads the user added in setUp, which must have no company name.
        assertFalse(user().has("company_name"));
    }

    @Test
    public void filterModeWritesTheFilterAreaInsteadOfTheProfile() {
        // In filter mode the location screen shows the filter title and button text in place of
        // the registration ones.
        open(InformationActivity.newIntentForFilters(RuntimeEnvironment.getApplication(), 0, true));
        assertEquals(activity.getString(R.string.filter_location_title), text(R.id.registration_title));
        assertEquals(activity.getString(R.string.filter_location_button), text(R.id.radius_button));

        choosePlace("Piazza Navona Roma");
        ((SeekBar) activity.findViewById(R.id.radius_bar)).setProgress(9);
        activity.findViewById(R.id.radius_button).performClick();
        idle();

        // In filter mode the click closes the activity after storing the area in the preferences.
        assertTrue(activity.isFinishing());
        LatLng center = preferences.getFilterCenter();
        assertEquals(41.8992, center.latitude, 1e-4);
        assertEquals(12.4731, center.longitude, 1e-4);
        assertEquals(50, preferences.getFilterRadius());
        assertEquals("Roma", preferences.getFilterPlaceName());
        // The profile's operativity area is left alone, both in the preferences and on the server.
        assertNull(preferences.getOperativityCenter());
        assertFalse(user().has("operativity_location"));
    }

    private void open(android.content.Intent intent) {
        activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // Runs what the activity posted during setup, so its first fragment is in place before the
        // test looks for views.
        idle();
    }

    /** Types the text in the place search field and searches, then waits for the place's name. */
    private void choosePlace(String text) {
        EditText search = activity.findViewById(R.id.place_autocomplete_search_input);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Done once the field no longer holds the typed query, which is taken as the chosen
        // place's name having replaced it.
        waitUntil(() -> !text.equals(search.getText().toString()));
    }

    private Fragment shown() {
        // The fragment the wizard currently shows in its container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.registration_fragment_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Set<String> strings(JsonArray array) {
        // A set, so the comparisons ignore order and duplicates.
        Set<String> set = new HashSet<>();
        array.forEach(element -> set.add(element.getAsString()));
        return set;
    }

    private JsonObject user() {
        // Fetches the profile with this test's installation token and unwraps the "user" object.
        return new JsonParser().parse(WorkerFixture.call(server, token, "GET", "api/v1/users/" + userId))
                .getAsJsonObject().getAsJsonObject("user");
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms and runs the tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

}
