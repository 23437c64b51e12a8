/*
 * Collects the written part of a customer review of a worker quote and submits it. The quote and a
 * partly filled Review arrive through the intent built by newIntent, and onCreate unpacks them and
 * wires a live character counter. Back, from either the on-screen button or the system key, copies
 * any typed text into the review and returns to Review02Activity with both objects, so the earlier
 * step can resume. Confirm trims the text and rejects blank input with an error dialog; otherwise
 * it posts every rating plus the text through CustomerApi and moves to ReviewInsertedActivity on
 * success.
 */
package it.evvibex.mario.customer.view.quotes.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.vo.Review;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.SimpleTextWatcher;

import org.parceler.Parcels;

public class Review03Activity extends BaseActivity {
    WorkerQuote quote;
    Review review;
    int maxLength;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.charCount)
    TextView charCount;

    /**
     * The review travels as a Serializable extra and the quote is wrapped by Parceler, so the keys
     * and the read calls in onCreate must stay in step with these.
     */
    public static Intent newIntent(Context context, WorkerQuote quote, Review review) {
        return new Intent(context, Review03Activity.class)
                .putExtra("quote:Review03Activity", Parcels.wrap(quote))
                .putExtra("review:Review03Activity", review);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_review_03);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().hasExtra("review:Review03Activity")) {
            review = (Review) getIntent().getSerializableExtra("review:Review03Activity");
        }
        if (getIntent() != null && getIntent().hasExtra("quote:Review03Activity")) {
            quote = Parcels.unwrap(getIntent().getParcelableExtra("quote:Review03Activity"));
        }
        // Only used for the counter label below; for example, 12 typed characters show as "12 / "
        // followed by this value.
        maxLength = getResources().getInteger(R.integer.customer_review_description_maxLenght);
        edittext.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = edittext.getText().length() + " / " + maxLength;
                charCount.setText(text);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same path as the on-screen button, so typed text
        // is carried back either way.
        onBackButtonPressed();
    }

    @OnClick({R.id.back})
    void onBackButtonPressed() {
        // The text is stored untrimmed here, and blank input leaves any earlier review text
        // untouched.
        if (review != null && !Utils2.isEmptyText(edittext.getText().toString())) {
            review.setText(edittext.getText().toString());
        }
        startActivity(Review02Activity.createIntent(this, quote, review));
        finish();
    }

    @OnClick({R.id.confirm})
    void onConfirmButtonClicked() {
        // With no review in the intent, confirm does nothing at all.
        if (review != null) {
            String description = edittext.getText().toString().trim();
            if (!Utils2.isEmptyText(description)) {
                review.setText(description);
                sendReview();
            } else {
                showErrorDialog(getResources().getString(R.string.customer_review_error_emptydescription));
            }
        }
    }

    private void sendReview() {
        // The spinner is hidden in both callback branches, so it stays up only while the request
        // is in flight.
        showSpinner();
        new CustomerApi().createReview(getApplicationContext(), review.getWorkerQuoteId(), review.getText(), review.getRating(),
                review.getPriceRating(), review.getQualityRating(), review.getCommunicationRating(),
                review.getAccuracyRating(), new ValueCallback<Review>() {
                    @Override
                    public void onSuccess(Review review) {
                        hideSpinner();
                        // Finishing here removes the form from the stack, so back from the
                        // confirmation screen does not return to it.
                        startActivity(ReviewInsertedActivity.newIntent(Review03Activity.this));
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        hideSpinner();
                        showErrorDialog(error);
                    }
                });
    }
}
