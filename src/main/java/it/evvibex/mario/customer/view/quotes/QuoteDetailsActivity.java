/*
 * Shows a single worker quote and lets the customer act on it. The screen starts either from a
 * full quote in the intent, which is drawn at once, or from an id only. In both cases onResume
 * fetches the quote by id and redraws it through showQuote, so the quote and quoteId fields are
 * the state every handler reads. Accepting goes through QuoteAcceptedDialog, whose onQuoteAccepted
 * callback sends the new status and moves on to QuoteAcceptedActivity. Declining, reporting a job
 * not done and reviewing each open another activity with the current quote.
 */
package it.evvibex.mario.customer.view.quotes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.QuoteStatus;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.utils.AppUtils;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.quotes.review.Review01Activity;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.CircleTransformation;

import org.parceler.Parcels;

/**
 * One quote as the customer sees it. An open quote can be accepted (after the confirmation
 * dialog) or declined with a reason; an accepted one can be reviewed or reported as not done.
 * The quote is fetched again on every resume, so a decision taken on another screen shows here.
 */
public class QuoteDetailsActivity extends BaseActivity implements QuoteAcceptedDialog.QuoteAcceptedListener {

    /**
     * onCreate checks the QUOTE extra first and falls back to QUOTE_ID only when it is absent.
     */
    private static final String QUOTE = "quote:QuoteDetailsActivity";
    private static final String QUOTE_ID = "quoteId:QuoteDetailsActivity";

    /**
     * Set from the intent or by a fetch; every button handler reads it.
     */
    WorkerQuote quote;
    String quoteId;

    public static Intent createIntentFromQuote(Context context, WorkerQuote quote) {
        // Parceler wraps the whole quote so it can travel as a Parcelable extra.
        return new Intent(context, QuoteDetailsActivity.class)
                .putExtra(QUOTE, Parcels.wrap(quote));
    }

    /**
     * Only the id is passed; the quote is loaded on resume.
     */
    public static Intent createIntentFromQuoteId(Context context, String quoteId) {
        return new Intent(context, QuoteDetailsActivity.class)
                .putExtra(QUOTE_ID, quoteId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_quote_details);

        // With a full quote showQuote runs at once, so the screen has content while onResume
        // fetches it again.
        if (getIntent().hasExtra(QUOTE)) {
            quote = Parcels.unwrap(getIntent().getParcelableExtra(QUOTE));
            quoteId = quote.getId();
            showQuote();
        } else {
            // Without either extra quoteId stays null and onResume skips the fetch.
            quoteId = getIntent().getStringExtra(QUOTE_ID);
        }

        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The dialog gets only the worker's name, picture URL and certified flag; a quote without
        // a worker gives a null URL and false.
        findViewById(R.id.accept_button).setOnClickListener(v -> QuoteAcceptedDialog
                .newInstance(getWorkerName(), quote.getWorker() == null ? null : quote.getWorker().getProfilePictureUrl(),
                        quote.getWorker() != null && quote.getWorker().isCertifiedWorker())
                .show(getSupportFragmentManager(), "quoteAccepted"));
        // The boolean given to QuoteCancelActivity is true for declining an open quote and false
        // for reporting a job not done.
        findViewById(R.id.decline_button).setOnClickListener(v ->
                startActivity(QuoteCancelActivity.createIntent(this, quote, true)));
        findViewById(R.id.job_not_done_button).setOnClickListener(v ->
                startActivity(QuoteCancelActivity.createIntent(this, quote, false)));
        findViewById(R.id.review_button).setOnClickListener(v ->
                startActivity(Review01Activity.createIntent(this, quote)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped for a null or empty id, so the screen keeps whatever onCreate drew.
        if (!Utils2.isEmptyText(quoteId)) {
            showSpinner();
            // The success path replaces quote with the fetched copy, which is what makes a change
            // made elsewhere appear here.
            new CustomerApi().fetchQuote(getApplicationContext(), quoteId, new ValueCallback<WorkerQuote>() {
                @Override
                public void onSuccess(WorkerQuote fetchedQuote) {
                    hideSpinner();
                    quote = fetchedQuote;
                    showQuote();
                }

                @Override
                public void onError(String message) {
                    hideSpinner();
                    // On error the quote already on screen, if any, stays as it was.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Joins whichever name parts are present with one space: a first name alone or a last name
     * alone comes back without extra spaces, and no worker or no names gives an empty string.
     */
    private String getWorkerName() {
        String name = "";
        if (quote.getWorker() != null) {
            if (!Utils2.isEmptyText(quote.getWorker().getFirstName())) {
                name += quote.getWorker().getFirstName();
            }
            if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                name += (name.isEmpty() ? "" : " ") + quote.getWorker().getLastName();
            }
        }
        return name;
    }

    private void showQuote() {
        ImageView image = findViewById(R.id.image);
        if (quote.getWorker() != null && !Utils2.isEmptyText(quote.getWorker().getProfilePictureUrl())) {
            // Picasso shows the avatar drawable until the picture loads, then applies
            // CircleTransformation to it.
            Picasso.with(this).load(quote.getWorker().getProfilePictureUrl())
                    .placeholder(R.drawable.avatar)
                    .transform(new CircleTransformation(0, ContextCompat.getColor(this, R.color.trasparent)))
                    .into(image);
        } else {
            // No worker or no picture URL shows the same avatar that serves as the placeholder.
            image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.avatar));
        }
        ((TextView) findViewById(R.id.title)).setText(getWorkerName());
        ((TextView) findViewById(R.id.subtitle)).setText(quote.getWorker() == null ? null : quote.getWorker().getCompanyName());

        // Example: min 100, max 200 and VAT included build the formatted 100, then " - " and the
        // formatted 200, then a space and the VAT text; with only a max there is no leading dash.
        String price = "";
        if (quote.getPriceMin() != null) {
            price = getString(R.string.customer_price_format, AppUtils.formatNumber(quote.getPriceMin()));
        }
        if (quote.getPriceMax() != null) {
            price += (price.isEmpty() ? "" : " - ") + getString(R.string.customer_price_format, AppUtils.formatNumber(quote.getPriceMax()));
        }
        // A null VAT flag counts as false, as does a null free-inspection flag below.
        if (Utils2.booleanOrFalse(quote.getIsVatIncluded())) {
            price += " " + getString(R.string.customer_vat_included);
        }
        ((TextView) findViewById(R.id.price)).setText(price);
        findViewById(R.id.free_inspection).setVisibility(Utils2.booleanOrFalse(quote.getFreeInspection()) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.quote_detail)).setText(quote.getQuoteDetail());
        ((TextView) findViewById(R.id.status)).setText(quote.getStatus() == null ? null : quote.getStatus().getString(this));

        // OPEN and TO_BE_VERIFIED show accept and decline, ACCEPTED and WAITING_CUSTOMER_REVIEW
        // show review and not-done; any other status, including null, hides all four buttons.
        boolean open = quote.getStatus() == WorkerQuote.Status.OPEN || quote.getStatus() == WorkerQuote.Status.TO_BE_VERIFIED;
        boolean accepted = quote.getStatus() == WorkerQuote.Status.ACCEPTED || quote.getStatus() == WorkerQuote.Status.WAITING_CUSTOMER_REVIEW;
        findViewById(R.id.accept_button).setVisibility(open ? View.VISIBLE : View.GONE);
        findViewById(R.id.decline_button).setVisibility(open ? View.VISIBLE : View.GONE);
        findViewById(R.id.review_button).setVisibility(accepted ? View.VISIBLE : View.GONE);
        findViewById(R.id.job_not_done_button).setVisibility(accepted ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQuoteAccepted(DialogFragment dialog) {
        showSpinner();
        // Only the status argument is filled in, set to accepted; every other optional argument is
        // passed as null.
        new CustomerApi().updateQuote(getApplicationContext(), quote.getId(),
                null, null, null, null, null, null, null, null,
                QuoteStatus.accepted, null, null, new ValueCallback<WorkerQuote>() {
                    @Override
                    public void onSuccess(WorkerQuote acceptedQuote) {
                        hideSpinner();
                        // The accepted screen gets the quote returned by the server, and this
                        // screen closes so back does not return to the open quote.
                        startActivity(QuoteAcceptedActivity.createIntent(QuoteDetailsActivity.this, acceptedQuote));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        hideSpinner();
                        // On failure the screen and the quote stay as they were, and the message
                        // appears in a dialog.
                        showErrorDialog(message);
                    }
                });
    }

    @Override
    public void onQuoteCancelled(DialogFragment dialog) {
        // The customer changed their mind: the quote stays open.
    }
}
