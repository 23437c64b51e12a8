/*
 * Binds a single review row to a JobReview. The root FrameLayout holds a RatingBar, a date
 * TextView and a text TextView, all private and reached only through this binding. setReview
 * stores the review and sets dirty bit 0x1, and executeBindings then writes the rating, date and
 * text in one pass. mDirtyFlags, guarded by synchronized(this), is the only shared state, and bind
 * checks the root tag before construction.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import it.evvibex.mario.model.net.JobReview;

public class ReviewItemBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RatingBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * May be null; then the rating input is 0 and both texts are set to null.
     */
    @Nullable
    private JobReview review;
    /**
     * 0x1 marks a new review and 0x2 a full invalidation; the constructor's invalidateAll replaces
     * the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    public ReviewItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RatingBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
        // Only id 4 maps to the review; other ids return false.
        if (4 == variableId) {
            setReview((JobReview) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReview(@Nullable JobReview Review) {
        this.review = Review;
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
        float averageRating = 0;
        // Taking and clearing the flags under the lock lets a concurrent setReview schedule
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reviewText = null;
        java.lang.String reviewDate = null;
        JobReview review = this.review;
        float reviewRating = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // reviewRating is a primitive float, so a null review leaves it at 0 rather than
                // null.
                if (review != null) {
                    // read review.text
                    reviewText = review.getText();
                    // read review.date
                    reviewDate = review.getDate();
                    // read review.rating
                    reviewRating = review.getRating();
                }


                // read averageRating
                averageRating = it.evvibex.mario.Utils2.floatOrZero(reviewRating);
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // The widgets are addressed only by position: index 1 is the RatingBar, 2 the date and
            // 3 the text.
            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView1, averageRating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, reviewDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, reviewText);
        }
    }
    @NonNull
    public static ReviewItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction throws with the found tag.
        if (!"layout/item_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewItemBinding(bindingComponent, view);
    }

}
