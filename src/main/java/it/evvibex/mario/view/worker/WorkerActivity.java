/*
 * Hosts the worker's home screen: a four-tab ViewPager for requests, chat, payments and jobs, with
 * a custom toolbar title, a floating action button and an activity-scoped component that fragments
 * obtain through get(). onCreate switches the stored role to worker, builds the component, wires
 * tabs, icons and titles, marks the session logged in, starts the LayerManager session, and may
 * open a web page the network manager returns. onStart checks a pending activation and shows the
 * matching screen or dialog. onResume and the pager read an optional screen code from the
 * launching intent. The nested WorkerNavigator and FabController let fragments start screens and
 * control the shared button.
 */
package it.evvibex.mario.view.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle.android.ActivityEvent;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.customer.view.home.ChatFragment;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.ChatTabView;
import it.evvibex.mario.view.ModalWebActivity;
import it.evvibex.mario.view.PositionListener;
import it.evvibex.mario.view.settings.SettingsActivity;
import it.evvibex.mario.view.worker.filters.FiltersActivity;
import it.evvibex.mario.view.worker.quote.QuoteActivity;
import it.evvibex.mario.view.worker.request.RequestActivity;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public final class WorkerActivity extends BaseActivity implements Supplier, PositionListener {

    /**
     * Intent extra key. The value 2 selects the money tab in onResume; 102 and 103 change the
     * requests fragment's view code in the pager.
     */
    private static final String SCREEN_CODE = "screenCode";
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.title)
    TextView title;

    /**
     * Null until initComponent runs in onCreate, so get() and getWorkerComponent() return null
     * before that.
     */
    private WorkerComponent component;
    /**
     * Created only when the chat tab exists; onUnreadCountChanged skips updates while it is null.
     */
    private ChatTabView chatTabView;

    @Override
    public Object get() {
        return getWorkerComponent();
    }

    public static Intent newIntent(Context context) {
        // These flags start this activity as the root of a fresh task, clearing whatever the task
        // already held.
        return new Intent(context, WorkerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent newIntentWithScreenCode(Context context, int screenCode) {
        // Same as newIntent, plus the screen code extra read in onResume and in
        // WorkerPagerAdapter.getItem.
        return new Intent(context, WorkerActivity.class).putExtra(SCREEN_CODE, screenCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_worker);
        initComponent(); // Activity-scoped component used to inject the fragments

        setSupportActionBar(toolbar);
        configureSettings();

        // Initially hide the fab
        fab.hide();

        final WorkerPagerAdapter pagerAdapter = new WorkerPagerAdapter(getSupportFragmentManager());

        // Set up the custom ViewPager adapter
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter. Because getPageTitle returns
        // null, the icons must be set afterwards or the tabs would be blank.
        tabLayout.setupWithViewPager(viewPager);

        // Set up the tab icons
        TabInfo[] tabs = pagerAdapter.tabs;
        // getTabAt returns null for an index beyond the tabs the layout created; those entries are
        // skipped.
        for (int i = 0, count = tabs.length; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setIcon(tabs[i].iconRes);
            }
        }

        // Chat tab: add unread conversations
        TabLayout.Tab chatTab = tabLayout.getTabAt(1);
        // Index 1 is the chat tab in the TabInfo order. Its custom view replaces the icon set
        // above and shows the number passed to onUnreadCountChanged.
        if (chatTab != null) {
            chatTabView = new ChatTabView(this);
            chatTab.setCustomView(chatTabView);
        }

        // Goes through the overridden setTitle, which writes into the custom title view rather
        // than the action bar.
        setTitle(tabs[0].titleRes); // Initial title
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(tabs[position].titleRes); // Change title when page changed

                // Each page change re-expands the app bar, animated.
                appbar.setExpanded(true, true);

                // Leaving the requests tab hides the button. When handleInactiveUser returns true,
                // the pager snaps back to tab 0 without animation, which fires this listener again
                // for position 0 and restores the first title. The button is not shown again here.
                if (position != 0) {
                    fab.hide();

                    if (Utils2.handleInactiveUser(WorkerActivity.this)) {
                        viewPager.setCurrentItem(0, false);
                    }
                }
            }
        });

        // Marks the session as complete and logged in each time this screen is created.
        getSession().markInformationCompleted();
        getSession().setLoggedIn(true);

        final LayerManager layer = App.getAppComponent(this).layerManager();
        // Only when the LayerManager is neither authenticated nor authenticating does it switch to
        // the worker prefix, log in with freshly fetched user details, then authenticate.
        // Otherwise it just authenticates again. The refreshUser callback has no observeOn, so it
        // runs on whatever thread that call emits on; a failure is only logged.
        if (!layer.isAuthenticated() && !layer.isAuthenticating()) {
            layer.useWorkerPrefix();

            getApi().refreshUser(getSession().getUserId())
                    .subscribe(user -> {
                        Utils2.logDebug("WorkerActivity", "Starting LayerManager");
                        layer.login(user.getEmail(), user.getFirstName(), user.getProfilePictureUrl());
                        layer.authenticate(null);
                    }, throwable -> Utils2.logException("WorkerActivity", "Can not start LayerManager!", throwable));
        } else {
            layer.authenticate(null);
        }

        // When the network manager supplies a URL, it opens in ModalWebActivity over this screen;
        // a null URL does nothing.
        App.getAppComponent(this).networkManager()
                .getWebViewUrl(false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    if (url != null) {
                        startActivity(ModalWebActivity.createIntent(WorkerActivity.this, url));
                    }
                });
    }

    private void configureSettings() {
        AppPreferences pref = App.getAppComponent(this).appPreferences();
        // Switching from the customer role clears the previous user's data only when someone is
        // logged in. The role flags below are set to worker in every case.
        if (pref.isCustomer()) {
            if (Utils2.isLoggedIn()) {
                Utils2.clearUserData(this);
            }
        }

        pref.setCustomer(false);
        pref.setWorker(true);
    }

    @Override
    public void onUnreadCountChanged(int count) {
        // Ignores counts until the chat tab view exists.
        if (chatTabView != null) {
            chatTabView.setNumber(count);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen rechecks the activation state.
        checkActivation();
    }

    private void checkActivation() {
        // Check change of work status
        if (getSession().isActivationPending()) {
            // Only with a pending activation: refreshes the user and reacts to the worker status.
            // bindUntilEvent drops a result that arrives after onPause. Statuses other than ACTIVE
            // and WAITING_FOR_REVIEW change nothing.
            getApi().refreshCurrentUser()
                    .compose(bindUntilEvent(ActivityEvent.PAUSE))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        if (User.Status.ACTIVE == user.getWorkerStatus()) {
                            startActivity(ActivationCompletedActivity.createIntent(this));
                        } else if (User.Status.WAITING_FOR_REVIEW == user.getWorkerStatus()) {
                            //alert profile compliance
                            if (getSession().getProfilePercentage() >= 80) {
                                // Reached when the profile percentage is 80 or more: 80 shows this
                                // notice, while 79 shows the incomplete-profile prompt below,
                                // whose button opens settings screen 1.
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.alert_profile_complete_title)
                                        .setMessage(R.string.alert_profile_complete_text)
                                        .setPositiveButton(R.string.alert_ok, (dialog, which) -> {
                                            // Do nothing !!!
                                        })
                                        .show();
                            } else {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.alert_attention)
                                        .setMessage(R.string.alert_profile_incomplete_text)
                                        .setPositiveButton(R.string.alert_profile_incomplete_button, (dialog, which) ->
                                                startActivity(SettingsActivity.newIntentForScreen(this, 1)))
                                        .show();
                            }
                        }
                    }, throwable -> {
                        Utils2.logException("WorkerActivity", "Can not show profile percentage alert!", throwable);
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_worker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (R.id.action_settings == item.getItemId()) {
            // Logs the settings tap before starting SettingsActivity. Other menu items go to the
            // superclass.
            getAnalytics().sendEvent(AnalyticsTracker.workerTapSettingsPage);
            startActivity(SettingsActivity.newIntent(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screen code 2 opens the money tab
        int screenCode = getIntent().getIntExtra(SCREEN_CODE, 0);
        // The extra stays on the intent, so each resume with that intent jumps to the money tab
        // again, without animation. The null check covers a pager whose binding has been cleared.
        if (screenCode == 2 && viewPager != null) {
            viewPager.setCurrentItem(2, false);
        }
    }

    @Override
    public void setTitle(CharSequence newTitle) {
        // Both setTitle forms fill the toolbar's own title view. Before binding or after
        // unbinding, the call is silently ignored.
        if (title != null) {
            title.setText(newTitle);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (title != null) {
            title.setText(titleId);
        }
    }

    public WorkerComponent getWorkerComponent() {
        return component;
    }

    private void initComponent() {
        // Combines the app component returned by getComponent() with a WorkerModule that carries
        // this activity.
        component = DaggerWorkerComponent.builder()
                .appComponent(getComponent())
                .workerModule(new WorkerModule(this))
                .build();
    }

    /**
     * Starts the screens that fragments ask for, always from the activity it was given. The int
     * passed to FiltersActivity selects the list: 0 for requests, 1 for active quotes, 2 for
     * archived quotes.
     */
    final static class WorkerNavigator {
        private WorkerActivity activity;

        @Inject
        WorkerNavigator(WorkerActivity activity) {
            this.activity = activity;
        }

        void openRequests() {
            activity.startActivity(RequestActivity.createIntent(activity));
        }

        void openRequestFilters() {
            activity.startActivity(FiltersActivity.createIntent(activity, 0));
        }

        void openActiveQuotesFilters() {
            activity.startActivity(FiltersActivity.createIntent(activity, 1));
        }

        void openArchivedQuotesFilters() {
            activity.startActivity(FiltersActivity.createIntent(activity, 2));
        }

        void openQuote(WorkerQuote quote) {
            activity.startActivity(QuoteActivity.createIntent(activity, quote));
        }

        void openPayment() {
            activity.startActivity(PaymentActivity.createIntent(activity));
        }
    }

    /**
     * Lets fragments drive the activity's shared button. Every method checks fab for null, so
     * calls after the view bindings are cleared do nothing.
     */
    final static class FabController {
        private WorkerActivity activity;

        @Inject
        FabController(WorkerActivity activity) {
            this.activity = activity;
        }

        void setFabClickListener(View.OnClickListener listener) {
            if (activity.fab != null) {
                activity.fab.setOnClickListener(listener);
            }
        }

        void hideFab() {
            if (activity.fab != null) {
                activity.fab.hide();
            }
        }

        void showFab() {
            // Shown only when the session's worker status is ACTIVE; for any other status the call
            // leaves the button as it was.
            if (activity.fab != null && User.Status.ACTIVE == activity.getSession().getWorkerStatus()) {
                activity.fab.show();
            }
        }
    }

    /**
     * This {@link FragmentPagerAdapter} subclass handles content
     * in each tab.
     */
    public class WorkerPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order defines tab positions: onCreate puts the chat badge on index 1, onResume's
         * money tab is index 2, and getItem's switch follows the same order.
         */
        private TabInfo[] tabs = new TabInfo[]{
                new TabInfo(R.drawable.tab_requests, R.string.title_requests),
                new TabInfo(R.drawable.tab_chat, R.string.title_chat),
                new TabInfo(R.drawable.tab_money, R.string.title_money),
                new TabInfo(R.drawable.tab_jobs, R.string.title_jobs),
        };

        /**
         * Default constructor
         *
         * @param fm the fragment manager
         */
        WorkerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No text titles; the tabs show only the icons set in onCreate.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    // Screen codes 102 and 103 open the requests fragment on another view
                    int screenCode = getIntent().getIntExtra(WorkerActivity.SCREEN_CODE, 0);
                    // The code is read when the pager first creates this fragment.
                    // FragmentPagerAdapter reuses existing fragments, so a later change to the
                    // intent does not affect a fragment already built.
                    if (screenCode == 102) {
                        return RequestsFragment.newInstanceWithViewCode(1);
                    } else if (screenCode == 103) {
                        return RequestsFragment.newInstanceWithViewCode(2);
                    } else {
                        return RequestsFragment.newInstance();
                    }
                }
                case 1:
                    return ChatFragment.newInstance();
                case 2:
                    return PaymentHistoryFragment.newInstance();
                case 3:
                    return MyJobsFragment.newInstance();
            }

            // Must not happen...
            throw new AssertionError("We only have 4 tabs here!");
        }

        @Override
        public int getCount() {
            // Four entries, matching the four cases in getItem. A longer array would reach the
            // AssertionError.
            return tabs.length;
        }
    }

    /**
     * Pairs a tab's icon with its toolbar title. The constructor takes the icon before the title.
     */
    private static final class TabInfo {
        @StringRes
        int titleRes;
        @DrawableRes
        int iconRes;

        public TabInfo(@DrawableRes int iconRes, @StringRes int titleRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }
}
