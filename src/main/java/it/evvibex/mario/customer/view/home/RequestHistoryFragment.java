/*
 * Shows one of the customer's request lists, active or past, chosen by the only_active argument,
 * with an empty-state message and pull-to-refresh. The lists are held by the RequestsView
 * listener: loadRequests reads from it, and a pull fetches both lists from CustomerApi and hands
 * them to it through setRequests. Tapping a request opens QuotesActivity. On return, the static
 * needsRefresh flag decides whether the listener reloads. Without a listener set through
 * setListener the list stays empty.
 */
package it.evvibex.mario.customer.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.RequestsCallback;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.view.SpinnerFragment;
import it.evvibex.mario.customer.view.quotes.QuotesActivity;
import it.evvibex.mario.model.net.CustomerRequest;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class RequestHistoryFragment extends SpinnerFragment {
    /**
     * Static, so one flag is shared by every instance. This class only clears it; onActivityResult
     * asks the listener to reload only if the flag is true at that moment.
     */
    public static boolean needsRefresh = false;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RequestListAdapter adapter;

    SwipeRefreshLayout swipeRefreshLayout;

    RelativeLayout noRequestsLayout;
    TextView noRequestsText;

    /**
     * False until the first loadRequests call after view creation has run. The empty-state toggle
     * is skipped on that first call, so the layout's initial visibility stays as inflated.
     */
    boolean dataLoaded;

    RequestsView listener;

    View rootView;

    /**
     * Stays true when no only_active argument was given.
     */
    boolean onlyActive = true;

    public static RequestHistoryFragment newInstance(boolean onlyActive) {
        RequestHistoryFragment fragment = new RequestHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("only_active", onlyActive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null && args.containsKey("only_active")) {
            this.onlyActive = args.getBoolean("only_active");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customer_myrequest_hystory, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        noRequestsLayout = (RelativeLayout) rootView.findViewById(R.id.no_requests_layout);
        noRequestsText = (TextView) rootView.findViewById(R.id.no_request_text);
        needsRefresh = false;

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        dataLoaded = false;
        loadRequests();

        // A pull fetches both lists whatever onlyActive is and passes them to the listener. This
        // callback does not call loadRequests itself.
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    CustomerApi customerApi = new CustomerApi();
                    customerApi.fetchRequests(getContext(), new RequestsCallback() {
                        @Override
                        public void onLoaded(final List<CustomerRequest> active, final List<CustomerRequest> history) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (RequestHistoryFragment.this.listener != null) {
                                RequestHistoryFragment.this.listener.setRequests(active, history);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });


                }
        );
        swipeRefreshLayout.setColorSchemeResources(R.color.customer_red, R.color.customer_red, R.color.customer_red);

        return rootView;
    }

    /**
     * Takes the active or history list from the listener, or an empty list when there is no
     * listener. On each call after the first, an empty list hides the recycler and shows the
     * no-requests message matching onlyActive. The adapter is created on first use and handed the
     * new list afterwards. The recyclerView check keeps a call made before onCreateView from
     * touching views.
     */
    public void loadRequests() {
        List<CustomerRequest> loadedRequests = new ArrayList<>();

        if (this.listener != null) {
            if(this.onlyActive) {
                loadedRequests = this.listener.getActiveRequests();
            } else {
                loadedRequests = this.listener.getHistoryRequests();
            }
        }

        if (dataLoaded) {
            if (CollectionUtils.isEmptyList(loadedRequests)) {
                noRequestsLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if(this.onlyActive) {
                    noRequestsText.setText(getResources().getString(R.string.customer_no_requests_active));
                } else {
                    noRequestsText.setText(getResources().getString(R.string.customer_no_requests_historical));
                }
            } else {
                noRequestsLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        dataLoaded = true;

        if (recyclerView != null) {
            if (adapter == null) {
                adapter = new RequestListAdapter(getContext(), loadedRequests);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setRequests(loadedRequests);
            }
            adapter.notifyDataSetChanged();
            adapter.setListener((v, item, position) -> openQuotes(item));
        }

    }

    /**
     * The request travels as a Parceler wrapper under the request extra. Request code 1 matches
     * the check in onActivityResult. The transition override is skipped when there is no activity
     * or it is finishing.
     */
    private void openQuotes(CustomerRequest request) {
        Intent intent = new Intent(getActivity(), QuotesActivity.class);
        intent.putExtra("request", Parcels.wrap(request));
        startActivityForResult(intent, 1);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    public void setListener(RequestsView listener) {
        this.listener = listener;
    }


    /**
     * Receive the result from a previous call to
     * {@link #startActivityForResult(Intent, int)}.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (needsRefresh && listener != null) {
                needsRefresh = false;
                this.listener.reloadRequests();
            }
        }
    }

}
