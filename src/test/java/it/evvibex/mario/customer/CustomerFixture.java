package it.evvibex.mario.customer;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.TestBackend;
import io.objectbox.BoxStore;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.login.LoginActivity;
import it.evvibex.mario.view.login.LoginTest;
import it.evvibex.mario.view.worker.WorkerFixture;

/**
 * A customer (and a worker to quote) on the backend replacement, and helpers to drive the
 * customer screens.
 */
public final class CustomerFixture {
    static final double LATITUDE = 45.4642;
    static final double LONGITUDE = 9.19;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    final BackendServer server = TestBackend.server();
    final String token = server.addInstallation();
    final String customerEmail;
    final String customerId;
    final String workerId;

    CustomerFixture() {
        int n = COUNTER.incrementAndGet();
        customerEmail = "cliente" + n + "@example.it";
        customerId = server.addUser(customerEmail, false, 0);
        workerId = server.addUser("artigiano" + n + "@example.it", true, 50);
    }

    /**
     * The app as a customer finds it before signing in: the start-up calls (token, configuration
     * with the timing labels) done, the customer role chosen on the start screen.
     */
    void start(Context context) {
        AppPreferences preferences = App.getAppComponent(context).appPreferences();
        waitUntil(() -> preferences.getInstallationToken() != null
                && !App.getAppComponent(context).timingLabels().getAllTranslations().isEmpty());
        preferences.setCustomer(true);
    }

    /** Signs the customer in on the sign-in screen the app started with this intent. */
    void signIn(Intent login) {
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        tap(activity.findViewById(R.id.login_email));
        LoginTest.signInWith(activity, customerEmail);
        waitUntil(activity::isFinishing);
        // The sign-in screen was answered above: the screens started next are the test's
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Signs the customer in from the login panel of the home's requests tab. */
    void signIn(Context context) {
        signIn(LoginActivity.newIntentForNewCustomer(context, false));
    }

    /** The store's native library is served for x86_64 only; elsewhere (Arm) it can't load. */
    public static void assumeObjectBoxLoads() {
        boolean loads;
        try {
            BoxStore.getVersionNative();
            loads = true;
        } catch (Throwable e) {
            loads = false;
        }
        Assume.assumeTrue("ObjectBox has no native library for " + System.getProperty("os.arch"), loads);
    }

    /** A backend object as the app's API answers it, e.g. get("customer_requests/ID", "customer_request"). */
    JsonObject get(String path, String key) {
        return new JsonParser().parse(WorkerFixture.call(server, token, "GET", "api/v1/" + path)).getAsJsonObject()
                .getAsJsonObject(key);
    }


    /** Waits for the activity to start another one and returns that intent. */
    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view and lets the main looper run, as between two taps of a user. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a list row showing the text, then taps the row (or its view with the id, if not 0). */
    static void tapRow(RecyclerView list, String text, int clickId) {
        waitUntil(() -> row(list, text) != null);
        View row = row(list, text);
        tap(clickId == 0 ? row : row.findViewById(clickId));
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tab of the customer home: 0 new request, 1 my requests, 2 chats. */
    static Fragment homeTab(FragmentActivity home, int position) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + position);
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
