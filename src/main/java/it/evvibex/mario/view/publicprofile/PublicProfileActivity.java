/*
 * Shows a worker's public profile: a data-bound header plus a two-tab ViewPager with reviews and
 * information. The worker comes from saved state first, otherwise the API loads it by the
 * "workerId" extra or, without one, by the session's own user id. showWorker sends the worker to
 * the header, to the pager adapter for tabs created later, and through UserReceiver to the tab
 * fragments that already exist. The adapter records live fragments by position so this hand-off
 * can reach them.
 */
package it.evvibex.mario.view.publicprofile;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.databinding.ActivityPublicProfileBinding;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.BaseFragment;

import org.parceler.Parcels;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class PublicProfileActivity extends BaseActivity {

    @BindView(R.id.profile_background)
    ImageView background;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager viewPager;

    private ActivityPublicProfileBinding binding;
    private ProfilePagerAdapter pagerAdapter;
    private User worker;
    /**
     * Holds the pending API load so onDestroy can unsubscribe it and no result arrives after the
     * activity is gone.
     */
    private Subscription workerSubscription;

    public static Intent newIntent(Context context) {
        return new Intent(context, PublicProfileActivity.class);
    }

    /**
     * Without a "workerId" extra, as with newIntent, the screen shows the signed-in user's own
     * profile.
     */
    public static Intent newIntentForWorker(Context context, String workerId) {
        return new Intent(context, PublicProfileActivity.class).putExtra("workerId", workerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved worker is read before the pager is set up, so an already loaded worker is
            // shown again without a new API call.
            worker = Parcels.unwrap(savedInstanceState.getParcelable("worker"));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_public_profile);
        ButterKnife.bind(this);
        pagerAdapter = new ProfilePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (worker == null) {
            String workerId = getIntent().getStringExtra("workerId");
            // Falls back to the session's user id; if that is empty too, nothing is loaded and the
            // screen stays unbound.
            if (Utils2.isEmptyText(workerId)) {
                workerId = getSession().getUserId();
            }
            if(!Utils2.isEmptyText(workerId))
                loadWorker(workerId);
        } else {
            showWorker(worker);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The worker may still be null here if loading has not finished; onCreate then loads it
        // again.
        outState.putParcelable("worker", Parcels.wrap(worker));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (workerSubscription != null) {
            workerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.profile_back)
    void onBackViewClicked() {
        onBackPressed();
    }

    private void loadWorker(String workerId) {
        // A failed load is only logged, so the header and the tabs stay empty.
        workerSubscription = getApi().refreshUser(workerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWorker, error -> Utils2.logException("PublicProfile", "Can not get worker!", error));
    }

    @MainThread
    @VisibleForTesting(otherwise = 2)
    void showWorker(User worker) {
        this.worker = worker;
        binding.setUser(this.worker);
        binding.executePendingBindings();
        // Giving the adapter the worker means a tab created after this point receives it through
        // newInstance instead of a null.
        pagerAdapter.setWorker(worker);
        int count = pagerAdapter.getCount();
        // Only fragments the adapter currently holds are updated; positions not yet created get
        // the worker from the adapter later.
        for (int i = 0; i < count; i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            if(fragment != null && fragment instanceof UserReceiver) {
                ((UserReceiver) fragment).bindWorker(this.worker);
            }
        }
    }

    private static class ProfilePagerAdapter extends FragmentPagerAdapter {

        /**
         * Tracks the fragments that are live, keyed by tab position; instantiateItem fills it and
         * destroyItem empties it.
         */
        private final SparseArray<Fragment> fragments = new SparseArray<>();
        private final String[] titles;
        private User worker;

        ProfilePagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            // The array length sets getCount to 2, and the order of the titles must match the
            // cases in getItem.
            titles = new String[2];
            titles[0] = context.getString(R.string.title_reviews);
            titles[1] = context.getString(R.string.title_information);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = ProfileReviewsFragment.newInstance(worker);
                    break;
                case 1:
                    fragment = ProfileInformationFragment.newInstance(worker);
                    break;
                default:
                    // getCount returns 2, so the pager should never ask for another position.
                    throw new AssertionError("We only have 2 tabs here!");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment the FragmentManager restored without calling getItem,
            // so recording it here also covers recreated tabs.
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        Fragment getFragment(int i) {
            return fragments.get(i);
        }

        void setWorker(User worker) {
            this.worker = worker;
        }
    }
}
