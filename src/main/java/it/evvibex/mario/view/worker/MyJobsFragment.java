/*
 * Shows a worker's completed quotes as a paged list of cards. onActivityCreated injects the API,
 * analytics and navigator, builds an observable list that holds a loading footer, binds it to the
 * RecyclerView through LastAdapter, and loads page 0. Further pages load when the endless scroll
 * listener asks for them. Each page becomes CardItems that showJobs appends, and showJobs also
 * decides whether the empty footer stays. Tapping a card sends an analytics event and opens its
 * quote.
 */
package it.evvibex.mario.view.worker;

import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.CardItem;
import it.evvibex.mario.model.EmptyListFooter;
import it.evvibex.mario.model.net.WorkerQuotesResponse;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.EndlessScrollListener;
import it.evvibex.mario.view.ListPositionSource;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This fragment shows to a worker a list of his jobs.
 * <p/>
 * See the {@link #newInstance()} method
 * for details about creating a fragment of this type.
 */
public final class MyJobsFragment extends BaseFragment {
	@BindView(R.id.list)
	RecyclerView list;

	@Inject
	MarioApi api;

	@Inject
	AnalyticsTracker analytics;

	@Inject
	WorkerActivity.WorkerNavigator navigator;

	/**
	 * Shared by the adapter, the position source and showJobs; it holds CardItems and at most one
	 * copy of the footer.
	 */
	private ObservableArrayList<Object> items;
	private final EmptyListFooter emptyFooter = new EmptyListFooter(R.string.footer_my_jobs_empty, R.drawable.icon_empty_quotes);

	private Unbinder unbinder;

	public static MyJobsFragment newInstance() {
		return new MyJobsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_my_jobs, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before loadJobs and the click listener use the injected fields.
		injectDependencies();

		Utils2.logDebug("MyJobs", "Initialization");

		emptyFooter.setLoading(true);
		items = new ObservableArrayList<>();
		items.add(emptyFooter);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		list.setLayoutManager(layoutManager);
		com.github.nitrico.lastadapter.LastAdapter.with(items, 4)
				.map(CardItem.class, R.layout.item_request)
				.map(EmptyListFooter.class, R.layout.item_quotes_footer)
				.onBindListener((com.github.nitrico.lastadapter.LastAdapter.OnBindListener) (item, view, position, count) -> {
					// The third listener argument is compared with layout ids; the footer view is
					// hidden as soon as any card is in the list.
					if (position == R.layout.item_quotes_footer) {
						view.setVisibility(containsCardItem(items) ? View.GONE : View.VISIBLE);
					}
				})
				.onClickListener((com.github.nitrico.lastadapter.LastAdapter.OnClickListener) (item, view, position, count) -> {
					if (position == R.layout.item_request) {
						analytics.sendEvent(AnalyticsTracker.workerTapJobDetailCell);
						CardItem card = (CardItem) item;
						navigator.openQuote(card.getQuote());
					}
				})
				.into(list);

		ListPositionSource positionSource = new ListPositionSource() {
			@Override
			public int getHeaderCount() {
				return 0;
			}

			@Override
			public int getTotalItemCount() {
				// The footer is not counted as an item. With only the footer present the total is
				// 1 - 0 - 1 = 0; with five cards and no footer it is 5.
				return items.size() - getHeaderCount() - getFooterCount();
			}

			@Override
			public int getFooterCount() {
				return containsCardItem(items) ? 0 : 1;
			}
		};

		list.addOnScrollListener(new EndlessScrollListener(layoutManager, positionSource) {
			@Override
			public void onLoadMore(int page) {
				loadJobs(page);
			}
		});
		// Page 0 is loaded here, and the scroll listener asks for later pages.
		loadJobs(0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	// Private methods =========================================================================================

	private static boolean containsCardItem(Collection<Object> items) {
		for (Object item : items) {
			// An exact class match, so subclasses of CardItem do not count.
			if (item.getClass().equals(CardItem.class)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the list of jobs from server.
	 *
	 * @param page - Page to load
	 */
	private void loadJobs(int page) {
		// Each worker quote becomes a CardItem initialised with the fragment's context, and the
		// whole page arrives as one list on the main thread. An error is only logged, so the
		// footer keeps its loading state.
		api.getCompletedQuotes(page)
				.map(WorkerQuotesResponse::getWorkerQuotes)
				.flatMap(Observable::from)
				.map(workerQuote -> {
					CardItem item = new CardItem(workerQuote.getCustomerRequest(), workerQuote);
					item.init(getContext());
					return item;
				})
				.toList()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(cardItems -> {
					Utils2.logDebug("MyJobs", "Got jobs: " + cardItems.size());
					showJobs(cardItems);
				}, throwable -> Utils2.logException("MyJobs", "Can not show my jobs!", throwable));
	}

	private void injectDependencies() {
		WorkerComponent component = getComponent(WorkerComponent.class);
		component.injectMyJobsFragment(this);
	}

	/**
	 * Shows a given list of jobs in this fragment.
	 *
	 * @param jobs
	 * 		A list of jobs
	 */
	private void showJobs(List<CardItem> jobs) {
		// The footer is removed and marked as not loading before each page is applied. An empty
		// page puts it back only when there are no cards, so an empty first page shows the empty
		// message and an empty later page leaves the cards as they are. A non-empty page is
		// appended after the existing cards.
		items.remove(emptyFooter);
		emptyFooter.setLoading(false);
		if (jobs.isEmpty()) {
			if (!containsCardItem(items)) {
				items.add(emptyFooter);
			}
		} else {
			items.addAll(jobs);
		}
	}
}
