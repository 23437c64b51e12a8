/*
 * Screen shown for an accepted worker quote. It lets the user chat with the worker, review them,
 * or close. The quote arrives as a Parceler-wrapped intent extra built by createIntent, and
 * onCreate unwraps it and writes the worker's name into both labels. The click handlers, wired by
 * ButterKnife, use the quote to open a chat whose participants are the request, the customer and
 * the worker, or to start the review flow.
 */
package it.evvibex.mario.customer.view.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.quotes.review.Review01Activity;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.worker.ChatActivity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class QuoteAcceptedActivity extends BaseActivity {

    @BindView(R.id.chatWithLabel)
    TextView chatWithLabel;

    @BindView(R.id.reviewLabel)
    TextView reviewLabel;

    private WorkerQuote quote;

    public static Intent createIntent(Context ctx, WorkerQuote quote) {
        Intent intent = new Intent(ctx, QuoteAcceptedActivity.class);
        // onCreate reads the quote back under this same key, so the two keys must match.
        intent.putExtra("quote:QuoteAcceptedActivity", Parcels.wrap(quote));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_quoteaccepted);

        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().hasExtra("quote:QuoteAcceptedActivity")) {
            this.quote = Parcels.unwrap(getIntent().getParcelableExtra("quote:QuoteAcceptedActivity"));
        }
        // Without a quote or a worker, the labels keep their layout text.
        if (this.quote != null && this.quote.getWorker() != null){

            // The name is built from the worker's parts: first name Anna and last name Rossi give
            // "Anna Rossi", only Rossi gives "Rossi", and neither gives an empty name, so the
            // labels end with a bare space.
            String chatName = "";
            if (!Utils2.isEmptyText(quote.getWorker().getFirstName())){
                chatName += quote.getWorker().getFirstName();
                if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                    chatName += " " + quote.getWorker().getLastName();
                }
            }
            else {
                if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                    chatName += quote.getWorker().getLastName();
                }
            }

            chatWithLabel.setText(getResources().getString(R.string.customer_chat_with) + " " + chatName);
            reviewLabel.setText(getResources().getString(R.string.customer_review_name) + " " + chatName);
        }
    }

    @OnClick(R.id.chat_layout)
    void chatWithClicked() {
        // Each id stays an empty string when its source is missing, so the chat is still opened
        // when data is incomplete.
        String customerId = "";
        String workerId = "";
        String requestId = "";

        if (this.quote != null){
            if (this.quote.getCustomerRequest() != null && this.quote.getCustomerRequest().getUser() != null && !Utils2.isEmptyText(this.quote.getCustomerRequest().getUser().getEmail())){
                customerId = this.quote.getCustomerRequest().getUser().getEmail();
            }

            if (this.quote.getWorker() != null && !Utils2.isEmptyText(this.quote.getWorker().getEmail())){
                workerId = this.quote.getWorker().getEmail();
            }

            if (!Utils2.isEmptyText(this.quote.getId())) {
                requestId = this.quote.getId();
            }
        }

        // The participant list is the quote id, followed by the customer and worker emails
        // converted by LayerManager.
        List<String> userId = new ArrayList<String>();
        userId.add(requestId);
        userId.add(LayerManager.toUserId(customerId));
        userId.add(LayerManager.toWorkerId(workerId));

        Intent intent = ChatActivity.createIntentWithParticipants(this, userId);
        startActivity(intent);
    }

    @OnClick(R.id.review_layout)
    void onReviewClicked() {
        // This screen is finished after the review starts, so leaving the review does not return
        // here.
        startActivity(Review01Activity.createIntent(this, quote));
        finish();
    }

    @OnClick(R.id.close)
    void onCloseClicked() {
        finish();
    }
}
