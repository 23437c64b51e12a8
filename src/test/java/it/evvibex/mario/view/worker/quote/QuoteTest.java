/*
 * Opens the worker's quote screen on quotes seeded in the test backend. It checks what the screen
 * shows, that asking for review changes the quote's status, and that a note typed on the screen is
 * saved on leaving and shown again. sentQuote seeds a request and a quote directly on the server.
 * open signs the worker in and takes the screen through an extra resume before returning it. held
 * reads back the quote as the backend stores it.
 */
package it.evvibex.mario.view.worker.quote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class QuoteTest {

    /** Each request gets a place of its own, away from the other tests' requests. */
    private static final AtomicInteger PLACE = new AtomicInteger();

    private final WorkerFixture fixture = new WorkerFixture();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The worker's open quote (50-80 €) on a plumbing request of the customer. */
    private String sentQuote() {
        // Each request is 0.05 degrees (about 5.5 km) north of the last; for example, the first is
        // at 39.05 and the second at 39.10. Longitude 16.2 is west of every fixture area, whose
        // columns start at 20.
        String request = fixture.request("idraulico", "flexible", 39.0 + PLACE.incrementAndGet() * 0.05, 16.2);
        return fixture.server.addQuote(fixture.workerId, request, 50, 80);
    }

    /** The quote's screen as the lists open it (not the task's first screen), once the quote is shown. */
    private QuoteActivity open(String quoteId) {
        fixture.signIn(context);
        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class,
                QuoteActivity.createIntentWithQuoteId(context, quoteId)).create();
        QuoteActivity activity = controller.get();
        shadowOf(activity).setIsTaskRoot(false);
        // The quote fetched on resume is shown only while the screen is visible: here the first
        // answer may arrive before that, so the screen is resumed once more, as on a return to it.
        controller.start().resume().visible().pause().resume();
        // The toolbar action is used as the sign that the quote has been shown.
        waitUntil(() -> activity.findViewById(R.id.toolbar_action).isShown());
        return activity;
    }

    /**
     * The quote's JSON object as the backend now holds it.
     */
    private JsonObject held(String quoteId) {
        return new JsonParser().parse(fixture.call("GET", "api/v1/worker_quotes/" + quoteId)).getAsJsonObject()
                .getAsJsonObject("worker_quote");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSentQuoteShowsItsRequestAndState() {
        QuoteActivity activity = open(sentQuote());

        assertEquals(activity.getString(R.string.status_open), text(activity, R.id.title));
        assertEquals("Descrizione", text(activity, R.id.quote_details_description));
        assertEquals(activity.getString(R.string.quote_details_prices_format, 50.0, 80.0,
                activity.getString(R.string.quote_details_tax_excluded)), text(activity, R.id.quote_details_price));
        assertTrue(text(activity, R.id.quote_details_name).startsWith("customer"));
    }

    @Test
    public void askingForReviewOnAnOpenQuoteWaitsForTheCustomer() {
        String quote = sentQuote();
        QuoteActivity activity = open(quote);

        activity.findViewById(R.id.button_layout).performClick();
        // Idling lets the confirmation dialog be shown before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes once the request has been handled; only then is the stored status
        // read.
        waitUntil(activity::isFinishing);
        assertEquals("waiting_customer_review", held(quote).get("status").getAsString());
    }

    @Test
    public void theNoteIsSavedOnLeavingAndShownOnReturn() {
        String quote = sentQuote();
        QuoteActivity activity = open(quote);
        // The toolbar action brings up the note field, which appears asynchronously.
        activity.findViewById(R.id.toolbar_action).performClick();
        waitUntil(() -> activity.findViewById(R.id.quote_note) != null);
        ((EditText) activity.findViewById(R.id.quote_note)).setText("Portare la chiave inglese");

        activity.onBackPressed();
        // The note is polled for, since it is saved asynchronously after the screen is left.
        waitUntil(() -> held(quote).has("worker_notes"));
        assertEquals("Portare la chiave inglese", held(quote).get("worker_notes").getAsString());

        // A new screen on the same quote has to load the note from the backend to show it.
        QuoteActivity again = open(quote);
        again.findViewById(R.id.toolbar_action).performClick();
        waitUntil(() -> again.findViewById(R.id.quote_note) != null);
        assertEquals("Portare la chiave inglese", ((EditText) again.findViewById(R.id.quote_note)).getText().toString());
    }
}
