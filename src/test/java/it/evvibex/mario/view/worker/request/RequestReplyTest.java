/*
 * Drives a worker's reply to a customer request through the real screens under Robolectric,
 * against the test backend that the fixture talks to. Each test makes a request through the
 * fixture and loads its page into the shared RequestsHolder, as the requests list would. It then
 * builds RequestActivity and uses reply() to move from the details pager to the reply form. The
 * tests fill EditTexts and tap with the main looper idled after each tap. waitUntil polls for
 * fragment swaps and backend results. Outcomes are checked on screen (dialogs, toasts, started
 * intents) and again by querying the backend with fixture.call.
 */
package it.evvibex.mario.view.worker.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.model.net.RequestsResponse;
import it.evvibex.mario.view.ModalWebActivity;
import it.evvibex.mario.view.templates.TemplatesActivity;
import it.evvibex.mario.view.worker.PaymentActivity;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class RequestReplyTest {

    /** Each request gets a place of its own, away from the other tests' requests. */
    private static final AtomicInteger PLACE = new AtomicInteger();

    private final WorkerFixture fixture = new WorkerFixture();
    private final Context context = RuntimeEnvironment.getApplication();

    /** A plumbing request (price 2) at a place of its own, and the worker (signed in) loaded onto it. */
    private String requestId;

    private RequestActivity openRequest(String workerId) {
        // Steps of 0.05 degrees of latitude are about 5.5 km, so each test's request is more than
        // ten times the 500 m list radius from any other test's request; the first call gives
        // 38.05.
        double latitude = 38.0 + PLACE.incrementAndGet() * 0.05;
        requestId = fixture.request("idraulico", "flexible", latitude, 13.3);
        fixture.signIn(context);
        // Set after signIn, so this worker id is the last value written before the activity reads
        // the preferences.
        App.getAppComponent(context).appPreferences().setUserId(workerId);
        // What the requests list leaves for this screen: the loaded page and the tapped position.
        AppComponent app = App.getAppComponent(context);
        // toBlocking().first() blocks until the Observable emits, so the holder is filled before
        // the activity is built.
        RequestsResponse page = app.networkManager().getCustomerRequests(new LatLng(latitude, 13.3), 500, 0)
                .toBlocking().first();
        RequestsHolder holder = app.requestsHolder();
        holder.getRequests().addAll(page.getRequestList());
        holder.setTotal(page.getTotalSize());
        // Position 0 is the request made above, the first item on a page limited to 500 m around
        // it.
        holder.setLastPosition(0);
        // setup() runs create, start and resume, so the pager and its first page exist on return.
        return Robolectric.buildActivity(RequestActivity.class, RequestActivity.createIntent(context)).setup().get();
    }

    private static Fragment shown(RequestActivity activity) {
        // Gives null when the container holds no fragment, so the instanceof checks below are
        // simply false.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A tap, then the main looper runs, as between two taps of a user (ButterKnife drops a tap in the same frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the request's page to the reply form, with the balance refreshed from the backend. */
    private static void reply(RequestActivity activity) {
        ViewPager pager = activity.findViewById(R.id.request_details_pager);
        pager.getChildAt(0).findViewById(R.id.request_details_button).performClick();
        // The credits condition makes the test wait for the balance refresh too, not only for the
        // fragment swap.
        waitUntil(() -> shown(activity) instanceof RequestResponseFragment
                && App.getAppComponent(activity).appPreferences().getCredits() != null);
    }

    @Test
    public void aReplyWithATemplateSendsTheQuoteAndSpendsTheCredits() {
        // Preferences are set before createTemplate so that the template is made as this worker
        // with the fixture's installation token.
        App.getAppComponent(context).appPreferences().setUserId(fixture.workerId);
        App.getAppComponent(context).appPreferences().setInstallationToken(fixture.token);
        App.getAppComponent(context).networkManager().createTemplate("Perdite", "Posso venire domani mattina.")
                .toBlocking().first();
        RequestActivity activity = openRequest(fixture.workerId);
        reply(activity);
        // The larger price goes in the "from" box; the assertions below expect the stored quote to
        // carry 50 as min and 80 as max.
        type(activity, R.id.request_response_price_from, "80");
        type(activity, R.id.request_response_price_to, "50");
        type(activity, R.id.request_response_time_from, "3");

        // The template list opens for a result; picking the template fills the description.
        click(activity, R.id.request_response_template);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // The same start is taken off the started activities too, so the survey waited for below is a new one.
        assertEquals(forResult.intent, shadowOf(activity).getNextStartedActivity());
        // The template screen is built separately from the intent the reply form asked for, since
        // Robolectric does not launch started activities by itself.
        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class, forResult.intent).setup().get();
        RecyclerView list = templates.findViewById(R.id.templates_list);
        // The list fills asynchronously; one row is expected because only one template was created
        // for this worker.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(templates.isFinishing());
        // The result is handed back by hand, since separately built activities are not linked by
        // Robolectric.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        assertEquals("Posso venire domani mattina.",
                ((EditText) activity.findViewById(R.id.request_response_description)).getText().toString());

        click(activity, R.id.request_response_button);
        waitUntil(() -> shown(activity) instanceof RequestPaymentFragment);
        click(activity, R.id.request_payment_button);
        waitUntil(() -> shown(activity) instanceof RequestCompletedFragment);

        // The backend holds the quote as typed (prices in order) and took the request's price.
        JsonArray quotes = new JsonParser().parse(fixture.call("POST", "api/v1/worker_quotes/all",
                "user_id", fixture.customerId, "customer_request_id", requestId)).getAsJsonObject().getAsJsonArray("worker_quotes");
        assertEquals(1, quotes.size());
        JsonObject quote = quotes.get(0).getAsJsonObject();
        assertEquals("Posso venire domani mattina.", quote.get("quote_detail").getAsString());
        assertEquals(50, quote.get("price_min").getAsInt());
        assertEquals(80, quote.get("price_max").getAsInt());
        assertEquals(3, quote.get("time_max").getAsInt());
        // 38 is the worker's balance after the request's price of 2 has been paid.
        assertEquals(38, fixture.credits());
        // The completed page opens the worker's survey, its HTML title shown bold.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModalWebActivity.class.getName(), survey.getComponent().getClassName());
        TextView title = Robolectric.buildActivity(ModalWebActivity.class, survey).setup().get().findViewById(R.id.title);
        assertEquals("Com'è andata?", title.getText().toString());
        // Only the first StyleSpan of the title is checked, and it must be bold.
        assertEquals(Typeface.BOLD, ((Spanned) title.getText()).getSpans(0, title.length(), StyleSpan.class)[0].getStyle());
    }

    @Test
    public void aReplyWithoutDescriptionOrTimeIsRefused() {
        RequestActivity activity = openRequest(fixture.workerId);
        reply(activity);
        type(activity, R.id.request_response_price_from, "50");
        type(activity, R.id.request_response_time_from, "2");
        // Price and time are given but the description is not, so the mandatory-fields alert is
        // expected.
        click(activity, R.id.request_response_button);
        // This first dialog is kept so that the second refusal can be shown to open a new dialog.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.request_response_mandatory_fields_alert), alertMessage());

        // A description with no time (and no price) is refused the same way.
        type(activity, R.id.request_response_price_from, "");
        type(activity, R.id.request_response_time_from, "");
        type(activity, R.id.request_response_description, "Posso venire");
        click(activity, R.id.request_response_button);
        assertTrue(ShadowDialog.getLatestDialog() != first);
        assertEquals(activity.getString(R.string.request_response_mandatory_fields_alert), alertMessage());
        // A refused reply leaves the form in place.
        assertTrue(shown(activity) instanceof RequestResponseFragment);

        // Leaving the form right after a tap on a VAT box: the boxes' delayed settling finds no view.
        click(activity, R.id.request_response_check_included);
        activity.onBackPressed();
        // 300 ms of looper time runs the tasks the VAT box posted with a delay; the test fails if
        // any of them throws once the form is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(shown(activity) instanceof RequestResponseFragment);
    }

    @Test
    public void withTooFewCreditsThePaymentLeadsToTheTopUp() {
        // The counter makes the e-mail unique across tests. The worker gets 1 credit, below the
        // request's price of 2.
        String poorWorker = fixture.server.addUser("poor" + PLACE.incrementAndGet() + "@example.it", true, 1);
        RequestActivity activity = openRequest(poorWorker);
        reply(activity);
        type(activity, R.id.request_response_price_from, "50");
        type(activity, R.id.request_response_time_from, "2");
        type(activity, R.id.request_response_description, "Posso venire");
        click(activity, R.id.request_response_button);
        // The form still accepts the reply; the shortage is only caught on the payment page.
        waitUntil(() -> shown(activity) instanceof RequestPaymentFragment);

        click(activity, R.id.request_payment_button);
        assertEquals(activity.getString(R.string.toast_request_payment_error), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.request_payment_top_up);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // The counter does not reach 1, which shows that no quote was recorded for the request.
        assertFalse(fixture.call("GET", "api/v1/customer_requests/" + requestId).contains("\"response_counter\":1"));
    }

    private static String alertMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the TextView in which AlertDialog shows its message.
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
