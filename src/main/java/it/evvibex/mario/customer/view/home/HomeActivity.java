/*
 * Customer home screen built on a three-page ViewPager. When a page is selected or the activity
 * resumes, refreshTab finds the visible fragment by the pager adapter's tag and asks it to
 * refresh. The pages report category picks and add-button taps back through
 * RequestSelectionListener, which they get as a weak reference to this activity.
 * refreshCurrentLocation stores the last known position in CurrentLocation, asking for the
 * location permission first if it isn't granted.
 */
package it.evvibex.mario.customer.view.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.maps.model.LatLng;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.utils.CurrentLocation;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.HelpRequestActivity;
import it.evvibex.mario.customer.view.newrequest.NewRequestSubCatActivity;
import it.evvibex.mario.view.settings.SettingsActivity;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Customer home: tabs for a new request, the customer's requests and the chats. The extra
 * "show_tab" picks the tab to open (1 = my requests); screen code 21 (a notification about new
 * quotes) opens my requests too. Its options menu opens the settings and, while the configuration
 * offers it, the help line.
 */
public class HomeActivity extends BaseActivity implements RequestSelectionListener {

    /**
     * Key of the int extra read in onCreate to pick the first tab.
     */
    private static final String SCREEN_CODE = "screenCode";
    /**
     * Matched in onRequestPermissionsResult to tell this screen's location request apart.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 201;

    private ViewPager viewPager;

    /**
     * NEW_TASK with CLEAR_TASK, so it can be started from a service and becomes the task's root.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent newIntentWithScreenCode(Context context, int screenCode) {
        return newIntent(context).putExtra(SCREEN_CODE, screenCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        viewPager = findViewById(R.id.home_pager);
        TabLayout tabLayout = findViewById(R.id.home_tabs);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), this));
        // With three pages, a limit of 2 keeps every page alive, so refreshTab can find whichever
        // tab it needs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTab(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // "show_tab" wins when it is present. Without it, screen code 21 gives tab 1 and anything
        // else gives tab 0. For example, code 21 with show_tab 2 opens the chats.
        int defaultTab = getIntent().getIntExtra(SCREEN_CODE, 0) == 21 ? 1 : 0;
        viewPager.setCurrentItem(getIntent().getIntExtra("show_tab", defaultTab));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token may have changed on the sign-in screen.
        refreshTab(viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_home, menu);
        // The help line only while the configuration offers it
        menu.findItem(R.id.action_help).setVisible(App.getAppComponent(this).appPreferences().isAssistenzaCasa());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_settings == item.getItemId()) {
            startActivity(SettingsActivity.newIntent(this));
            return true;
        } else if (R.id.action_help == item.getItemId()) {
            startActivity(new Intent(this, HelpRequestActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void refreshTab(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Before a
        // page is created nothing is found, and the instanceof check then skips it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + position);
        if (fragment instanceof HomeFragmentBase && fragment.isAdded()) {
            ((HomeFragmentBase) fragment).refreshContent();
        }
    }

    /**
     * Stores the last known position in CurrentLocation. Without the location permission it is
     * asked for, and the position is read once it is granted.
     */
    public void refreshCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            return;
        }
        // firstOrDefault(null) emits null when the device has no known position. In that case the
        // stored position keeps its earlier value.
        App.getAppComponent(this).reactiveLocation().getLastKnownLocation().firstOrDefault(null)
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        if (location != null) {
                            CurrentLocation.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is asked for. After a denial
        // nothing happens. After a grant the call runs again, and this time it passes the
        // permission check.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshCurrentLocation();
        }
    }

    /**
     * A new request starts from the chosen top-level category; the address stays in the session.
     */
    @Override
    public void onCategorySelected(Category category) {
        CustomerSession.reset();
        CustomerSession.addCategory(category);
        startActivity(NewRequestSubCatActivity.createIntent(this));
    }

    /**
     * The add button of my requests leads to the new-request tab.
     */
    @Override
    public void onNewRequestClicked() {
        // Page 0 is always the NewRequestFragment, as set in getItem.
        viewPager.setCurrentItem(0);
    }

    private static class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * The pages receive this weak reference, so neither they nor the adapter keep the activity
         * itself alive.
         */
        private final WeakReference<RequestSelectionListener> listener;
        private final Context context;

        HomePagerAdapter(FragmentManager fm, HomeActivity activity) {
            super(fm);
            this.listener = new WeakReference<>(activity);
            // The application context is enough to read the tab titles and doesn't hold on to the
            // activity.
            this.context = activity.getApplicationContext();
        }

        @Override
        public Fragment getItem(int position) {
            // These positions must match onCreate, where tab 1 means my requests, and
            // onNewRequestClicked, which uses 0. Any position from 2 up falls through to the
            // chats.
            switch (position) {
                case 0:
                    return NewRequestFragment.newInstance(listener);
                case 1:
                    return MyRequestsFragment.newInstance(listener);
                default:
                    return ChatFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must stay in line with the cases of getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.customer_home_tab_new_request);
                case 1:
                    return context.getString(R.string.title_requests);
                default:
                    return context.getString(R.string.title_chat);
            }
        }
    }
}
