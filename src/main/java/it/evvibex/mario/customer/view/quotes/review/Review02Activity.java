/*
 * Second step of a customer review: shows the worker again and asks for four ratings (price,
 * quality of work, communication and quote accuracy). The review and quote come from
 * Review01Activity, and any of the four ratings already in the review are restored to their bars.
 * Continue moves on only when all four bars are non-zero. Otherwise each empty bar plays its own
 * hint animation, all at the same time. On success the four values are written into the review,
 * which goes with the quote to Review03Activity, and this screen finishes. The back button and
 * system back both reopen Review01Activity with the quote and review.
 */
package it.evvibex.mario.customer.view.quotes.review;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcels;

/*
 Worker details and ratings with 4 detailed dimensions.
 */
public final class Review02Activity extends BaseActivity {

    private static final String WORKER_QUOTE_EXTRA = "quote:Review02Activity";
    private static final String REVIEW_EXTRA = "review:Review02Activity";

    public static Intent createIntent(Context context, WorkerQuote quote, Review review){
        return new Intent(context, Review02Activity.class)
                .putExtra(WORKER_QUOTE_EXTRA, Parcels.wrap(quote))
                .putExtra(REVIEW_EXTRA, review);
    }


    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.ratingBarPrice)
    RatingBar ratingBarPrice;
    @BindView(R.id.ratingBarQualityWork)
    RatingBar ratingBarQualityWork;
    @BindView(R.id.ratingBarCommunication)
    RatingBar ratingBarCommunication;
    @BindView(R.id.ratingBarQuotationAccuracy)
    RatingBar ratingBarQuotationAccuracy;
    @BindView(R.id.go_on_button)
    Button goOnButton;


    private WorkerQuote quote;
    private Review review;


    /**
     * Kept in a field so the next tap can see whether the previous hint is still playing.
     */
    private AnimatorSet animatorSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_review_02);
        ButterKnife.bind(this);


        if (getIntent()!=null && getIntent().hasExtra(REVIEW_EXTRA)) {
            review = (Review) getIntent().getSerializableExtra(REVIEW_EXTRA);
        }
        if (getIntent()!=null && getIntent().hasExtra(WORKER_QUOTE_EXTRA)) {
            quote = Parcels.unwrap(getIntent().getParcelableExtra(WORKER_QUOTE_EXTRA));
        }

        if (review != null) {
            if (review.getPriceRating() != null) {
                ratingBarPrice.setRating(review.getPriceRating());
            }
            if (review.getQualityRating() != null) {
                ratingBarQualityWork.setRating(review.getQualityRating());
            }
            if (review.getCommunicationRating() != null) {
                ratingBarCommunication.setRating(review.getCommunicationRating());
            }
            if (review.getAccuracyRating() != null) {
                ratingBarQuotationAccuracy.setRating(review.getAccuracyRating());
            }
        }

        back.setOnClickListener((view) -> closeScreen());


        // Starts as an empty, unstarted set so the isStarted check works on the first tap.
        animatorSet =new AnimatorSet();
        goOnButton.setOnClickListener(view -> {
            if(!animatorSet.isStarted()){

                // A fresh set for each accepted tap, so bars animated by an earlier tap are not
                // played again with the new ones.
                animatorSet =new AnimatorSet();

                List<Animator> animatorList = new LinkedList<Animator>();

                if(ratingBarPrice.getRating()==0){
                    animatorList.add(createRatingAnimator(ratingBarPrice));
                }
                if(ratingBarQualityWork.getRating()==0){
                    animatorList.add(createRatingAnimator(ratingBarQualityWork));
                }
                if(ratingBarCommunication.getRating()==0){
                    animatorList.add(createRatingAnimator(ratingBarCommunication));
                }
                if(ratingBarQuotationAccuracy.getRating()==0){
                    animatorList.add(createRatingAnimator(ratingBarQuotationAccuracy));
                }

                // An empty list means every bar has a non-zero rating. For example, with only
                // communication at 0, one animator is built and nothing is saved.
                if(animatorList.isEmpty()){

                    // The ratings are copied into the review only here. Leaving by back before
                    // this point drops any changes made on this screen.
                    review.setPriceRating(ratingBarPrice.getRating());
                    review.setQualityRating(ratingBarQualityWork.getRating());
                    review.setCommunicationRating(ratingBarCommunication.getRating());
                    review.setAccuracyRating(ratingBarQuotationAccuracy.getRating());

                    startActivity(Review03Activity.newIntent(this,quote,review));
                    finish();
                }else{

                    animatorSet.playTogether(animatorList);
                    animatorSet.start();

                }

            }

        });

        if (quote!=null && quote.getWorker() != null) {

            if (!Utils2.isEmptyText(quote.getWorker().getProfilePictureUrl())) {

                Picasso.with(getApplicationContext()).load(quote.getWorker().getProfilePictureUrl())
                        .placeholder(R.drawable.avatar)
                        .transform(new CircleTransformation(0, ContextCompat.getColor(this, R.color.trasparent)))
                        .into(image);

            }else{
                image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.avatar));
            }

            String name01 = "";
            if (!Utils2.isEmptyText(quote.getWorker().getFirstName())) {
                name01 = name01 + quote.getWorker().getFirstName();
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
     * Same 0-to-5 sweep as the first step, 150 ms reversing three times and ending at 0. Each bar
     * needs its own animator because an ObjectAnimator drives a single target.
     */
    @NonNull
    private ValueAnimator createRatingAnimator(RatingBar ratingBar) {
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(ratingBar, "rating", 0, 5);
        objectAnimator.setDuration(150);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(3);
        return objectAnimator;
    }

    /**
     * Review01Activity finished itself when it opened this screen, so a new instance is started
     * with the review. The new instance shows the overall rating, but any of the four ratings
     * changed here without pressing continue are not kept.
     */
    private void closeScreen() {
        startActivity(Review01Activity.createIntent(this,quote,review));
        finish();
    }

    /**
     * Sends system back through the same route as the back button. Otherwise it would just close
     * this screen, and Review01Activity is no longer on the stack.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }

}
