/*
 * Shows the customer's requests in two tabs, active and history, or a login panel when no customer
 * token is stored. onCreateView builds the views and a pager holding two RequestHistoryFragment
 * pages, then calls refreshContent to pick the visible panel and loadRequests to fetch.
 * loadRequests fetches both lists through CustomerApi and passes them to setRequests, which stores
 * them in the public fields, tells each page to reload and updates the tab titles. Tab titles
 * first show the counts held in CurrentLocation and switch to the fetched list sizes after a load.
 * Each page gets this fragment as its listener on every resume.
 */
package it.evvibex.mario.customer.view.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.RequestsCallback;
import it.evvibex.mario.customer.model.repository.CustomerPreferences;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.CurrentLocation;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.view.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyRequestsFragment extends HomeFragmentBase implements RequestsView {
	View            rootView;
	TabLayout       tabLayout;
	ViewPager       viewPager;
	FloatingActionButton addButton;
	/**
	 * Its visibility also serves as the "login panel is showing" flag that refreshContent reads to
	 * decide whether a fetch is due.
	 */
	RelativeLayout  noRequestsLayout;
	LinearLayout    requestsLayout;
	FrameLayout     loginLayout;

	/**
	 * Both lists start empty in onCreateView and are then replaced by reference with whatever
	 * setRequests receives, so they may be null.
	 */
	public List<CustomerRequest>                   activeRequests;
	public List<CustomerRequest>                   historyRequests;
	RequestHistoryFragment activeListFragment;
	RequestHistoryFragment historyListFragment;

	/**
	 * Null until newInstance or onAttach sets it; the add button checks both the reference and its
	 * target before calling.
	 */
	WeakReference<RequestSelectionListener> listener;

	/**
	 * The listener is kept only in a field, not in the arguments: a fragment the system recreates
	 * takes its host as the listener in onAttach.
	 */
	public static MyRequestsFragment newInstance(WeakReference<RequestSelectionListener> listener){
		MyRequestsFragment fragment = new MyRequestsFragment();
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// When the host activity implements the interface, it replaces any listener passed to
		// newInstance.
		if (context instanceof RequestSelectionListener) {
			listener = new WeakReference<>((RequestSelectionListener) context);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_customer_myrequests, container, false);

		tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		addButton = (FloatingActionButton) rootView.findViewById(R.id.add);
		noRequestsLayout = (RelativeLayout)rootView.findViewById(R.id.no_requests_layout);
		requestsLayout = (LinearLayout) rootView.findViewById(R.id.requests_layout);
		loginLayout = (FrameLayout) rootView.findViewById(R.id.login_layout);

		// Fresh empty lists on every view creation; the tab titles keep the CurrentLocation counts
		// until a fetch calls setRequests.
		activeRequests = new ArrayList<>();
		historyRequests = new ArrayList<>();

		RequestsPagerAdapter adapter = new RequestsPagerAdapter(getChildFragmentManager());
		activeListFragment = RequestHistoryFragment.newInstance(true);
		historyListFragment = RequestHistoryFragment.newInstance(false);
		adapter.addFragment(activeListFragment);
		adapter.addFragment(historyListFragment);

		viewPager.setAdapter(adapter);
		// The limit of 3 is above the two pages, so once built, both pages stay alive while the
		// user swipes between them.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setupWithViewPager(viewPager);
		// Each title is the resource text followed by the count in brackets, e.g. " (4)" when
		// CurrentLocation holds 4 active requests.
		tabLayout.getTabAt(0).setText(getResources().getString(R.string.myrequests_tab_active) + " (" + CurrentLocation.activeRequestsCount + ")");
		tabLayout.getTabAt(1).setText(getResources().getString(R.string.myrequests_tab_hystory) + " (" + CurrentLocation.historyRequestsCount + ")");

		addButton.setOnClickListener(v -> {
			if(listener!=null && listener.get()!=null) {
				listener.get().onNewRequestClicked();
			}
		});

		loginLayout.setOnClickListener(v -> {
			// Tapping the login panel clears the logged-in flag, then opens the login screen in
			// its new-customer mode.
			App.getAppComponent(getContext()).appPreferences().setLoggedIn(false);
			startActivity(LoginActivity.newIntentForNewCustomer(getContext(), false));
		});

		// refreshContent runs first so the correct panel shows; loadRequests does nothing when no
		// token is stored.
		refreshContent();
		loadRequests();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both pages are re-pointed at this fragment on each resume; the null checks cover a
		// resume before the pages exist.
		if(activeListFragment!=null) activeListFragment.setListener(this);
		if(historyListFragment!=null) historyListFragment.setListener(this);
	}

	/**
	 * Both titles are reset to "(0)" and then overwritten with the real size, so a null or empty
	 * list shows 0. Example: 3 active and null history give " (3)" and " (0)".
	 */
	private void updateTabTitles() {
		tabLayout.getTabAt(0).setText(getResources().getString(R.string.myrequests_tab_active) + " (0)");
		tabLayout.getTabAt(1).setText(getResources().getString(R.string.myrequests_tab_hystory) + " (0)");

		if (!CollectionUtils.isEmptyList(activeRequests)) {
			tabLayout.getTabAt(0).setText(getResources().getString(R.string.myrequests_tab_active) + " (" + activeRequests.size() + ")");
		}

		if (!CollectionUtils.isEmptyList(historyRequests)) {
			tabLayout.getTabAt(1).setText(getResources().getString(R.string.myrequests_tab_hystory) + " (" + historyRequests.size() + ")");
		}
	}

	public void loadRequests() {
		// With a null or empty token nothing is fetched and no spinner is shown, and the lists
		// keep their previous values.
		if(CustomerPreferences.getToken(getContext()) != null && !Utils2.isEmptyText(CustomerPreferences.getToken(getContext()))) {
			showSpinner(rootView);
			new CustomerApi().fetchRequests(getContext(), new RequestsCallback() {
				@Override
				public void onLoaded(List<CustomerRequest> activeRequests, List<CustomerRequest> historyRequests) {
					// The spinner is hidden on both paths so a failed fetch does not leave it
					// running.
					hideSpinner();
					setRequests(activeRequests, historyRequests);
				}

				@Override
				public void onError(String message) {
					Utils2.logError("CustomerRequest", "Can not get list of requests: " + message);
					hideSpinner();
					// getContext is null once the fragment is detached; the toast is then skipped,
					// while the error is still logged.
					Context context = getContext();
					if (context != null) {
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	@Override
	public void setRequests(List<CustomerRequest> activeRequests, List<CustomerRequest> historyRequests) {
		this.activeRequests = activeRequests;
		this.historyRequests = historyRequests;

		// The lists are stored even when the activity is gone or finishing, but page reloads and
		// title updates happen only while it is alive.
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (activeListFragment != null) {
				activeListFragment.loadRequests();
			}
			if (historyListFragment != null) {
				historyListFragment.loadRequests();
			}

			updateTabTitles();
		}
	}

	@Override
	public List<CustomerRequest> getActiveRequests() {
		return activeRequests;
	}

	@Override
	public List<CustomerRequest> getHistoryRequests() {
		return historyRequests;
	}

	@Override
	public void reloadRequests() {
		loadRequests();
	}

	@Override
	public void refreshContent() {
		// Without a context nothing changes. With a non-empty token the requests panel shows;
		// otherwise the login panel shows.
		if(getContext() != null) {
			if(!Utils2.isEmptyText(CustomerPreferences.getToken(getContext()))) {
				// Signed in since the login panel showed: the lists are fetched now
				if (noRequestsLayout.getVisibility() == View.VISIBLE) loadRequests();
				requestsLayout.setVisibility(View.VISIBLE);
				noRequestsLayout.setVisibility(View.GONE);
			} else {
				requestsLayout.setVisibility(View.GONE);
				noRequestsLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Pages are served in the order they were added, with position equal to list index. The state
	 * adapter may destroy off-window pages and later restore them from saved state.
	 */
	static class RequestsPagerAdapter extends FragmentStatePagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();

		public RequestsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment) {
			fragments.add(fragment);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
