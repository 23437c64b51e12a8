/*
 * Robolectric tests of LoginActivity's sign-in and worker registration, run against a TestBackend
 * server. Before each test the preferences get a new installation token and the worker flag, and
 * LoginActivity is opened; one test replaces it with the new-customer entry. signInWith stands in
 * for the user on the sign-in screen the activity opened for a result. It builds that screen,
 * types the identifier, submits, and feeds the result back into the login activity. Tests then
 * check the fragment in login_fragment_container, the profile stored on the server, and which
 * activity was started next.
 */
package it.evvibex.mario.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.BackendServer;
import backend.TestBackend;
import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.view.information.InformationActivity;
import it.evvibex.mario.view.worker.WorkerActivity;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class LoginTest {

    private final BackendServer server = TestBackend.server();
    /**
     * A new installation token per test instance, so each test's server calls are made as its own
     * installation.
     */
    private final String token = server.addInstallation();
    private AppPreferences preferences;
    private LoginActivity activity;

    @Before
    public void openAsWorker() {
        preferences = App.getAppComponent(RuntimeEnvironment.getApplication()).appPreferences();
        preferences.setInstallationToken(token);
        preferences.setWorker(true);
        activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void unknownWorkerRegistersAndReachesTheProfileWizard() {
        // The click starts the sign-in screen for a result, which signInWith then answers.
        activity.findViewById(R.id.login_email).performClick();
        signInWith(activity, "mario.rossi@example.it");

        // An email the server does not know leads to the registration form, prefilled with that
        // email.
        waitUntil(() -> shown() instanceof RegistrationFragment);
        assertEquals("mario.rossi@example.it", text(R.id.worker_name_email_field));
        type(R.id.worker_name_name_field, "Mario");
        type(R.id.worker_name_last_name_field, "Rossi");
        // Submitting the name opens a second sign-in screen, this time answered with a phone
        // number.
        activity.findViewById(R.id.worker_name_button_layout).performClick();
        // The email sign-in gave no phone number, so it is asked next.
        signInWith(activity, "+393331234567");

        waitUntil(() -> shown() instanceof WorkerDoneFragment);
        // By this point the new user's id has been stored in the preferences, so it is used to
        // fetch the profile.
        JsonObject user = user(preferences.getUserId());
        assertEquals("Mario", user.get("first_name").getAsString());
        assertEquals("Rossi", user.get("last_name").getAsString());
        assertEquals("+393331234567", user.get("phone_number").getAsString());
        assertTrue(user.get("is_worker").getAsBoolean());

        // The done screen's button marks registration completed, starts the profile wizard and
        // closes the login screen.
        activity.findViewById(R.id.button).performClick();
        assertTrue(preferences.isRegistrationCompleted());
        assertEquals(InformationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownWorkerWithACompleteProfileReachesTheWorkerHome() {
        String id = server.addUser("anna.bianchi@example.it", true, 0);
        // Gives the user an operativity location and radius beforehand; with these the sign-in is
        // expected to go straight to the worker home.
        call("PATCH", "api/v1/users/" + id, "operativity_latitude", "45.46", "operativity_longitude", "9.19",
                "operativity_radius", "20000");

        // The phone button is used, but the identifier typed is an email.
        activity.findViewById(R.id.login_phone).performClick();
        signInWith(activity, "anna.bianchi@example.it");

        waitUntil(activity::isFinishing);
        assertEquals(id, preferences.getUserId());
        assertEquals(WorkerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void customerAskedToSignInComesBackOnceSignedIn() {
        String id = server.addUser("carla.gialli@example.it", false, 0);
        preferences.setWorker(false);
        preferences.setCustomer(true);
        // Replaces the worker login opened in setUp with the new-customer entry, after switching
        // the preferences to customer.
        activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntentForNewCustomer(RuntimeEnvironment.getApplication(), true)).setup().get();

        activity.findViewById(R.id.login_email).performClick();
        signInWith(activity, "carla.gialli@example.it");

        waitUntil(activity::isFinishing);
        assertEquals(id, preferences.getUserId());
        // Nothing was opened after the sign-in screen: the customer is back where it started.
        assertEquals(SignInActivity.ACTION, nextStarted().getAction());
    }

    @Test
    public void registrationWithAnEmptyNameIsRefused() {
        UserWrapper wrapper = new UserWrapper();
        wrapper.setEmail("luca.verdi@example.it");
        wrapper.setPhone("+393339876543");
        // commitNow puts the form in place synchronously, with an email and phone already known,
        // so no sign-in screen is involved.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, RegistrationFragment.newInstance(wrapper)).commitNow();

        // Only the last name is filled in; the first name stays empty.
        type(R.id.worker_name_last_name_field, "Verdi");
        activity.findViewById(R.id.worker_name_button_layout).performClick();
        idle();

        TextInputLayout name = activity.findViewById(R.id.worker_name_name_layout);
        // The error is set on the first-name layout only, and the last-name layout has none.
        assertEquals(activity.getString(R.string.worker_name_name_error), String.valueOf(name.getError()));
        assertNull(((TextInputLayout) activity.findViewById(R.id.worker_name_last_name_layout)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Looking the email up among the server's profiles finds nothing, so no user was created.
        assertFalse(call("POST", "api/v1/users/profiles", "user_id_array[]", "luca.verdi@example.it").contains("luca.verdi"));
        assertTrue(shown() instanceof RegistrationFragment);
    }

    /** Answers the sign-in screen the activity opened, as a user would, and hands its result back. */
    public static void signInWith(Activity activity, String identifier) {
        // Runs pending main-looper work first, so the activity's request for the sign-in screen
        // has been recorded.
        idle();
        // Removes the recorded request from the queue; its intent is used both to build the screen
        // and to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.ACTION, request.intent.getAction());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent(request.intent)).setup().get();
        // The form is the first child of the content view; child 1 is taken as the input field and
        // child 2 as the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(identifier);
        form.getChildAt(2).performClick();
        // Passes the sign-in screen's result code and data to the login activity as the answer to
        // that request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(signIn).getResultCode(),
                shadowOf(signIn).getResultIntent());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private JsonObject user(String id) {
        // Parses the GET response and unwraps its "user" object.
        return new JsonParser().parse(call("GET", "api/v1/users/" + id)).getAsJsonObject().getAsJsonObject("user");
    }

    private String call(String method, String path, String... pairs) {
        // Extra arguments are name/value pairs, such as "operativity_radius", "20000", sent with
        // this test's installation token.
        return WorkerFixture.call(server, token, method, path, pairs);
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms and runs the tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

}
