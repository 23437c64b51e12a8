/*
 * Robolectric tests of the worker's public profile screen, reached from the settings list and
 * checked against the backend that BackendTestRunner provides and WorkerFixture seeds. Each test
 * builds the backend state it needs before open() signs the worker in, clicks the settings row and
 * builds PublicProfileActivity from the intent that click started. reviews() finds the reviews
 * tab's RecyclerView among the attached fragments, and texts() reads one field from each row laid
 * out in it. The checks sit inside waitUntil conditions rather than right after setup, since the
 * list's adapter and rows can appear only after the activity is set up.
 */
package it.evvibex.mario.view.publicprofile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.view.settings.SettingsActivity;
import it.evvibex.mario.view.worker.WorkerFixture;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class PublicProfileTest {

    private final WorkerFixture fixture = new WorkerFixture();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The worker opens their public profile from the settings list. */
    private PublicProfileActivity open() {
        fixture.signIn(context);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.newIntent(context)).setup().get();
        settings.findViewById(R.id.settings_public_profile).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Checks the click's target first, so a row that opens the wrong screen fails here rather
        // than later in a confusing setup.
        assertEquals(PublicProfileActivity.class.getName(), started.getComponent().getClassName());
        // The profile is built from the exact intent that settings started, so any extras it
        // carries reach the profile screen as in the app.
        return Robolectric.buildActivity(PublicProfileActivity.class, started).setup().get();
    }

    /** The reviews tab's list. */
    private static RecyclerView reviews(PublicProfileActivity activity) {
        // If several fragments match, the last one wins. The fragment's root view is cast to
        // RecyclerView, so the reviews fragment's root must itself be the list.
        RecyclerView list = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileReviewsFragment) {
                list = (RecyclerView) fragment.getView();
            }
        }
        return list;
    }

    /** The texts of the given view id in the list's rows, top to bottom. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows that are currently laid out are children, so rows scrolled out of view are not
        // read. That is why the first test scrolls to position 2 before it reads the review text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Rows that lack the view, or hide it, are skipped, so the result holds one entry for
            // each row that shows that field.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void showsTheReviewsTheBackendHolds() {
        // Seeds one review: a request, a quote from the fixture worker for it, the customer's
        // acceptance of that quote, then a rating of 4 with a text posted against the quote.
        String request = fixture.request("idraulico", "flexible", 40.5, 17.0);
        String quote = fixture.server.addQuote(fixture.workerId, request, 50, 80);
        fixture.call("POST", "api/v1/worker_quotes/" + quote, "user_id", fixture.customerId, "status", "accepted");
        fixture.call("POST", "api/v1/worker_reviews", "user_id", fixture.customerId, "worker_quote_id", quote,
                "rating", "4", "text", "Puntuale e preciso");
        PublicProfileActivity activity = open();

        // The ratings summary, the completed jobs and, scrolled to, the review.
        waitUntil(() -> reviews(activity).getAdapter() != null && reviews(activity).getAdapter().getItemCount() == 3);
        assertEquals(Collections.singletonList("1"), texts(reviews(activity), R.id.review_counter));
        // Brings the third item into layout; without this step texts() could return an empty list
        // for review_text.
        reviews(activity).scrollToPosition(2);
        waitUntil(() -> !texts(reviews(activity), R.id.review_text).isEmpty());
        assertEquals(Collections.singletonList("Puntuale e preciso"), texts(reviews(activity), R.id.review_text));
        // Only the suffix of the header name is checked.
        assertTrue(((TextView) activity.findViewById(R.id.profile_full_name)).getText().toString().endsWith("Worker"));
    }

    @Test
    public void withoutReviewsShowsTheEmptyMessage() {
        PublicProfileActivity activity = open();

        // With no reviews the list settles at two rows. The row that carries reviews_empty must
        // show the format string filled with the name from the profile header.
        waitUntil(() -> reviews(activity).getChildCount() == 2);
        String name = ((TextView) activity.findViewById(R.id.profile_full_name)).getText().toString();
        assertEquals(Collections.singletonList(activity.getString(R.string.reviews_empty_format, name)),
                texts(reviews(activity), R.id.reviews_empty));
    }
}
