/*
 * Exercises the worker's home screen against the test backend: the open-requests list and its
 * sort, hiding a request, the sent and archived quote tabs, completed jobs, and the money tab.
 * Each test creates its own WorkerFixture, so its worker's area is apart from the other tests'
 * data. Data is seeded on the backend before the activity is opened through open, which signs in
 * first. Lists load asynchronously, so every check waits with waitUntil before reading views.
 * Views are found by position in their parents, and the helpers at the end read the empty-list
 * footer the same way.
 */
package it.evvibex.mario.view.worker;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.model.net.Transaction;

import static it.evvibex.mario.view.worker.WorkerFixture.cardTitles;
import static it.evvibex.mario.view.worker.WorkerFixture.ids;
import static it.evvibex.mario.view.worker.WorkerFixture.page;
import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
public class WorkerHomeTest {

    private final WorkerFixture fixture = new WorkerFixture();

    /**
     * The screen code chooses the starting tab of the activity's main pager; for example, 2 opens
     * on the money tab.
     */
    private ActivityController<WorkerActivity> open(int screenCode) {
        fixture.signIn(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(WorkerActivity.class,
                WorkerActivity.newIntentWithScreenCode(RuntimeEnvironment.getApplication(), screenCode)).setup();
    }

    private static RequestsFragment requestsFragment(WorkerActivity activity) {
        // Relies on the requests fragment being the first fragment the manager holds.
        return (RequestsFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static ViewPager requestsPager(WorkerActivity activity) {
        return requestsFragment(activity).getView().findViewById(R.id.requests_pager);
    }

    @Test
    public void showsTheOpenRequestsNearTheAreaInTheChosenSort() {
        // 0.01 degrees is about 1.1 km from the centre, well inside the 20 km radius the fixture
        // gives the worker.
        String older = fixture.request("idraulico", "flexible", fixture.latitude + 0.01, fixture.longitude);
        String newer = fixture.request("elettricista", "flexible", fixture.latitude, fixture.longitude + 0.01);
        fixture.request("giardiniere", "flexible", fixture.latitude + 0.4, fixture.longitude); // 44 km away, outside the area
        WorkerActivity activity = open(0).get();
        RequestsFragment fragment = requestsFragment(activity);

        waitUntil(() -> fragment.getRequests().size() == 2);
        // The default order is newest first, so the request created second is listed first.
        assertEquals(Arrays.asList(newer, older), ids(fragment.getRequests()));

        // The header's sort button offers the orders; the second is oldest first.
        RecyclerView pending = page(requestsPager(activity), 0);
        // Adapter position 0 is the header row; the first child of its item view is the header
        // layout, whose child 1 is the sort button.
        ViewGroup header = (ViewGroup) ((ViewGroup) pending.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        header.getChildAt(1).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks list position 1, the second order offered.
        choices.performItemClick(null, 1, 1);

        waitUntil(() -> Arrays.asList(older, newer).equals(ids(fragment.getRequests())));
    }

    @Test
    public void hidingARequestRemovesIt() {
        String kept = fixture.request("idraulico", "flexible", fixture.latitude, fixture.longitude);
        String hidden = fixture.request("elettricista", "flexible", fixture.latitude, fixture.longitude);
        ActivityController<WorkerActivity> controller = open(0);
        RequestsFragment fragment = requestsFragment(controller.get());
        waitUntil(() -> fragment.getRequests().size() == 2);

        // Newest first: the hidden one is the first card, below the header.
        RecyclerView pending = page(requestsPager(controller.get()), 0);
        // Position 1, because position 0 is always the header.
        pending.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Checked without waiting, so the test expects the card to leave the local list as soon as
        // the hide is confirmed.
        assertEquals(Arrays.asList(kept), ids(fragment.getRequests()));

        // The backend no longer lists it, and back on the screen the list is loaded without it.
        waitUntil(() -> !fixture.openRequestsPage().contains(hidden));
        // The pause and resume stand in for a return to the screen; the test relies on resume
        // reloading the list from the backend.
        controller.pause().resume();
        waitUntil(() -> fragment.getRequests().size() == 1);
        assertEquals(Arrays.asList(kept), ids(fragment.getRequests()));

        // Hiding the last one leaves the empty list's footer below the header.
        pending.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two items means the header plus the footer, with no request cards left between them.
        waitUntil(() -> pending.getAdapter().getItemCount() == 2 && pending.findViewHolderForAdapterPosition(1) != null
                && footerShowsMessage(pending.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test
    public void showsTheSentAndTheArchivedQuotes() {
        // A quote with no answer belongs on the sent tab; the declined one belongs on the archived
        // tab.
        fixture.quote("idraulico", null);
        fixture.quote("elettricista", "declined");
        WorkerActivity activity = open(0).get();
        ViewPager pager = requestsPager(activity);
        TabLayout tabs = requestsFragment(activity).getView().findViewById(R.id.requests_tabs);

        // page finds a tab's list by its left offset and returns null until it is laid out, so
        // cardTitles reads as empty until then.
        tabs.getTabAt(1).select();
        waitUntil(() -> cardTitles(page(pager, 1)).size() == 1);
        assertEquals(Arrays.asList("Idraulico"), cardTitles(page(pager, 1)));

        tabs.getTabAt(2).select();
        waitUntil(() -> cardTitles(page(pager, 2)).size() == 1);
        assertEquals(Arrays.asList("Elettricista"), cardTitles(page(pager, 2)));
    }

    @Test
    public void theJobsTabListsTheCompletedJobs() {
        // The open quote is in another category, so only the reviewed giardiniere job may appear
        // on the jobs tab.
        fixture.job("giardiniere");
        fixture.quote("idraulico", null);
        WorkerActivity activity = open(0).get();
        ViewPager tabsPager = activity.findViewById(R.id.container);

        // Item 3 of the activity's main pager is the jobs tab; false skips the scroll animation.
        tabsPager.setCurrentItem(3, false);
        MyJobsFragment jobs = (MyJobsFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyJobsFragment).findFirst().get();
        waitUntil(() -> cardTitles(jobs.list).size() == 1);
        assertEquals(Arrays.asList("Giardiniere"), cardTitles(jobs.list));
    }

    @Test
    public void theMoneyTabShowsTheBalanceAndTheHistory() {
        fixture.quote("idraulico", null);
        WorkerActivity activity = open(2).get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        PaymentHistoryFragment money = (PaymentHistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaymentHistoryFragment).findFirst().get();

        // The history adapter and the balance text are both set asynchronously.
        waitUntil(() -> money.list.getExpandableListAdapter() != null && money.availableCredits.getText().length() > 0);
        // 40 credits topped up, minus what the quote cost.
        int credits = fixture.credits();
        assertTrue(credits < 40);
        // The expected text is built from the same plural resource, with the balance as both
        // quantity and argument, then stripped of its HTML.
        assertEquals(Html.fromHtml(activity.getResources().getQuantityString(R.plurals.item_requests_cost_plural_format,
                credits, credits)).toString(), money.availableCredits.getText().toString());
        ExpandableListView history = money.list;
        // Two history groups, and the first must be the spend on the quote.
        assertEquals(2, history.getExpandableListAdapter().getGroupCount());
        View spent = history.getExpandableListAdapter().getGroupView(0, false, null, history);
        assertEquals(activity.getString(R.string.transaction_status_spent),
                ((TextView) spent.findViewById(R.id.payment_history_title)).getText().toString());

        // The server's time is UTC; the day shown is the worker's own, here half a day off UTC.
        Instant created = Instant.parse(((Transaction) history.getExpandableListAdapter().getGroup(0)).getCreatedAt());
        // The offset is chosen so that the local date never equals the UTC date. For example,
        // 09:00 UTC gives -12, which is 21:00 on the previous day; 15:00 UTC gives +12, which is
        // 03:00 on the next day.
        ZoneOffset zone = ZoneOffset.ofHours(created.atOffset(ZoneOffset.UTC).getHour() < 12 ? -12 : 12);
        TimeZone machineZone = TimeZone.getDefault();
        // This changes the default zone for the whole JVM, so the finally block restores it for
        // the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            // The group view is built again after the zone change, so its date is formatted in the
            // new default zone.
            View shown = history.getExpandableListAdapter().getGroupView(0, false, null, history);
            assertEquals(activity.getString(R.string.transaction_date_format,
                    created.atOffset(zone).format(DateTimeFormatter.ofPattern("dd - MM - yyyy"))),
                    ((TextView) shown.findViewById(R.id.payment_history_date)).getText().toString());
        } finally {
            TimeZone.setDefault(machineZone);
        }
    }

    @Test
    public void anEmptyListShowsItsEmptyFooter() {
        WorkerActivity activity = open(0).get();
        RequestsFragment fragment = requestsFragment(activity);
        RecyclerView pending = page(requestsPager(activity), 0);

        // With no requests seeded, the list holds only the header and the footer.
        waitUntil(() -> pending.getAdapter().getItemCount() == 2 && pending.findViewHolderForAdapterPosition(1) != null
                && footerShowsMessage(pending.findViewHolderForAdapterPosition(1).itemView));
        assertTrue(fragment.getRequests().isEmpty());
        // The footer's message layout holds its text as child 1.
        ViewGroup message = (ViewGroup) ((ViewGroup) pending.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        assertEquals(activity.getString(R.string.footer_no_requests), ((TextView) message.getChildAt(1)).getText().toString());
    }

    /** The footer's icon and message show, and its spinner is gone, once loading ended. */
    private static boolean footerShowsMessage(View footer) {
        // Child 0 of the footer is the message layout, with the icon at its own index 0; child 1
        // is the spinner.
        ViewGroup message = (ViewGroup) ((ViewGroup) footer).getChildAt(0);
        View spinner = ((ViewGroup) footer).getChildAt(1);
        return footer.getVisibility() == View.VISIBLE && message.getChildAt(0).getVisibility() == View.VISIBLE
                && spinner.getVisibility() == View.GONE;
    }
}
