/*
 * Lists the workers' quotes for one customer request, which arrives in the "request" extra.
 * onCreate unwraps the request and sets up the toolbar, the list and pull-to-refresh. onResume and
 * every pull call loadQuotes, which fetches the quotes from CustomerApi and hands them to
 * showQuotes. showQuotes switches between an empty layout and the list, reuses one QuoteAdapter
 * across loads, and opens a quote's details on tap unless the request is cancelled or expired. The
 * options menu opens the request or the cancel screen.
 */
package it.evvibex.mario.customer.view.quotes;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.QuoteStatus;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.myrequest.MyRequestActivity;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.WorkerQuote;

import java.util.List;

public class QuotesActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.actionbar_title) TextView actionbar_title;
    @BindView(R.id.answers_text) TextView answers_text;

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.no_response_layout) RelativeLayout no_response_layout;
    @BindView(R.id.swipeToRefresh) SwipeRefreshLayout swipeToRefresh;

    QuoteAdapter quotesAdapter;

    CustomerRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_quotes);

        // Without this extra, request stays null and onResume skips loading.
        if (getIntent().hasExtra("request")) {
            this.request = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("request"));
        }

        // Binding runs after setContentView because the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // A missing action bar is logged, not raised, so the screen still opens; the title is
        // shown in actionbar_title instead.
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Utils2.logException(QuotesActivity.class.getSimpleName(), "Can not get ActionBar!", e);
        }

        actionbar_title.setText(request.getTitle());
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        // The refresh indicator stays on until either callback in loadQuotes turns it off.
        swipeToRefresh.setOnRefreshListener(() -> {
            swipeToRefresh.setRefreshing(true);
            loadQuotes();
        });
        swipeToRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.customer_red));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Quotes are reloaded each time the screen comes to the front, for example on return from
        // a quote's details or from the cancel screen.
        if (request != null) {
            showSpinner();
            loadQuotes();
        }
    }

    private void loadQuotes() {
        CustomerApi api = new CustomerApi();

        // Both callbacks stop the spinner and the refresh indicator, so every load ends with
        // neither one showing.
        api.fetchQuotes(getApplicationContext(), request.getId(),
                new ValueCallback<List<WorkerQuote>>() {
                    @Override
                    public void onSuccess(List<WorkerQuote> quotes) {
                        swipeToRefresh.setRefreshing(false);
                        hideSpinner();
                        showQuotes(quotes);
                    }

                    @Override
                    public void onError(String error) {
                        hideSpinner();
                        swipeToRefresh.setRefreshing(false);
                        // On error, the message appears as a short toast and the list already
                        // shown is left unchanged.
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.back)
    public void backClicked() {
        onBackPressed();
    }

    private void showQuotes(List<WorkerQuote> quotes) {
        // A null or empty result shows the no-response layout and hides the count and the list.
        if (CollectionUtils.isEmptyList(quotes)) {
            no_response_layout.setVisibility(View.VISIBLE);
            answers_text.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
        } else {
            no_response_layout.setVisibility(View.GONE);
            answers_text.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.VISIBLE);

            // The text is filled from the number of quotes received and QuoteStatus.defaultCount;
            // for example, 3 quotes gives the string formatted with 3 and that default.
            answers_text.setText(getResources().getString(R.string.customer_number_responses, quotes.size(), QuoteStatus.defaultCount));

            // Quotes of a cancelled or expired request can no longer be opened
            boolean requestCancelledOrExpired = request != null && (
                    CustomerRequest.Status.CANCELLED.equals(request.getStatus()) ||
                            CustomerRequest.Status.EXPIRED.equals(request.getStatus()));

            // The adapter is created on the first load only, so the cancelled-or-expired flag
            // passed here is fixed then. Later loads swap the data.
            if (quotesAdapter == null) {
                quotesAdapter = new QuoteAdapter(getApplicationContext(), quotes, requestCancelledOrExpired);
                recycler_view.setAdapter(quotesAdapter);
            } else {
                quotesAdapter.setQuotes(quotes);
            }
            quotesAdapter.notifyDataSetChanged();

            // The listener is set again on every load, so it checks the status read for this load.
            quotesAdapter.setListener((view, quote, position) -> {
                if (requestCancelledOrExpired) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.quote_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(QuoteDetailsActivity.createIntentFromQuote(this, quote));
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quotes, menu);

        // The cancel action is hidden once the request is cancelled, expired or done, so it cannot
        // be cancelled again from here.
        if (CustomerRequest.Status.CANCELLED.equals(request.getStatus()) ||
                CustomerRequest.Status.EXPIRED.equals(request.getStatus()) ||
                CustomerRequest.Status.JOB_DONE.equals(request.getStatus())) {
            menu.findItem(R.id.action_cancel_request).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled here go to super, and its return value is passed on.
        boolean isMenuOptionSelected = true;
        int itemId = item.getItemId();

        if (itemId == R.id.action_my_request) {
            startActivity(MyRequestActivity.createIntent(this, request));
        } else if (itemId == R.id.action_cancel_request) {
            startActivity(RequestCancelActivity.newIntent(this, request));
        } else {
            isMenuOptionSelected = super.onOptionsItemSelected(item);
        }

        return isMenuOptionSelected;
    }


    @Override
    public void onBackPressed() {
        // The caller receives result code 1 when this screen is left with back. It is set before
        // super finishes the activity, which is when the result is sent.
        setResult(1);
        super.onBackPressed();
        finish();
    }
}
