/*
 * Hands made-up OneSignal pushes to OneSignalNotificationService and checks where each one leads.
 * In the background, the tap target of the posted notification depends on whether FirebaseAuth has
 * a user. In the foreground, a push leads either to a dialog or to a refresh broadcast. push
 * builds the payload, notificationTarget reads what the only posted notification would open, and
 * signOut runs after each test so the next one starts with no user.
 */
package it.evvibex.mario.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.SplashActivity;
import it.evvibex.mario.customer.view.quotes.QuoteDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class OneSignalNotificationServiceTest {

    /**
     * JUnit makes a new instance for each test, so each test gets the application Robolectric
     * created for it and a service of its own.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final OneSignalNotificationService service = Robolectric.buildService(OneSignalNotificationService.class).get();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * data is read as key, value pairs. For example, "landing", "worker_quote_detail", "quote_id",
     * "quote-7" gives {landing: worker_quote_detail, quote_id: quote-7}. Callers must pass an even
     * count, since the last key's value is read at i + 1.
     */
    private static OSNotificationReceivedResult push(boolean inFocus, String... data) throws JSONException {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.isAppInFocus = inFocus;
        result.payload = new OSNotificationPayload();
        // A fixed body lets notificationTarget check that the notification carries the push's
        // text.
        result.payload.body = "Hai un nuovo preventivo";
        result.payload.additionalData = new JSONObject();
        for (int i = 0; i < data.length; i += 2) {
            result.payload.additionalData.put(data[i], data[i + 1]);
        }
        return result;
    }

    /** What tapping the only notification shown would start. */
    private Intent notificationTarget() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is required, so a push that posted twice, or posted nothing,
        // fails here.
        assertEquals(1, notifications.size());
        assertEquals("Hai un nuovo preventivo", shadowOf(notifications.get(0)).getContentText().toString());
        // contentIntent is the PendingIntent a tap fires; its shadow gives back the Intent it
        // wraps, which is the screen a tap would start.
        return shadowOf(notifications.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void aQuoteDetailPushForALoggedInCustomerOpensTheQuoteDetails() throws JSONException {
        // A signed-in user plus the customer role lets the quote-detail landing be reached
        // directly; the next test drops both and gets the splash.
        FirebaseAuth.getInstance().signIn("cliente.push@example.it", null);
        App.getAppComponent(app).appPreferences().setCustomer(true);

        service.onNotificationProcessing(push(false, "landing", "worker_quote_detail", "quote_id", "quote-7"));

        Intent target = notificationTarget();
        assertEquals(QuoteDetailsActivity.class.getName(), target.getComponent().getClassName());
        // The quote id key is not hard-coded. An intent built by createIntentFromQuoteId with an
        // empty id is expected to hold a single extra, whose key is then reused. This keeps the
        // test on whatever name the activity uses.
        String quoteIdKey = QuoteDetailsActivity.createIntentFromQuoteId(app, "").getExtras().keySet().iterator().next();
        assertEquals("quote-7", target.getStringExtra(quoteIdKey));
    }

    @Test
    public void loggedOutTheSamePushOpensTheSplash() throws JSONException {
        // No user is signed in here, because signOut ran after the previous test, so the same
        // payload must lead to SplashActivity instead.
        service.onNotificationProcessing(push(false, "landing", "worker_quote_detail", "quote_id", "quote-7"));

        assertEquals(SplashActivity.class.getName(), notificationTarget().getComponent().getClassName());
    }

    @Test
    public void inFrontThePushAsksWithItsButtonsAndOkOpensTheLanding() throws JSONException {
        FirebaseAuth.getInstance().signIn("cliente.push@example.it", null);
        // The started QuoteDetailsActivity is later read from this activity's shadow, so the
        // dialog's OK button must start it from the activity that is in front.
        UpdateAlertActivity front = Robolectric.buildActivity(UpdateAlertActivity.class,
                UpdateAlertActivity.createIntent(app, false)).setup().get();

        // isAppInFocus is true, and the payload carries the labels for both dialog buttons.
        service.onNotificationProcessing(push(true, "landing", "worker_quote_detail", "quote_id", "quote-8",
                "ok_button", "Apri", "dismiss_button", "Chiudi"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dismiss_button value becomes the negative button's label.
        assertEquals("Chiudi", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the click's queued work start the landing before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(front).getNextStartedActivity();
        assertEquals(QuoteDetailsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNewRequestPushInFrontRefreshesTheWorkersRequestsWithoutDialog() throws JSONException {
        Robolectric.buildActivity(UpdateAlertActivity.class, UpdateAlertActivity.createIntent(app, false)).setup();

        // The push carries an ok_button label, yet this landing must refresh the lists instead of
        // asking.
        service.onNotificationProcessing(push(true, "landing", "new_customer_request", "ok_button", "Apri"));

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is compared, so broadcasts sent before it do not matter.
        assertEquals("it.evvibex.mario.REFRESH_REQUESTS", broadcasts.get(broadcasts.size() - 1).getAction());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
