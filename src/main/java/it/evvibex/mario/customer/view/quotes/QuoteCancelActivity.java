/*
 * Screen where the customer picks a reason, either for cancelling a worker quote or for reporting
 * that the work was not done; a boolean intent extra chooses which. onCreate loads the matching
 * reason list into CancelReasonAdapter, and the adapter's callback stores the chosen reason value.
 * The continue button sends that value with the quote to CustomerApi.setQuoteDecision. On success
 * it sets RequestHistoryFragment's refresh flag and closes the screen; on error it shows a dialog
 * and leaves the user here to retry.
 */
package it.evvibex.mario.customer.view.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.repository.CancelReasonRepository;
import it.evvibex.mario.customer.model.vo.CancelReason;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.home.RequestHistoryFragment;
import it.evvibex.mario.model.net.WorkerQuote;

import org.parceler.Parcels;

import java.util.List;

public class QuoteCancelActivity extends BaseActivity {

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.go_on_button)
    Button go_on_button;

    CancelReasonAdapter adapter;

    List<CancelReason> cancelReasons;
    /**
     * Value of the selected reason; it is null until the user picks one, and while null
     * onNextClicked does nothing.
     */
    String reason;
    /**
     * True means the quote is being cancelled and false means the work was not performed; it stays
     * true when the extra is absent.
     */
    boolean cancelled = true;
    WorkerQuote quote;

    public static Intent createIntent(Context ctx, WorkerQuote quote, boolean cancel) {
        Intent intent = new Intent(ctx, QuoteCancelActivity.class);
        intent.putExtra("quotationCancelled:QuoteCancelActivity", cancel);
        intent.putExtra("quote:QuoteCancelActivity", Parcels.wrap(quote));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_quotecancel);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        if (getIntent().hasExtra("quotationCancelled:QuoteCancelActivity")){
            cancelled = getIntent().getBooleanExtra("quotationCancelled:QuoteCancelActivity", true);
        }

        if (getIntent().hasExtra("quote:QuoteCancelActivity")) {
            quote = Parcels.unwrap(getIntent().getParcelableExtra("quote:QuoteCancelActivity"));
        }

        // The same flag picks the title here and the reason list below, so the two always match.
        if (cancelled){
            actionbar_title.setText(getResources().getString(R.string.customer_quotation_cancel_title));
        }
        else {
            actionbar_title.setText(getResources().getString(R.string.customer_quotation_work_not_performed));
        }

        cancelReasons = cancelled ? CancelReasonRepository.getCustomerQuoteCancelReasons(getApplicationContext()) : CancelReasonRepository.getJobNotDoneReasons(getApplicationContext());
        adapter = new CancelReasonAdapter(getApplicationContext(), cancelReasons);
        recyclerView.setAdapter(adapter);
        // Each pick raises the button to full opacity and replaces the earlier reason, so only the
        // last choice is sent.
        adapter.setReasonSelectedListener(cancelReason -> {
            go_on_button.setAlpha(1f);
            reason = cancelReason.getValue();
        });
    }

    @OnClick(R.id.go_on_button)
    void onNextClicked() {
        if (reason == null) {
            return;
        }
        showSpinner();
        // The cancelled flag is passed along, so the same call covers both cancellation and work
        // not done.
        new CustomerApi().setQuoteDecision(getApplicationContext(), quote, reason, cancelled, new ValueCallback<WorkerQuote>() {
            @Override
            public void onSuccess(WorkerQuote response) {
                hideSpinner();
                RequestHistoryFragment.needsRefresh = true;
                finish();
            }

            @Override
            public void onError(String message) {
                hideSpinner();
                showErrorDialog(message);
            }
        });
    }

    @OnClick(R.id.back)
    void onBackButtonPressed() {
        finish();
    }
}
