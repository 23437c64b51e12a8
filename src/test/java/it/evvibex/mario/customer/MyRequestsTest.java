/*
 * Walks a customer through the my-requests tab against the backend. The flows are accepting a
 * quote and reviewing the worker, declining a quote with a reason, and cancelling a request so it
 * moves to the history list. The suite also covers the review steps' own checks and the login
 * panel shown before sign-in. Requests and quotes are added straight to the backend. Screens are
 * driven by taps, and each next screen is built from the intent the previous one started. Results
 * are read back through the app's API with fixture.get.
 */
package it.evvibex.mario.customer;

import static it.evvibex.mario.customer.CustomerFixture.nextStarted;
import static it.evvibex.mario.customer.CustomerFixture.tap;
import static it.evvibex.mario.customer.CustomerFixture.tapRow;
import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.customer.model.vo.Review;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.customer.view.home.MyRequestsFragment;
import it.evvibex.mario.customer.view.quotes.QuoteAcceptedActivity;
import it.evvibex.mario.customer.view.quotes.QuoteCancelActivity;
import it.evvibex.mario.customer.view.quotes.QuoteDetailsActivity;
import it.evvibex.mario.customer.view.quotes.QuotesActivity;
import it.evvibex.mario.customer.view.quotes.RequestCancelActivity;
import it.evvibex.mario.customer.view.quotes.review.Review01Activity;
import it.evvibex.mario.customer.view.quotes.review.Review02Activity;
import it.evvibex.mario.customer.view.quotes.review.Review03Activity;
import it.evvibex.mario.customer.view.quotes.review.ReviewInsertedActivity;
import it.evvibex.mario.model.net.WorkerQuote;

@RunWith(BackendTestRunner.class)
public class MyRequestsTest {
    /**
     * This is the row text the lists show for a request in the "idraulico-perdite" category.
     */
    private static final String TITLE = "Idraulico - Perdite e tubature";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a new fixture, whose counter gives it a customer and a worker with e-mails no
     * other test uses.
     */
    private final CustomerFixture fixture = new CustomerFixture();

    @Before
    public void setUp() {
        // setUp waits for start-up and picks the customer role before any screen is built.
        fixture.start(context);
    }

    /** Home on the my-requests tab, as the screens after a new request open it. */
    private ActivityController<HomeActivity> myRequests() {
        // Tests that open the home skip where ObjectBox cannot load.
        CustomerFixture.assumeObjectBoxLoads();
        // Tab 1 is my requests, matching CustomerFixture.homeTab's numbering.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("show_tab", 1);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** The active (0) or history (1) list of the my-requests tab. */
    private static RecyclerView requestList(HomeActivity home, int tab) {
        MyRequestsFragment myRequests = (MyRequestsFragment) CustomerFixture.homeTab(home, 1);
        // The child fragments are taken by index, 0 for the active list and 1 for the history.
        Fragment list = myRequests.getChildFragmentManager().getFragments().get(tab);
        return list.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void customerAcceptsAQuoteOfAnActiveRequestAndReviewsTheWorker() {
        String requestId = fixture.server.addRequest(fixture.customerId, "idraulico-perdite", "Perde il tubo", CustomerFixture.LATITUDE, CustomerFixture.LONGITUDE);
        // A quote with bounds 50 and 80 appears in the quotes list as "50 € - 80 €".
        String quoteId = fixture.server.addQuote(fixture.workerId, requestId, 50, 80);
        // Signing in before the home is built makes the tab show the requests instead of the login
        // panel.
        fixture.signIn(context);
        HomeActivity home = myRequests().get();

        tapRow(requestList(home, 0), TITLE, 0);
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, nextStarted(home)).setup().get();
        tapRow(quotes.findViewById(R.id.recycler_view), "50 € - 80 €", 0);

        QuoteDetailsActivity details = Robolectric.buildActivity(QuoteDetailsActivity.class, nextStarted(quotes)).setup().get();
        // The accept button appears only once the quote details have loaded, so the test waits for
        // it.
        waitUntil(() -> details.findViewById(R.id.accept_button).getVisibility() == View.VISIBLE);
        tap(details.findViewById(R.id.accept_button));
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
        // The dialog's title must contain the worker's first name from the backend followed by "
        // Worker".
        String worker = fixture.get("users/" + fixture.workerId, "user").get("first_name").getAsString() + " Worker";
        assertTrue(title, title.contains(worker));
        // Confirming in the dialog is what sends the acceptance.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));

        QuoteAcceptedActivity accepted = Robolectric.buildActivity(QuoteAcceptedActivity.class, nextStarted(details)).setup().get();
        // By the time the accepted screen is built, the backend must already hold the quote as
        // accepted.
        assertEquals("accepted", fixture.get("worker_quotes/" + quoteId, "worker_quote").get("status").getAsString());

        tap(accepted.findViewById(R.id.review_layout));
        Review01Activity overall = Robolectric.buildActivity(Review01Activity.class, nextStarted(accepted)).setup().get();
        ((RatingBar) overall.findViewById(R.id.ratingBar)).setRating(4);
        tap(overall.findViewById(R.id.go_on_button));
        // The overall rating of 4 travels on to the next step through the started intent.
        Review02Activity detailed = Robolectric.buildActivity(Review02Activity.class, nextStarted(overall)).setup().get();
        ((RatingBar) detailed.findViewById(R.id.ratingBarPrice)).setRating(3);
        ((RatingBar) detailed.findViewById(R.id.ratingBarQualityWork)).setRating(5);
        ((RatingBar) detailed.findViewById(R.id.ratingBarCommunication)).setRating(4);
        ((RatingBar) detailed.findViewById(R.id.ratingBarQuotationAccuracy)).setRating(2);
        tap(detailed.findViewById(R.id.go_on_button));
        // The four detail ratings are 3, 5, 4 and 2; the checks below expect them as price,
        // quality, communication and accuracy.
        Review03Activity text = Robolectric.buildActivity(Review03Activity.class, nextStarted(detailed)).setup().get();
        ((EditText) text.findViewById(R.id.edittext)).setText("Puntuale e preciso");
        tap(text.findViewById(R.id.confirm));

        assertEquals(ReviewInsertedActivity.class.getName(), nextStarted(text).getComponent().getClassName());
        // The review is read as the worker's first one on the backend.
        JsonObject review = fixture.get("users/" + fixture.workerId, "user").getAsJsonArray("reviews").get(0).getAsJsonObject();
        // Each value must match what its screen was given: 4 overall, then 3, 5, 4 and 2 for the
        // details, then the text.
        assertEquals(4, review.get("rating").getAsInt());
        assertEquals(3, review.get("price_rating").getAsInt());
        assertEquals(5, review.get("quality_rating").getAsInt());
        assertEquals(4, review.get("communication_rating").getAsInt());
        assertEquals(2, review.get("accuracy_rating").getAsInt());
        assertEquals("Puntuale e preciso", review.get("text").getAsString());
    }

    @Test
    public void decliningAQuoteRecordsTheReason() {
        String requestId = fixture.server.addRequest(fixture.customerId, "idraulico-perdite", "Perde il tubo", CustomerFixture.LATITUDE, CustomerFixture.LONGITUDE);
        String quoteId = fixture.server.addQuote(fixture.workerId, requestId, 50, 80);
        fixture.signIn(context);
        QuoteDetailsActivity details = Robolectric.buildActivity(QuoteDetailsActivity.class,
                QuoteDetailsActivity.createIntentFromQuoteId(context, quoteId)).setup().get();
        waitUntil(() -> details.findViewById(R.id.decline_button).getVisibility() == View.VISIBLE);

        tap(details.findViewById(R.id.decline_button));
        QuoteCancelActivity decline = Robolectric.buildActivity(QuoteCancelActivity.class, nextStarted(details)).setup().get();
        // Until a reason is picked the faded button sends nothing.
        tap(decline.findViewById(R.id.go_on_button));
        // The hidden spinner shows no sending started.
        assertEquals(View.GONE, decline.findViewById(R.id.spinnerLayout).getVisibility());
        assertFalse(decline.isFinishing());
        // The label "Il prezzo è troppo alto" is expected to reach the backend as
        // "price_too_high".
        tapRow(decline.findViewById(R.id.recyclerView), "Il prezzo è troppo alto", 0);
        tap(decline.findViewById(R.id.go_on_button));

        // The screen finishes once the decline has been sent, so the backend is read only after
        // that.
        waitUntil(decline::isFinishing);
        JsonObject quote = fixture.get("worker_quotes/" + quoteId, "worker_quote");
        assertEquals("declined", quote.get("status").getAsString());
        assertEquals("price_too_high", quote.get("declined_reason").getAsString());
    }

    @Test
    public void aCancelledRequestMovesToTheHistory() {
        fixture.server.addRequest(fixture.customerId, "idraulico-perdite", "Perde il tubo", CustomerFixture.LATITUDE, CustomerFixture.LONGITUDE);
        fixture.signIn(context);
        HomeActivity home = myRequests().get();
        tapRow(requestList(home, 0), TITLE, 0);
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, nextStarted(home)).setup().get();

        // The cancel item of the quotes screen's menu opens the reason screen.
        shadowOf(quotes).clickMenuItem(R.id.action_cancel_request);
        RequestCancelActivity cancel = Robolectric.buildActivity(RequestCancelActivity.class, nextStarted(quotes)).setup().get();
        tapRow(cancel.findViewById(R.id.recyclerView), "Non ho più bisogno del lavoro", 0);
        tap(cancel.findViewById(R.id.go_on_button));

        // After cancelling, the home is started again; it is built from that intent.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, nextStarted(cancel)).setup().get();
        // The request must show up in the history list and no longer in the active one.
        waitUntil(() -> CustomerFixture.row(requestList(again, 1), TITLE) != null);
        assertNull(CustomerFixture.row(requestList(again, 0), TITLE));
    }

    @Test
    public void reviewStepsNeedARatingAndAText() {
        // The quote exists only in memory, with just an id, so nothing here touches the backend.
        WorkerQuote quote = new WorkerQuote();
        quote.setId("quo-1");
        Review01Activity overall = Robolectric.buildActivity(Review01Activity.class, Review01Activity.createIntent(context, quote)).setup().get();
        tap(overall.findViewById(R.id.go_on_button));
        // Without a rating, go on starts nothing and the screen stays open.
        assertNull(shadowOf(overall).getNextStartedActivity());
        assertFalse(overall.isFinishing());

        Review review = new Review();
        review.setWorkerQuoteId("quo-1");
        review.setRating(4f);
        // The third step gets a review that already has its rating, so only the missing text is
        // tested.
        Review03Activity text = Robolectric.buildActivity(Review03Activity.class, Review03Activity.newIntent(context, quote, review)).setup().get();
        tap(text.findViewById(R.id.confirm));
        // An empty text shows the empty-description error and starts nothing.
        assertEquals(context.getString(R.string.customer_review_error_emptydescription), CustomerFixture.dialogMessage());
        assertNull(shadowOf(text).getNextStartedActivity());
    }

    @Test
    public void aCustomerWhoNeverSignedInSeesTheLoginPanelThenTheRequests() {
        fixture.server.addRequest(fixture.customerId, "idraulico-perdite", "Perde il tubo", CustomerFixture.LATITUDE, CustomerFixture.LONGITUDE);
        // The customer has not signed in, so the tab must show the login panel instead of the
        // lists.
        ActivityController<HomeActivity> controller = myRequests();
        HomeActivity home = controller.get();
        View tab = CustomerFixture.homeTab(home, 1).getView();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_requests_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.requests_layout).getVisibility());
        tap(tab.findViewById(R.id.login_layout));
        Intent signIn = nextStarted(home);
        // With true as the default, this passes only if the extra is present and false, marking a
        // sign-in not started from a new request.
        assertFalse(signIn.getBooleanExtra("fromNewRequest", true));
        fixture.signIn(signIn);

        // The pause and resume make the tab look again at the signed-in state and switch to the
        // requests layout.
        controller.pause().resume();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.requests_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The request rows load asynchronously, so the test waits until the active list shows the
        // request.
        waitUntil(() -> CustomerFixture.row(requestList(home, 0), TITLE) != null);
    }
}
