/*
 * Shows a worker's reviews tab as a RecyclerView list built from a User. Each binding rebuilds a
 * mixed list of header items and JobReview entries and attaches a new LastAdapter to it. Each item
 * class is mapped to its own layout. The worker arrives through the fragment arguments, then
 * possibly from saved state, and later through bindWorker from the hosting activity. A null worker
 * leaves the list untouched.
 */
package it.evvibex.mario.view.publicprofile;

import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.JobReview;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.view.BaseFragment;

import java.util.List;

import org.parceler.Parcels;

public final class ProfileReviewsFragment extends BaseFragment implements UserReceiver {

    /**
     * The worker last bound; onSaveInstanceState writes it under "user".
     */
    private User worker;
    private RecyclerView recyclerView;

    /**
     * The worker may be null here, for example before the activity has loaded one; populateReviews
     * then does nothing.
     */
    public static ProfileReviewsFragment newInstance(@Nullable User worker) {
        ProfileReviewsFragment fragment = new ProfileReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("workerReviews", Parcels.wrap(worker));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view is the RecyclerView itself, which is why the inflated view is
        // cast and returned directly.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_profile_reviews, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //noinspection ConstantConditions
        bindWorker(Parcels.unwrap(getArguments().getParcelable("workerReviews")));
        if (savedInstanceState != null) {
            bindWorker(Parcels.unwrap(savedInstanceState.getParcelable("user")));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", Parcels.wrap(worker));
    }

    @MainThread
    @Override
    public void bindWorker(User worker) {
        this.worker = worker;
        populateReviews(this.worker);
    }

    /**
     * With no reviews, the list is a completed-jobs counter plus an empty-state message. Otherwise
     * it is the ratings summary, the counter and then each review in order. For example, 3 reviews
     * give 5 rows.
     */
    private void populateReviews(@Nullable User worker) {
        if (worker != null) {
            // Layout resource ids double as view type ids, which lets the bind listener compare
            // its type argument with TYPE_REVIEW.
            final int TYPE_STARS_SUMMARY = R.layout.item_review_stars_header;
            final int TYPE_REVIEW_COUNTER = R.layout.item_review_counter_header;
            final int TYPE_REVIEW = R.layout.item_review;
            final int TYPE_EMPTY = R.layout.item_reviews_empty;
            List<Object> reviewList = new ObservableArrayList<>();
            List<JobReview> jobReviews = worker.getReviews();
            if (jobReviews == null || jobReviews.isEmpty()) {
                reviewList.add(new CompletedJobsItem(worker));
                reviewList.add(new EmptyReviewsItem(getString(R.string.reviews_empty_format, worker.getFullName())));
            } else {
                reviewList.add(new RatingsSummaryItem(worker));
                reviewList.add(new CompletedJobsItem(worker));
                // Reviews are added as they are, so hidden ones still take a position; the bind
                // listener collapses them instead of the list leaving them out.
                reviewList.addAll(jobReviews);
            }
            com.github.nitrico.lastadapter.LastAdapter
                    .with(
                            reviewList,
                            4)
                    .map(EmptyReviewsItem.class, TYPE_EMPTY)
                    .map(RatingsSummaryItem.class, TYPE_STARS_SUMMARY)
                    .map(CompletedJobsItem.class, TYPE_REVIEW_COUNTER)
                    .map(JobReview.class, TYPE_REVIEW)
                    .onBindListener((com.github.nitrico.lastadapter.LastAdapter.OnBindListener) (item, itemView, type, position) -> {
                        // reviews marked as not visible stay hidden
                        if (type == TYPE_REVIEW) {
                            // A null flag counts as visible; only an explicit false hides the row.
                            // The else branch resets recycled views that an earlier hidden review
                            // had collapsed.
                            Boolean show = ((JobReview) item).getVisible();
                            if (show != null && !show) {
                                itemView.setVisibility(View.GONE);
                            } else {
                                itemView.setVisibility(View.VISIBLE);
                            }
                        }
                    }).into(recyclerView);
        }
    }

    /**
     * Holds the per-criterion averages shown in the summary header, computed once from the
     * worker's rate sums.
     */
    public static final class RatingsSummaryItem {
        @Nullable
        public final Float averagePrice;
        @Nullable
        public final Float averageQuality;
        @Nullable
        public final Float averageCommunication;
        @Nullable
        public final Float averageAccuracy;

        RatingsSummaryItem(@NonNull User worker) {
            Integer count = worker.getNumberOfReviews();
            boolean hasReviews = Utils2.intOrZero(count) > 0;
            if (hasReviews) {
                // Each average is that criterion's rate sum divided by the review count; for
                // example, a price sum of 18 over 4 reviews gives 4.5.
                averagePrice = worker.getTotalPriceRateSum() / count;
                averageQuality = worker.getTotalQualityRateSum() / count;
                averageCommunication = worker.getTotalCommunicationRateSum() / count;
                averageAccuracy = worker.getTotalAccuracyRateSum() / count;
            } else {
                // hasReviews guards the divisions, so a null or zero count gives all four averages
                // as 0 rather than dividing by zero.
                averagePrice = averageQuality =
                        averageCommunication = averageAccuracy =
                                0f;
            }
        }
    }

    public static final class CompletedJobsItem {
        @Nullable
        public final Integer completedJobs;

        CompletedJobsItem(@NonNull User worker) {
            // Copied as it is and may be null; the bound layout receives it unchanged.
            completedJobs = worker.getNumberOfCompletedJobs();
        }
    }

    public static final class EmptyReviewsItem {
        @NonNull
        public final String message;

        EmptyReviewsItem(@NonNull String message) {
            this.message = message;
        }

    }
}
