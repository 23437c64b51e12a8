/*
 * Shows a worker three tabbed lists: pending customer requests, active quotes and archived quotes.
 * Each list is a RecyclerView built in code and handed to a ViewPager as one of its pages. The
 * presenter drives the data through the RequestsView methods here: it resets a list to its loading
 * state, appends pages of cards, updates tab counts and inserts or removes single requests, while
 * endless scrolling and pull-to-refresh ask it for more. Each list keeps one header at index 0
 * plus a footer that is present only while the list holds no CardItem, and a ListPositionSource
 * per list turns adapter positions into card indexes from that layout. Sort choices are written
 * into the shared RequestFilterState before a full reload, and the floating button is pointed at
 * the current tab's filter screen whenever the page or the fragment's visibility changes.
 */
package it.evvibex.mario.view.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.databinding.RequestCardBinding;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.model.CardItem;
import it.evvibex.mario.model.EmptyListFooter;
import it.evvibex.mario.model.FilteredListHeader;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.EndlessScrollListener;
import it.evvibex.mario.view.ListPositionSource;
import it.evvibex.mario.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class RequestsFragment extends BaseFragment implements RequestsView {

    private static final String TAG = "RequestsFragment";
    /**
     * Argument key read in initialize: 1 opens the active-quotes tab, 2 the archived tab, and any
     * other value, or no arguments, leaves the pending tab selected.
     */
    private static final String EXTRA_VIEW_CODE = "viewCode";

    /**
     * Field and direction values copied into the filter state's sort settings when a sort option
     * is picked; each sort menu pairs one field with both directions.
     */
    private static final String ORDER_ASCENDING = "asc";
    private static final String ORDER_DESCENDING = "desc";
    private static final String SORT_UPDATE_TIMESTAMP = "updated_at";
    private static final String SORT_CREATION_TIMESTAMP = "created_at";
    private static final String SORT_INTERVENTION_TIMING = "intervention_timing";
    private static final String SORT_RESPONSE_COUNT = "response_counter";
    private static final String SORT_CREDIT_COUNT = "credits";
    private static final String SORT_DISTANCE = "distance";

    /**
     * Null until initialize injects it in onActivityCreated; callbacks that may run at other
     * points test it before use.
     */
    @Inject
    RequestsPresenter presenter;
    @Inject
    WorkerActivity.WorkerNavigator workerNavigator;
    @Inject
    WorkerActivity.FabController fabController;
    /**
     * Shared sort and filter state: each list's sort dialog writes its primary, secondary or
     * tertiary sort, and updateFilterHeaders reads the matching filter.
     */
    @Inject
    RequestFilterState filterSettings;
    @Inject
    AppPreferences preferences;
    @Inject
    ReactiveLocationProvider locationProvider;
    @Inject
    AnalyticsTracker tracker;

    /**
     * Holds the ButterKnife bindings made in onCreateView so onDestroyView can release them.
     */
    private Unbinder unbinder;

    @BindView(R.id.requests_tabs)
    TabLayout tabLayout;
    @BindView(R.id.requests_pager)
    ViewPager viewPager;
    @BindView(R.id.requests_updater)
    SwipeRefreshLayout updater;

    /**
     * Built in code by the setUp methods rather than inflated; RequestsPagerAdapter returns them
     * as pages 0, 1 and 2.
     */
    private RecyclerView pendingList;
    /**
     * Describes the pending list's layout to EndlessScrollListener and to the index math below:
     * one header, plus one footer only while no CardItem is present.
     */
    private ListPositionSource pendingSections;
    private ObservableArrayList<Object> pendingItems;
    private RecyclerView activeList;
    private ListPositionSource activeSections;
    private ObservableArrayList<Object> activeItems;
    private RecyclerView archivedList;
    private ListPositionSource archivedSections;
    private ObservableArrayList<Object> archivedItems;

    /**
     * Last value passed to setUserVisibleHint; updateTabActions shows the FAB only while it is
     * true.
     */
    private boolean userVisible = false;

    /**
     * Receives the refresh broadcast only between onResume and onPause; it tells the user to pull
     * down instead of reloading by itself.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                Toast.makeText(context, "Pull down to refresh list", Toast.LENGTH_SHORT).show();
            }
            Utils2.logDebug(TAG, "Aborting broadcast");
            // Clearing the result and aborting stops lower-priority receivers of the same ordered
            // broadcast from getting it.
            setResultData(null);
            setResultExtras(null);
            abortBroadcast();
        }
    };

    public static RequestsFragment newInstance() {
        return new RequestsFragment();
    }

    /**
     * The code is only stored here; initialize reads it to pick the starting tab.
     */
    public static RequestsFragment newInstanceWithViewCode(int code) {
        RequestsFragment fragment = new RequestsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_VIEW_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requests, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize runs first so the presenter is injected and already holds this view before it
        // reads the saved bundle.
        initialize();
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    private void initialize() {
        // Injection must come first, since every step below uses the presenter, preferences,
        // filter state or tracker.
        getComponent(WorkerComponent.class).injectRequestsFragment(this);
        presenter.setView(this);
        presenter.onCreate();

        Utils2.logDebug(TAG, "Initialization");

        updateLocationLabel();
        // The three lists must exist before the pager adapter is set below, because the adapter
        // returns these fields as its pages and they would otherwise be null.
        setUpPendingList();
        setUpActiveList();
        setUpArchivedList();
        viewPager.setAdapter(new RequestsFragment.RequestsPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        // Rewires the FAB for the new page, then sends a worker whose status is not ACTIVE back to
        // the pending tab and runs the inactive-user handling.
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                updateTabActions(position);
                if (position != 0 && !User.Status.ACTIVE.equals(preferences.getWorkerStatus())) {
                    // Only the first tab is available to workers that are not active
                    viewPager.setCurrentItem(0, false);
                    showLocationError();
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);

        // The listener is already attached when setCurrentItem runs here, so the ACTIVE check also
        // covers a tab chosen by argument; an inactive worker started with code 2 ends on tab 0.
        if (getArguments() != null) {
            int viewCode = getArguments().getInt(EXTRA_VIEW_CODE, 0);
            if (1 == viewCode) {
                viewPager.setCurrentItem(1, false);
            } else if (2 == viewCode) {
                viewPager.setCurrentItem(2, false);
            }
        }

        // The spinner is cleared right after asking for a reload, without waiting for results;
        // hideLoading clears it as well.
        updater.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.loadAll();
            }
            updater.setRefreshing(false);
        });
    }

    /**
     * Pending requests list.
     */
    private final FilteredListHeader pendingHeader = new FilteredListHeader();
    /**
     * Header and footer objects live as long as the fragment and are reused on every reset, so the
     * header keeps its sorting label and filter text when showPendingRequestsLoading rebuilds the
     * list.
     */
    private final EmptyListFooter pendingFooter = new EmptyListFooter(R.string.footer_no_requests, R.drawable.icon_empty_quotes);
    /**
     * Card index, header excluded, that scrollToRequest could not reach yet; -1 means none.
     * showRequests scrolls there and clears it once enough cards have loaded.
     */
    private volatile int pendingScrollTarget = -1;

    /**
     * Builds the pending list: an eight-entry sort menu, the header and a loading footer, the
     * adapter with its bind, tap and long-press handlers, and an endless scroll listener that asks
     * for more nearby requests by offset.
     */
    private void setUpPendingList() {
        pendingItems = new ObservableArrayList<>();
        pendingFooter.setLoading(true);
        final List<SortOption> sortMenu = new ArrayList<>();
        sortMenu.add(new SortOption(SORT_CREATION_TIMESTAMP, ORDER_DESCENDING,
                getString(R.string.sort_pending_created_desc)));
        sortMenu.add(new SortOption(SORT_CREATION_TIMESTAMP, ORDER_ASCENDING,
                getString(R.string.sort_pending_created_asc)));
        sortMenu.add(new SortOption(SORT_DISTANCE, ORDER_DESCENDING,
                getString(R.string.sort_pending_distance_desc)));
        sortMenu.add(new SortOption(SORT_DISTANCE, ORDER_ASCENDING,
                getString(R.string.sort_pending_distance_asc)));
        sortMenu.add(new SortOption(SORT_CREDIT_COUNT, ORDER_DESCENDING,
                getString(R.string.sort_pending_credits_desc)));
        sortMenu.add(new SortOption(SORT_CREDIT_COUNT, ORDER_ASCENDING,
                getString(R.string.sort_pending_credits_asc)));
        sortMenu.add(new SortOption(SORT_RESPONSE_COUNT, ORDER_DESCENDING,
                getString(R.string.sort_pending_responses_desc)));
        sortMenu.add(new SortOption(SORT_RESPONSE_COUNT, ORDER_ASCENDING,
                getString(R.string.sort_pending_responses_asc)));

        // The first menu entry is shown as the starting label; the filter state's sort changes
        // only when the user picks an option.
        pendingHeader.setSorting(sortMenu.get(0).label);
        pendingHeader.setListener(view -> new AlertDialog.Builder(getContext())
                .setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_sorting, sortMenu),
                        (dialog, i) -> {
                            // Picking an option stores its field and direction as the primary
                            // sort, updates the header label and reloads all three lists, not just
                            // this one.
                            RequestsFragment.SortOption option = sortMenu.get(i);
                            filterSettings.primarySort.field = option.field;
                            filterSettings.primarySort.direction = option.getOrder();
                            pendingHeader.setSorting(option.label);
                            presenter.loadAll();
                        }).show());

        pendingItems.add(pendingHeader);
        pendingItems.add(pendingFooter);

        pendingList = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        pendingList.setLayoutManager(layoutManager);

        // Each model class maps to its own layout, and that layout id is the type the listeners
        // below receive, which is how they tell cards from the header and the footer.
        com.github.nitrico.lastadapter.LastAdapter.with(pendingItems, 4)
                .map(FilteredListHeader.class, R.layout.item_quotes_header)
                .map(CardItem.class, R.layout.item_request)
                .map(EmptyListFooter.class, R.layout.item_quotes_footer)
                .onBindListener((com.github.nitrico.lastadapter.LastAdapter.OnBindListener) (item, holder, type, position) -> {
                    // A footer still bound while cards exist is made invisible, so only an empty
                    // list shows it.
                    if (type == R.layout.item_quotes_footer) {
                        holder.setVisibility(
                                containsCardItem(pendingItems) ? View.GONE : View.VISIBLE);
                    }
                })
                .onClickListener((com.github.nitrico.lastadapter.LastAdapter.OnClickListener) (item, holder, type, position) -> {
                    if (type == R.layout.item_request) {
                        tracker.sendEvent(AnalyticsTracker.workerSelectPendingRequest);
                        if (presenter != null) {
                            // Subtracts the single header to get the card index; a tap at adapter
                            // position 3 opens the card at index 2.
                            presenter.openRequest(position - 1);
                        }
                    }
                })
                .onLongClickListener((com.github.nitrico.lastadapter.LastAdapter.OnLongClickListener) (item, holder, type, position) -> {
                    if (type == R.layout.item_request) {
                        tracker.sendEvent(AnalyticsTracker.workerHidePendingRequest);
                        // With a header and five cards, a long press at position 4 gives index 3,
                        // which passes the bounds check and removes list item 4, the fourth card.
                        final int index = position - pendingSections.getHeaderCount();
                        if (presenter != null && index >= 0 &&
                                index < pendingSections.getTotalItemCount()) {
                            CardItem card = (CardItem) pendingItems.remove(
                                    index + pendingSections.getHeaderCount());
                            // Removing the last card puts the footer back, so an empty list keeps
                            // its header-plus-footer shape.
                            if (!containsCardItem(pendingItems)) {
                                pendingItems.add(pendingFooter);
                            }
                            // The card is already gone from the list; the presenter gets its index
                            // so the request can be put back in the same place.
                            presenter.removeRequest(card.getRequest(), index);
                        }
                    }
                })
                .into(pendingList);

        // The footer count depends on what the list holds, so the total is worked out on every
        // call: header plus footer gives 0, header plus three cards gives 3.
        pendingSections = new ListPositionSource() {

            @Override
            public int getHeaderCount() {
                return 1;
            }

            @Override
            public int getFooterCount() {
                return containsCardItem(pendingItems) ? 0 : 1;
            }

            @Override
            public int getTotalItemCount() {
                return pendingItems.size() - getHeaderCount() - getFooterCount();
            }
        };
        // More nearby requests are loaded only when Utils2.handleInactiveUser returns false.
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager, pendingSections) {

            @Override
            public void onLoadMore(int offset) {
                if (!Utils2.handleInactiveUser(getContext())) {
                    if (presenter != null) {
                        presenter.loadNearbyRequests(offset);
                    }
                }
            }
        };
        pendingList.addOnScrollListener(scrollListener);
    }

    /**
     * Runs only when no place name is stored. A non-null operativity center is reverse-geocoded
     * with the Italian locale and at most one result, and the first non-empty locality is saved on
     * the main thread; failures are only logged.
     */
    private void updateLocationLabel() {
        if (Utils2.isEmptyText(preferences.getOperativityPlaceName())) {
            Observable.just(preferences.getOperativityCenter())
                    .filter(latLng -> latLng != null)
                    .flatMap(latLng -> locationProvider.getReverseGeocodeObservable(
                            Locale.ITALY, latLng.latitude, latLng.longitude, 1))
                    .flatMap(Observable::from)
                    .map(Address::getLocality)
                    .filter(address -> !Utils2.isEmptyText(address))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            place -> {
                                Utils2.logDebug("RequestFragment", "Reverse geocode: " + place);
                                preferences.setOperativityPlaceName(place);
                            },
                            error -> {
                                Utils2.logException("RequestFragment",
                                        "Can not reverse geocode!", error);
                            });
        }
    }

    /**
     * Each header shows the filtered text only while its own filter is active; otherwise its text
     * is set to empty, which clears an earlier message.
     */
    private void updateFilterHeaders() {
        pendingHeader.setText(filterSettings.primaryFilter.hasActiveFilter() ?
                getString(R.string.requests_filtered_header) : "");
        activeHeader.setText(filterSettings.secondaryFilter.hasActiveFilter() ?
                getString(R.string.requests_filtered_header) : "");
        archivedHeader.setText(filterSettings.tertiaryFilter.hasActiveFilter() ?
                getString(R.string.requests_filtered_header) : "");
    }

    /**
     * Active quotes list.
     */
    private final FilteredListHeader activeHeader = new FilteredListHeader();
    /**
     * Active-list header and footer; like the pending ones, they are reused across list resets.
     */
    private final EmptyListFooter activeFooter = new EmptyListFooter(R.string
            .footer_sent_quotes_empty, R.drawable.icon_empty_quotes);

    /**
     * Same structure as the pending list, but with four sort options on update time and
     * intervention timing, no long-press removal, and taps that open the card's quote.
     */
    private void setUpActiveList() {
        activeItems = new ObservableArrayList<>();
        activeFooter.setLoading(true);
        final List<SortOption> sortMenu = new ArrayList<>();
        sortMenu.add(new SortOption(SORT_UPDATE_TIMESTAMP, ORDER_DESCENDING,
                getString(R.string.sort_active_updated_desc)));
        sortMenu.add(new SortOption(SORT_UPDATE_TIMESTAMP, ORDER_ASCENDING,
                getString(R.string.sort_active_updated_asc)));
        sortMenu.add(new SortOption(SORT_INTERVENTION_TIMING, ORDER_DESCENDING,
                getString(R.string.sort_active_timing_desc)));
        sortMenu.add(new SortOption(SORT_INTERVENTION_TIMING, ORDER_ASCENDING,
                getString(R.string.sort_active_timing_asc)));

        activeHeader.setSorting(sortMenu.get(0).label);
        activeHeader.setListener(view -> {
            tracker.sendEvent(AnalyticsTracker.workerApplySortSentQuotes);
            new AlertDialog.Builder(getContext())
                    .setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_sorting, sortMenu),
                            (dialog, i) -> {
                                RequestsFragment.SortOption option = sortMenu.get(i);
                                // Writes the secondary sort, then reloads all lists.
                                filterSettings.secondarySort.field = option.field;
                                filterSettings.secondarySort.direction = option.getOrder();
                                activeHeader.setSorting(option.label);
                                presenter.loadAll();
                            }).show();
        });

        activeItems.add(activeHeader);
        activeItems.add(activeFooter);

        activeList = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        activeList.setLayoutManager(layoutManager);

        com.github.nitrico.lastadapter.LastAdapter.with(activeItems, 4)
                .map(FilteredListHeader.class, R.layout.item_quotes_header)
                .map(CardItem.class, R.layout.item_request)
                .map(EmptyListFooter.class, R.layout.item_quotes_footer)
                .onBindListener((com.github.nitrico.lastadapter.LastAdapter.OnBindListener) (item, holder, type, position) -> {
                    if (type == R.layout.item_quotes_footer) {
                        holder.setVisibility(
                                containsCardItem(activeItems) ? View.GONE : View.VISIBLE);
                    }
                })
                .onClickListener((com.github.nitrico.lastadapter.LastAdapter.OnClickListener) (item, holder, type, position) -> {
                    if (type == R.layout.item_request) {
                        tracker.sendEvent(AnalyticsTracker.workerSelectSentQuote);
                        CardItem result = (CardItem) item;
                        // Taps on disabled cards do nothing beyond the analytics event already
                        // sent.
                        if (result.isEnabled()) {
                            if (presenter != null) {
                                presenter.openActiveQuote(result.getQuote());
                            }
                        }
                    }
                })
                .into(activeList);

        activeSections = new ListPositionSource() {

            @Override
            public int getHeaderCount() {
                return 1;
            }

            @Override
            public int getFooterCount() {
                return containsCardItem(activeItems) ? 0 : 1;
            }

            @Override
            public int getTotalItemCount() {
                return activeItems.size() - getHeaderCount() - getFooterCount();
            }
        };
        // Unlike the pending list, loading more is not gated on the worker's status.
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager,
                activeSections) {

            @Override
            public void onLoadMore(int offset) {
                if (presenter != null) {
                    presenter.loadActiveQuotes(offset);
                }
            }
        };
        activeList.addOnScrollListener(scrollListener);
    }

    /**
     * Archived quotes list.
     */
    private final FilteredListHeader archivedHeader = new FilteredListHeader();
    /**
     * Archived-list header and footer, reused across list resets.
     */
    private final EmptyListFooter archivedFooter = new EmptyListFooter(R.string
            .footer_archived_quotes_empty, R.drawable.icon_empty_quotes);

    /**
     * Same as the active list, but it writes the tertiary sort and opens archived quotes; its bind
     * listener also styles each card by whether it is enabled.
     */
    private void setUpArchivedList() {
        archivedItems = new ObservableArrayList<>();
        archivedFooter.setLoading(true);
        final List<SortOption> sortMenu = new ArrayList<>();
        sortMenu.add(new SortOption(SORT_UPDATE_TIMESTAMP, ORDER_DESCENDING,
                getString(R.string.sort_archived_updated_desc)));
        sortMenu.add(new SortOption(SORT_UPDATE_TIMESTAMP, ORDER_ASCENDING,
                getString(R.string.sort_archived_updated_asc)));
        sortMenu.add(new SortOption(SORT_INTERVENTION_TIMING, ORDER_DESCENDING,
                getString(R.string.sort_archived_timing_desc)));
        sortMenu.add(new SortOption(SORT_INTERVENTION_TIMING, ORDER_ASCENDING,
                getString(R.string.sort_archived_timing_asc)));

        archivedHeader.setSorting(sortMenu.get(0).label);
        archivedHeader.setListener(view -> {
            tracker.sendEvent(AnalyticsTracker.workerApplySortArchivedQuotes);
            new AlertDialog.Builder(getContext())
                    .setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_sorting, sortMenu),
                            (dialog, i) -> {
                                RequestsFragment.SortOption option = sortMenu.get(i);
                                filterSettings.tertiarySort.field = option.field;
                                filterSettings.tertiarySort.direction = option.getOrder();
                                archivedHeader.setSorting(option.label);
                                presenter.loadAll();
                            }).show();
        });

        archivedItems.add(archivedHeader);
        archivedItems.add(archivedFooter);

        archivedList = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        archivedList.setLayoutManager(layoutManager);

        com.github.nitrico.lastadapter.LastAdapter.with(archivedItems, 4)
                .map(FilteredListHeader.class, R.layout.item_quotes_header)
                .map(CardItem.class, R.layout.item_request)
                .map(EmptyListFooter.class, R.layout.item_quotes_footer)
                .onBindListener((com.github.nitrico.lastadapter.LastAdapter.OnBindListener) (item, holder, viewType, position) -> {
                    // The background is set in both branches on every bind, because a recycled
                    // holder would otherwise keep the background of the card it showed before.
                    if (viewType == R.layout.item_request) {
                        // Disabled cards get a grey background instead of the selectable one
                        RequestCardBinding b = DataBindingUtil.getBinding(holder);
                        if (((CardItem) item).isEnabled()) {
                            TypedValue outValue = new TypedValue();
                            // Resolves the theme's selectableItemBackground attribute to a
                            // resource id, so enabled cards get the usual touch feedback.
                            getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground,
                                    outValue, true);
                            b.topLeftFrame.setBackgroundResource(outValue.resourceId);
                        } else {
                            b.topLeftFrame.setBackgroundResource(R.color.grey);
                        }
                    } else if (viewType == R.layout.item_quotes_footer) {
                        holder.setVisibility(
                                containsCardItem(archivedItems) ? View.GONE : View.VISIBLE);
                    }
                })
                .onClickListener((com.github.nitrico.lastadapter.LastAdapter.OnClickListener) (item, holder, viewType, position) -> {
                    if (viewType == R.layout.item_request) {
                        tracker.sendEvent(AnalyticsTracker.workerSelectArchivedQuote);
                        CardItem result = (CardItem) item;
                        if (result.isEnabled()) {
                            if (presenter != null) {
                                presenter.openArchivedQuote(result.getQuote());
                            }
                        }
                    }
                })
                .into(archivedList);

        archivedSections = new ListPositionSource() {

            @Override
            public int getHeaderCount() {
                return 1;
            }

            @Override
            public int getFooterCount() {
                return containsCardItem(archivedItems) ? 0 : 1;
            }

            @Override
            public int getTotalItemCount() {
                return archivedItems.size() - getHeaderCount() - getFooterCount();
            }
        };
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager,
                archivedSections) {

            @Override
            public void onLoadMore(int offset) {
                if (presenter != null) {
                    presenter.loadArchivedQuotes(offset);
                }
            }
        };
        archivedList.addOnScrollListener(scrollListener);
    }

    /**
     * Tests exact class equality, so the header, the footer and any subclass of CardItem are not
     * counted; an empty collection gives false.
     */
    private static boolean containsCardItem(Collection<Object> container) {
        for (Object item : container) {
            if (item.getClass().equals(CardItem.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils2.logDebug(TAG, "Resuming");
        // presenter.onStart runs on every resume and pairs with presenter.onPause in onPause.
        presenter.onStart();
        updateTabActions(viewPager.getCurrentItem());
        if (getContext() != null) {
            // Registered with a permission string, so only senders holding that permission reach
            // the receiver, and with a Handler on the calling thread; onPause unregisters it.
            getContext().registerReceiver(refreshReceiver,
                    new IntentFilter("it.evvibex.mario.REFRESH_REQUESTS"),
                    "it.evvibex.mario.permission.WORKER", new Handler());
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (viewPager != null) {
            updateTabActions(viewPager.getCurrentItem());
        }
    }

    /**
     * While the fragment is visible, shows the FAB and points it at the given tab's filter screen;
     * otherwise hides it. Only tabs 0 to 2 are valid, matching the adapter's count of three. The
     * click listener is replaced only while a view exists.
     */
    private void updateTabActions(final int activeTab) {
        if (userVisible) {
            switch (activeTab) {
                case 0:
                    fabController.showFab();
                    if (getView() != null) {
                        fabController.setFabClickListener(view -> {
                            tracker.sendEvent(AnalyticsTracker.workerTapFilterPendingRequests);
                            presenter.openRequestFilters(getContext());
                        });
                    }
                    break;
                case 1:
                    fabController.showFab();
                    if (getView() != null) {
                        fabController.setFabClickListener(view ->
                                presenter.openActiveQuotesFilters(getContext()));
                    }
                    break;
                case 2:
                    fabController.showFab();
                    if (getView() != null) {
                        fabController.setFabClickListener(view ->
                                presenter.openArchivedQuotesFilters(getContext()));
                    }
                    break;
                default:
                    throw new AssertionError("We have only 3 tabs here!");
            }
        } else {
            fabController.hideFab();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            getContext().unregisterReceiver(refreshReceiver);
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes into the same bundle that onActivityCreated later hands to
        // restoreState.
        if (presenter != null) {
            presenter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showRequestsLoading() {
        // Called before a full reload: it refreshes the filter header texts and resets all three
        // lists to a header plus a loading footer.
        Utils2.logDebug(TAG, "Reseting lists");
        updateFilterHeaders();
        showPendingRequestsLoading();
        showActiveQuotesLoading();
        showArchivedQuotesLoading();
    }

    @Override
    public void hideLoading() {
        if (updater != null) {
            updater.setRefreshing(false);
        }
    }

    public void showLocationError() {
        // Delegates to the inactive-user handling and ignores its result.
        Utils2.handleInactiveUser(getContext());
    }

    @Override
    public void setRequestCount(final int requestCount) {
        // The tab text combines the tab name and the count through a format string; tabLayout is
        // null after ButterKnife unbinds, so late calls do nothing.
        if (tabLayout != null) {
            TabLayout.Tab tab0 = tabLayout.getTabAt(0);
            if (tab0 != null) {
                tab0.setText(getString(R.string.tab_requests_format,
                        getString(R.string.tab_pending_requests), requestCount));
            }
        }
    }

    @Override
    public void showRequests(@Nullable final List<CustomerRequest> requests) {
        // pendingSections.getFooterCount() returns 0 if ANY CardItem exists
        if (pendingSections.getFooterCount() > 0) {
            // Drops the footer left by the loading state and ends its loading, so new cards follow
            // straight after the header.
            pendingItems.remove(pendingFooter);
            pendingFooter.setLoading(false);
        }
        if (requests == null || requests.isEmpty()) {
            // An empty page leaves earlier cards in place; the footer comes back only when the
            // list has no cards at all.
            if (!containsCardItem(pendingItems)) {
                pendingItems.add(pendingFooter);
            }
        } else {
            pendingItems.addAll(toCardItems(getContext(), requests));

            // A scroll waiting from scrollToRequest is done once the wanted card has loaded, then
            // cleared.
            if (pendingScrollTarget >= 0 && pendingScrollTarget < pendingSections.getTotalItemCount()) {
                // Adds the header count to turn the card index into an adapter position.
                pendingList.scrollToPosition(pendingScrollTarget + pendingSections.getHeaderCount());
                pendingScrollTarget = -1;
            }
        }
    }

    @Override
    public void showPendingRequestsLoading() {
        // Leaves only the header and a loading footer; the next showRequests call removes that
        // footer before adding cards.
        pendingItems.clear();
        pendingItems.add(pendingHeader);
        pendingFooter.setLoading(true);
        pendingItems.add(pendingFooter);
    }

    @Override
    public List<CustomerRequest> getRequests() {
        final List<CustomerRequest> clone = new ArrayList<>();
        for (Object item : pendingItems) {
            if (item.getClass().equals(CardItem.class)) {
                clone.add(((CardItem) item).getRequest());
            }
        }
        return clone;
    }

    @Override
    public void scrollToRequest(final int position) {
        // An out-of-range position is kept for showRequests: with 20 cards, target 25 waits, and
        // once 30 cards exist the list scrolls to adapter position 26. A negative position is
        // stored as is and never passes the later check.
        if (position < 0 || position >= pendingSections.getTotalItemCount()) {
            pendingScrollTarget = position;
        } else {
            pendingList.scrollToPosition(pendingSections.getHeaderCount() + position);
            pendingScrollTarget = -1;
        }
    }

    @Override
    public void insertRequest(final CustomerRequest request, final int index) {
        // A new card without a quote, initialized like those from toCardItems. The footer is
        // dropped before inserting past the header, so index 0 lands at adapter position 1.
        CardItem c = new CardItem(request, null);
        c.init(getContext());
        pendingItems.remove(pendingFooter);
        pendingItems.add(pendingSections.getHeaderCount() + index, c);
    }

    /**
     * Asks the user to confirm hiding a request that the long press has already taken off the
     * list. Confirm calls hideRequest and clears the undo flag. Cancel, back or an outside tap
     * close the dialog with the flag still set, and the dismiss listener then has the presenter
     * add the request back at the same index.
     */
    @Override
    public void removeRequest(final CustomerRequest request, int index) {
        // Starts true, so every way of closing the dialog except the confirm button counts as
        // undo.
        Utils2.ValueHolder<Boolean> undoMode = new Utils2.ValueHolder<>(true);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_attention)
                .setMessage(R.string.alert_hide_request_text)
                .setPositiveButton(R.string.alert_confirm, (d, i) -> {
                    presenter.hideRequest(request);
                    undoMode.value = false;
                })
                .setNegativeButton(R.string.alert_cancel, (d, i) -> {
                    d.dismiss();
                })
                .setOnDismissListener(d -> {
                    if (undoMode.value) {
                        presenter.addRequest(request, index);
                    }
                })
                .show();
    }

    @Override
    public void setActiveQuoteCount(final int quoteCount) {
        if (tabLayout != null) {
            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            if (tab1 != null) {
                tab1.setText(getString(R.string.tab_requests_format,
                        getString(R.string.tab_active_quotes), quoteCount));
            }
        }
    }

    @Override
    public void showActiveQuotes(@Nullable final List<WorkerQuote> results) {
        // Same logic as showRequests: a list without cards drops its footer and ends loading
        // before the results are added.
        if (!containsCardItem(activeItems)) {
            activeItems.remove(activeFooter);
            activeFooter.setLoading(false);
        }
        if (results == null || results.isEmpty()) {
            if (!containsCardItem(activeItems)) {
                activeItems.add(activeFooter);
            }
        } else {
            // Appends after any cards already shown, so each page from endless scrolling extends
            // the list.
            activeItems.addAll(quotesToCardItems(getContext(), results));
        }
    }

    @Override
    public void showActiveQuotesLoading() {
        activeItems.clear();
        activeItems.add(activeHeader);
        activeFooter.setLoading(true);
        activeItems.add(activeFooter);
    }

    @Override
    public void setArchivedQuoteCount(final int quoteCount) {
        if (tabLayout != null) {
            TabLayout.Tab tab2 = tabLayout.getTabAt(2);
            if (tab2 != null) {
                tab2.setText(getString(R.string.tab_requests_format, getString(R.string.tab_archived_quotes), quoteCount));
            }
        }
    }

    @Override
    public void showArchivedQuotes(@Nullable final List<WorkerQuote> results) {
        // Same logic as the active list, applied to the archived items and footer.
        if (!containsCardItem(archivedItems)) {
            archivedItems.remove(archivedFooter);
            archivedFooter.setLoading(false);
        }
        if (results == null || results.isEmpty()) {
            if (!containsCardItem(archivedItems)) {
                archivedItems.add(archivedFooter);
            }
        } else {
            archivedItems.addAll(quotesToCardItems(getContext(), results));
        }
    }

    @Override
    public void showArchivedQuotesLoading() {
        // Same reset as the other lists; the header object and its sorting label stay.
        archivedItems.clear();
        archivedItems.add(archivedHeader);
        archivedFooter.setLoading(true);
        archivedItems.add(archivedFooter);
    }

    @Override
    public void openRequests() {
        workerNavigator.openRequests();
    }

    @Override
    public void openQuote(final WorkerQuote request) {
        workerNavigator.openQuote(request);
    }

    @Override
    public void openRequestFilters() {
        workerNavigator.openRequestFilters();
    }

    @Override
    public void openActiveQuotesFilters() {
        workerNavigator.openActiveQuotesFilters();
    }

    @Override
    public void openArchivedQuotesFilters() {
        workerNavigator.openArchivedQuotesFilters();
    }

    @NonNull
    private static List<CardItem> toCardItems(Context context, List<CustomerRequest> requests) {
        final List<CardItem> cards = new ArrayList<>(requests.size());
        for (CustomerRequest request : requests) {
            CardItem card = new CardItem(request, null);
            card.init(context);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Quote cards carry both the quote's customer request and the quote itself, which the tap
     * handlers read back with getQuote.
     */
    @NonNull
    private static List<CardItem> quotesToCardItems(Context context, List<WorkerQuote> quotes) {
        final List<CardItem> cards = new ArrayList<>(quotes.size());
        for (WorkerQuote quote : quotes) {
            CardItem card = new CardItem(quote.getCustomerRequest(), quote);
            card.init(context);
            cards.add(card);
        }
        return cards;
    }

    /**
     * Serves the three lists created in initialize as pages; positions outside 0 to 2 throw,
     * matching getCount.
     */
    private class RequestsPagerAdapter extends ViewPagerAdapter {

        @Override
        public View createPage(ViewPager pager, int position) {
            switch (position) {
                case 0:
                    return pendingList;
                case 1:
                    return activeList;
                case 2:
                    return archivedList;
                default:
                    throw new AssertionError("Only 3 tabs should be here!");
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getContext().getString(R.string.tab_pending_requests);
                case 1:
                    return getContext().getString(R.string.tab_active_quotes);
                case 2:
                    return getContext().getString(R.string.tab_archived_quotes);
                default:
                    throw new AssertionError("There are only 3 tabs here!");
            }
        }
    }

    /**
     * Lombok generates getters, equals and hashCode, and a constructor taking field, order and
     * label in that order, which is how the menu entries are built; that constructor overwrites
     * the empty-string default of label.
     */
    @Getter
    @EqualsAndHashCode
    @AllArgsConstructor
    private class SortOption {

        private String field;
        private String order;
        private String label = "";

        /**
         * ArrayAdapter shows each entry through toString, so the sort dialog lists the labels.
         */
        @Override
        public String toString() {
            return label;
        }
    }
}
