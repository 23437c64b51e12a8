/*
 * Tests how the filters screen narrows the worker's lists. Each test opens the home screen, then
 * taps the floating button, which records the start of the filters screen. The test builds that
 * screen from the recorded intent, ticks toggles found by their visible labels, and closes it so
 * the home screen resumes and reloads. The home controller is kept in a field because the helpers
 * act on it, so openHome must run before any of them. The lists are then read from the requests
 * fragment or from a tab's page.
 */
package it.evvibex.mario.view.worker.filters;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.worker.RequestsFragment;
import it.evvibex.mario.view.worker.WorkerActivity;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.cardTitles;
import static it.evvibex.mario.view.worker.WorkerFixture.ids;
import static it.evvibex.mario.view.worker.WorkerFixture.page;
import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class FiltersTest {

    private final WorkerFixture fixture = new WorkerFixture();
    /**
     * Set only by openHome; requestsFragment, openFilters and close all read it.
     */
    private ActivityController<WorkerActivity> home;

    private WorkerActivity openHome() {
        fixture.signIn(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(WorkerActivity.class, WorkerActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        return home.get();
    }

    private RequestsFragment requestsFragment() {
        return (RequestsFragment) home.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** The worker taps the FAB of the shown list; the filters screen it starts is opened. */
    private ActivityController<FiltersActivity> openFilters() {
        home.get().findViewById(R.id.fab).performClick();
        // The click only records the intent; Robolectric does not start the activity, so the test
        // builds FiltersActivity itself from that same intent.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FiltersActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FiltersActivity.class, started).setup();
    }

    /** Leaves the filters screen; the home screen resumes and reloads its lists. */
    private void close(ActivityController<FiltersActivity> filters) {
        // The order follows a real return: home pauses, the filters screen handles back and is
        // torn down, then home resumes and reloads with the chosen filters.
        home.pause();
        filters.get().onBackPressed();
        filters.pause().stop().destroy();
        home.resume();
    }

    /** The check box or switch captioned with the label, or in the same row as it. */
    private static CompoundButton toggleFor(View root, String label) {
        // Depth-first search. A compound button whose own text matches is returned. A plain
        // TextView that matches makes the first compound button among its siblings the result,
        // whatever its position. Otherwise the child is searched in turn. The result is null when
        // nothing matches. For example, a row holding the text "Letti dal cliente" and a switch
        // yields the switch.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof CompoundButton && label.contentEquals(((TextView) child).getText())) {
                    return (CompoundButton) child;
                }
                // A plain label with no sibling button falls through to the recursive search
                // below.
                if (child instanceof TextView && !(child instanceof CompoundButton)
                        && label.contentEquals(((TextView) child).getText())) {
                    for (int j = 0; j < group.getChildCount(); j++) {
                        if (group.getChildAt(j) instanceof CompoundButton) {
                            return (CompoundButton) group.getChildAt(j);
                        }
                    }
                }
                CompoundButton found = toggleFor(child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTimingAndACategoryNarrowTheOpenRequestsUntilCleared() {
        // All three requests sit at the worker's centre, so only the filters decide which are
        // shown.
        String plumbingFlexible = fixture.request("idraulico", "flexible", fixture.latitude, fixture.longitude);
        String electricWeek = fixture.request("elettricista", "within_a_week", fixture.latitude, fixture.longitude);
        String plumbingWeek = fixture.request("idraulico", "within_a_week", fixture.latitude, fixture.longitude);
        openHome();
        waitUntil(() -> requestsFragment().getRequests().size() == 3);

        ActivityController<FiltersActivity> filters = openFilters();
        View screen = filters.get().findViewById(R.id.fragment_container);
        // The category toggles appear only after the categories have loaded.
        waitUntil(() -> toggleFor(screen, "Idraulico") != null);
        toggleFor(screen, "Entro una settimana").performClick();
        toggleFor(screen, "Idraulico").performClick();
        close(filters);

        waitUntil(() -> !requestsFragment().getRequests().isEmpty());
        // Of the three requests, only the plumbing one within a week matches both the timing and
        // the category.
        assertEquals(Arrays.asList(plumbingWeek), ids(requestsFragment().getRequests()));

        filters = openFilters();
        View again = filters.get().findViewById(R.id.fragment_container);
        waitUntil(() -> toggleFor(again, "Idraulico") != null);
        // Clicking the same two toggles again clears both filters.
        toggleFor(again, "Entro una settimana").performClick();
        toggleFor(again, "Idraulico").performClick();
        close(filters);

        waitUntil(() -> requestsFragment().getRequests().size() == 3);
        // With the filters cleared, all three show again, newest first.
        assertEquals(Arrays.asList(plumbingWeek, electricWeek, plumbingFlexible), ids(requestsFragment().getRequests()));
    }

    @Test
    public void theActiveQuotesStatusFilterShowsOnlyThatStatus() {
        // One quote stays without an answer, and the other is accepted by the customer.
        fixture.quote("idraulico", null);
        fixture.quote("elettricista", "accepted");
        openHome();
        ViewPager pager = requestsFragment().getView().findViewById(R.id.requests_pager);
        ((TabLayout) requestsFragment().getView().findViewById(R.id.requests_tabs)).getTabAt(1).select();
        waitUntil(() -> cardTitles(page(pager, 1)).size() == 2);

        ActivityController<FiltersActivity> filters = openFilters();
        Activity screen = filters.get();
        // The toggle's label is the accepted status as shown in the screen's own language.
        toggleFor(screen.findViewById(R.id.fragment_container), WorkerQuote.Status.ACCEPTED.getString(screen)).performClick();
        close(filters);

        waitUntil(() -> cardTitles(page(pager, 1)).size() == 1);
        assertEquals(Arrays.asList("Elettricista"), cardTitles(page(pager, 1)));
    }

    @Test
    public void theReadFlagBoxesShowTheQuotesTheCustomerReadOrNot() {
        fixture.quote("idraulico", null);
        String read = fixture.request("elettricista", "flexible", fixture.latitude, fixture.longitude);
        fixture.server.addQuote(fixture.workerId, read, 50, 80);
        // The customer opens the quotes of the request.
        fixture.call("POST", "api/v1/worker_quotes/all", "user_id", fixture.customerId, "customer_request_id", read);
        openHome();
        ViewPager pager = requestsFragment().getView().findViewById(R.id.requests_pager);
        ((TabLayout) requestsFragment().getView().findViewById(R.id.requests_tabs)).getTabAt(1).select();
        waitUntil(() -> cardTitles(page(pager, 1)).size() == 2);

        ActivityController<FiltersActivity> filters = openFilters();
        // Keeps only the quotes the customer has read, which is the electrical one.
        toggleFor(filters.get().findViewById(R.id.fragment_container), "Letti dal cliente").performClick();
        close(filters);
        waitUntil(() -> cardTitles(page(pager, 1)).size() == 1);
        assertEquals(Arrays.asList("Elettricista"), cardTitles(page(pager, 1)));

        filters = openFilters();
        View screen = filters.get().findViewById(R.id.fragment_container);
        // Unticks the read filter and ticks the unread one, leaving only the plumbing quote.
        toggleFor(screen, "Letti dal cliente").performClick();
        toggleFor(screen, "Non letti dal cliente").performClick();
        close(filters);
        waitUntil(() -> cardTitles(page(pager, 1)).equals(Arrays.asList("Idraulico")));
    }
}
