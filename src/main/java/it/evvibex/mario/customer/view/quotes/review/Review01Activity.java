/*
 * First step of a customer review: shows the worker's photo and name and asks for an overall
 * rating. The quote arrives wrapped with Parceler and an optional Review arrives as a
 * Serializable. If no review is given but a quote is, a new Review tied to the quote's id is
 * created. Continuing with a zero rating only plays a short hint animation on the bar. Any other
 * rating is stored in the review, which is passed with the quote to Review02Activity, and this
 * screen finishes. Review02Activity returns here through the three-argument createIntent, and the
 * bar is restored from the review.
 */
package it.evvibex.mario.customer.view.quotes.review;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.model.vo.Review;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.CircleTransformation;

import org.parceler.Parcels;

/*
 Worker details and overall rating.
 */

public final class Review01Activity extends BaseActivity {

    /**
     * The keys are private, so intents for this screen must be built through createIntent.
     */
    private static final String WORKER_QUOTE_EXTRA = "quote:Review01Activity";
    private static final String REVIEW_EXTRA = "review:Review01Activity";


    public static Intent createIntent(Context context, WorkerQuote quote) {
        return new Intent(context, Review01Activity.class)
                .putExtra(WORKER_QUOTE_EXTRA, Parcels.wrap(quote));
    }

    /**
     * Used when coming back from the second step, so the overall rating already given is shown
     * again.
     */
    public static Intent createIntent(Context context, WorkerQuote quote, Review review) {
        return new Intent(context, Review01Activity.class)
                .putExtra(WORKER_QUOTE_EXTRA, Parcels.wrap(quote))
                .putExtra(REVIEW_EXTRA, review);
    }

    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.go_on_button)
    Button go_on_button;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    private WorkerQuote quote;
    private Review review;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_review_01);
        // Must follow setContentView, since binding looks up the views of the layout just set.
        ButterKnife.bind(this);


        Intent intent = getIntent();

        if (intent != null && intent.hasExtra(WORKER_QUOTE_EXTRA)) {
            quote = Parcels.unwrap(intent.getParcelableExtra(WORKER_QUOTE_EXTRA));
        }
        if (intent != null && intent.hasExtra(REVIEW_EXTRA)) {
            review = (Review) intent.getSerializableExtra(REVIEW_EXTRA);
        }

        // A review passed in keeps its own quote id and earlier ratings; only a missing one is
        // created here.
        if (review == null && quote != null) {
            review = new Review();
            review.setWorkerQuoteId(quote.getId());
        }

        if (review != null) {
            if (review.getRating() != null) {
                ratingBar.setRating(review.getRating());
            }
        }

        back.setOnClickListener((view) -> closeScreen());


        // Sweeps the bar's rating from 0 to 5 in 150 ms, reversing three times: up, down, up, down
        // over 600 ms. It ends back at 0, so the hint leaves the bar unrated.
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(ratingBar, "rating", 0, 5);
        objectAnimator.setDuration(150);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(3);

        go_on_button.setOnClickListener(view -> {
            // Taps while the hint plays are ignored. The animated bar reads non-zero then, and its
            // value would otherwise be taken as the user's rating.
            if (!objectAnimator.isStarted()) {
                if (ratingBar.getRating() == 0) {
                    objectAnimator.start();
                } else {
                    review.setRating(ratingBar.getRating());
                    startActivity(Review02Activity.createIntent(this, quote, review));
                    // This screen is removed from the back stack, so going back from step two
                    // creates a new instance from the review it carries.
                    finish();
                }
            }
        });

        if (quote != null && quote.getWorker() != null) {

            if (!Utils2.isEmptyText(quote.getWorker().getProfilePictureUrl())) {

                Picasso.with(getApplicationContext()).load(quote.getWorker().getProfilePictureUrl())
                        .placeholder(R.drawable.avatar)
                        .transform(new CircleTransformation(0, ContextCompat.getColor(this, R.color.trasparent)))
                        .into(image);

            } else {
                image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.avatar));
            }

            // Same name rule as the quote list: first and last name joined by a space when both
            // exist, otherwise whichever one is present.
            String name01 = "";
            if (!Utils2.isEmptyText(quote.getWorker().getFirstName())) {
                name01 += quote.getWorker().getFirstName();
                if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                    name01 += " " + quote.getWorker().getLastName();
                }
            } else if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                name01 += quote.getWorker().getLastName();
            }

            name.setText(name01);
        }
    }


    /**
     * Leaves without handing the rating anywhere; an unconfirmed rating is dropped.
     */
    private void closeScreen() {
        finish();
    }

}
