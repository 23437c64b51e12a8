/*
 * Binds the ratings summary header to a RatingsSummaryItem holding four nullable averages.
 * setStats stores the item and marks it dirty. executeBindings then reads the four averages, hides
 * the row of each one that is null, and feeds each through Utils2.floatOrZero into its RatingBar.
 * Each average drives its own row independently, so any mix of present and missing averages can be
 * shown. State is shared only through mDirtyFlags under synchronized(this), and bind rejects views
 * without this layout's tag.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ReviewStarsHeaderBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root at position 0 is never hidden; only the four rows at positions 1, 3, 5 and 7 change
     * visibility, one per average.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * The public bar names do not match what they show: serviceRating gets averageQuality,
     * punctualityRating averageAccuracy, communicationRating averageCommunication and valueRating
     * averagePrice.
     */
    @NonNull
    public final android.widget.RatingBar serviceRating;
    @NonNull
    public final android.widget.RatingBar punctualityRating;
    @NonNull
    public final android.widget.RatingBar communicationRating;
    @NonNull
    public final android.widget.RatingBar valueRating;
    /**
     * A null stats leaves all four averages null, which hides all four rows.
     */
    @Nullable
    private it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.RatingsSummaryItem stats;
    /**
     * 0x1 marks new stats and 0x2 a full invalidation; the constructor's invalidateAll replaces
     * the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    public ReviewStarsHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        // The RatingBars sit at positions 8, 6, 2 and 4, between the rows at odd positions, so a
        // layout that reorders its views must keep these indices and casts in step.
        this.serviceRating = (android.widget.RatingBar) bindings[8];
        this.serviceRating.setTag(null);
        this.punctualityRating = (android.widget.RatingBar) bindings[6];
        this.punctualityRating.setTag(null);
        this.communicationRating = (android.widget.RatingBar) bindings[2];
        this.communicationRating.setTag(null);
        this.valueRating = (android.widget.RatingBar) bindings[4];
        this.valueRating.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 maps to the stats; other ids return false.
        if (4 == variableId) {
            setStats((it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.RatingsSummaryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStats(@Nullable it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.RatingsSummaryItem Stats) {
        this.stats = Stats;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared atomically, so a setStats during binding triggers
        // a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.RatingsSummaryItem stats = this.stats;
        java.lang.Float averageCommunication = null;
        java.lang.Float averagePrice = null;
        java.lang.Float averageAccuracy = null;
        java.lang.Float averageQuality = null;
        float averageCommunicationRating = 0;
        float averagePriceRating = 0;
        float averageAccuracyRating = 0;
        float averageQualityRating = 0;
        boolean averageCommunicationNull = false;
        boolean averagePriceNull = false;
        boolean averageAccuracyNull = false;
        boolean averageQualityNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // The averages are boxed Float fields read directly, so null survives here as the
                // marker of a missing average.
                if (stats != null) {
                    // read stats.averageAccuracy
                    averageAccuracy = stats.averageAccuracy;
                    // read stats.averageCommunication
                    averageCommunication = stats.averageCommunication;
                    // read stats.averageQuality
                    averageQuality = stats.averageQuality;
                    // read stats.averagePrice
                    averagePrice = stats.averagePrice;
                }


                // read stats.averageAccuracy == null
                averageAccuracyNull = (averageAccuracy) == (null);
                // read it.evvibex.mario.Utils2.floatOrZero(stats.averageAccuracy)
                averageAccuracyRating = it.evvibex.mario.Utils2.floatOrZero(averageAccuracy);
                // read stats.averageCommunication == null
                averageCommunicationNull = (averageCommunication) == (null);
                // read it.evvibex.mario.Utils2.floatOrZero(stats.averageCommunication)
                averageCommunicationRating = it.evvibex.mario.Utils2.floatOrZero(averageCommunication);
                // read it.evvibex.mario.Utils2.floatOrZero(stats.averageQuality)
                averageQualityRating = it.evvibex.mario.Utils2.floatOrZero(averageQuality);
                // read stats.averageQuality == null
                averageQualityNull = (averageQuality) == (null);
                // read it.evvibex.mario.Utils2.floatOrZero(stats.averagePrice)
                averagePriceRating = it.evvibex.mario.Utils2.floatOrZero(averagePrice);
                // read stats.averagePrice == null
                averagePriceNull = (averagePrice) == (null);
            // The null checks above, not these local bit markers, decide visibility in the batch
            // below.
            if ((dirtyFlags & 0x3L) != 0) {
                if (averageAccuracyNull) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (averageCommunicationNull) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (averageQualityNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (averagePriceNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // Rows map to averages as follows: mboundView1 communication, mboundView3 price,
            // mboundView5 accuracy and mboundView7 quality. Example: with only averagePrice null,
            // just mboundView3 is hidden.
            this.mboundView1.setVisibility((averageCommunicationNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                this.mboundView3.setVisibility((averagePriceNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                this.mboundView5.setVisibility((averageAccuracyNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                this.mboundView7.setVisibility((averageQualityNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // Every bar is set on each pass, including bars inside hidden rows.
                android.databinding.adapters.RatingBarBindingAdapter.setRating(this.serviceRating, averageQualityRating);
                android.databinding.adapters.RatingBarBindingAdapter.setRating(this.punctualityRating, averageAccuracyRating);
                android.databinding.adapters.RatingBarBindingAdapter.setRating(this.communicationRating, averageCommunicationRating);
                android.databinding.adapters.RatingBarBindingAdapter.setRating(this.valueRating, averagePriceRating);
        }
    }
    @NonNull
    public static ReviewStarsHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction throws with the found tag.
        if (!"layout/item_review_stars_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewStarsHeaderBinding(bindingComponent, view);
    }

}
