/*
 * Shows a three-page intro, worker or customer depending on the forWorker extra, which defaults to
 * true when absent. The adapter adds one trailing blank page; reaching it leaves the intro. A
 * Handler advances the pager every three seconds. Each page change or resume cancels the pending
 * advance and schedules a new PageAdvancer for the current page, and onPause cancels it.
 */
package it.evvibex.mario.view.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.view.DotsView;
import it.evvibex.mario.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public final class IntroActivity extends Activity {

    @BindView(R.id.intro_pager)
    ViewPager pager;

    @BindView(R.id.intro_dots)
    DotsView dotsView;

    /**
     * The same list object is handed to IntroAdapter, so it must be fully filled before the
     * adapter is set.
     */
    private final List<IntroPage> pages = new ArrayList<>(3);

    /**
     * Created during construction, so its posts run on the thread that created the activity.
     */
    private final Handler handler = new Handler();

    /**
     * The advance currently pending; kept so removeCallbacks can cancel it.
     */
    private Runnable pageRunnable;

    /**
     * run() advances only if the pager is still on the page it was created for. For example, one
     * scheduled on page 1 does nothing if the user swiped to 2, and moves 1 to 2 otherwise. From
     * page 2 it moves to 3, the trailing page, which triggers the exit.
     */
    private class PageAdvancer implements Runnable {

        private final int page;

        public PageAdvancer(int page) {
            this.page = page;
        }

        @Override
        public void run() {
            if (pager.getCurrentItem() == page) {
                pager.setCurrentItem(page + 1, true);
            }
        }

        /**
         * Equality and hash depend on page alone, so two advancers for the same page compare
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PageAdvancer that = (PageAdvancer) o;

            return page == that.page;
        }

        @Override
        public int hashCode() {
            return page;
        }

    }

    public static Intent createIntent(Context context, boolean forWorker) {
        return new Intent(context, IntroActivity.class).putExtra("forWorker", forWorker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        boolean isWorker = getIntent().getBooleanExtra("forWorker", true);
        if (isWorker) {
            pages.add(new IntroPage(R.drawable.bg_intro_worker_first, R.string.intro_worker_first));
            pages.add(new IntroPage(R.drawable.bg_intro_worker_second, R.string.intro_worker_second));
            pages.add(new IntroPage(R.drawable.bg_intro_worker_third, R.string.intro_worker_third));
        } else {
            pages.add(new IntroPage(R.drawable.bg_intro_customer_first, R.string.intro_customer_first));
            pages.add(new IntroPage(R.drawable.bg_intro_customer_second, R.string.intro_customer_second));
            pages.add(new IntroPage(R.drawable.bg_intro_customer_third, R.string.intro_customer_third));
        }

        pager.setAdapter(new IntroAdapter(this, pages));

        // The dot count is the three real pages, not the adapter's four, so the trailing page has
        // no dot.
        dotsView.setCount(pages.size());
        dotsView.setSelection(0);
    }

    /**
     * Rescheduling for the current item pairs with the removal in onPause, so no advance fires
     * while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Start the handler
        pageRunnable = new PageAdvancer(pager.getCurrentItem());
        // Schedule the advance for whichever page is showing when resuming.
        handler.postDelayed(pageRunnable, 3000);
    }

    @Override
    protected void onPause() {
        // Stop the handler
        handler.removeCallbacks(pageRunnable);
        super.onPause();
    }

    @OnPageChange(R.id.intro_pager)
    void onPageChange(int page) {

        // Cancelling first keeps at most one advance pending.
        handler.removeCallbacks(pageRunnable);

        // With three pages this matches index 3, the trailing page. Only the customer branch calls
        // finish().
        if (page >= pages.size()) {
            // Past the last page: leave the intro
            boolean isWorker = getIntent().getBooleanExtra("forWorker", true);
            if (isWorker) {
                startActivity(LoginActivity.newIntent(this));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {
            // The timer restarts on every page change, manual or automatic, so each page gets a
            // full three seconds.
            dotsView.setSelection(page);
            pageRunnable = new PageAdvancer(page);
            handler.postDelayed(pageRunnable, 3000);
        }
    }

}
