/*
 * Lets the customer pick a reason and cancel a request. The request arrives through the extra set
 * by newIntent, and the reasons come from CancelReasonRepository and are shown by
 * CancelReasonAdapter. The selection callback stores the chosen reason's value and brings the
 * go-on button to full opacity. Tapping that button sends the cancellation through CustomerApi. On
 * success the history list is flagged for refresh and the home screen comes back; on failure an
 * error dialog is shown.
 */
package it.evvibex.mario.customer.view.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.repository.CancelReasonRepository;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.customer.view.home.RequestHistoryFragment;
import it.evvibex.mario.model.net.CustomerRequest;

public class RequestCancelActivity extends BaseActivity {

    /**
     * This key is private, so the request reaches this screen only through an intent built by
     * newIntent.
     */
    private static final String REQUEST = "request:RequestCancelActivity";

    @BindView(R.id.actionbar_title) TextView actionbar_title;
    @BindView(R.id.go_on_button) Button go_on_button;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    CancelReasonAdapter reasonAdapter;
    /**
     * Stays empty until a reason is chosen, and onNextClicked does nothing while it is empty. A
     * null value from a reason is treated the same way.
     */
    String reason = "";
    CustomerRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_quotecancel);

        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        actionbar_title.setText(getResources().getString(R.string.customer_request_cancel_title));

        if (getIntent().hasExtra(REQUEST)) {
            this.request = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra(REQUEST));
        }

        reasonAdapter = new CancelReasonAdapter(getApplicationContext(),
                CancelReasonRepository.getRequestCancelReasons(getApplicationContext()));
        recyclerView.setAdapter(reasonAdapter);

        reasonAdapter.setReasonSelectedListener(reason -> {
            // Only the look changes. The button can still be tapped before a choice, and the empty
            // check in onNextClicked stops it.
            go_on_button.setAlpha(1f);
            this.reason = reason.getValue();
        });
    }

    @OnClick(R.id.go_on_button)
    void onNextClicked() {
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        showSpinner();
        CustomerApi api = new CustomerApi();

        api.cancelRequest(getApplicationContext(), request, reason,
                new ValueCallback<CustomerRequest>() {
                    @Override
                    public void onSuccess(CustomerRequest request) {
                        hideSpinner();
                        // The static flag on RequestHistoryFragment is set before leaving, so it
                        // is already in place when the home screen shows.
                        RequestHistoryFragment.needsRefresh = true;
                        RequestCancelActivity.this.finish();
                        // Go back to the home screen on its second tab
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        // If HomeActivity is already in the back stack, the activities above it
                        // are finished and that instance is brought forward instead of a new one
                        // being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("show_tab", 1);
                        startActivity(intent);
                        // Passing 0 for both animations switches off the transition animation for
                        // this change of screen.
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onError(String error) {
                        hideSpinner();
                        RequestCancelActivity.this.showErrorDialog(error);
                    }
                });
    }

    @OnClick(R.id.back)
    void onBackButtonPressed() {
        finish();
    }

    /**
     * Parceler wraps the request under REQUEST, the same key that onCreate unwraps.
     */
    public static Intent newIntent(Context context, CustomerRequest request) {
        return new Intent(context, RequestCancelActivity.class)
                .putExtra(REQUEST, org.parceler.Parcels.wrap(request));
    }

}
