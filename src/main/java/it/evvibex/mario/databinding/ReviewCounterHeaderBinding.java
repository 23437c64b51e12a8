/*
 * Binds a review counter header, a LinearLayout holding one TextView, to a CompletedJobsItem.
 * setCounter stores the item and flags it dirty. executeBindings then reads completedJobs, hides
 * the whole row when it is null and otherwise fills the text from it. Dirty state lives in
 * mDirtyFlags under synchronized(this), and bind accepts only a view tagged for this layout.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ReviewCounterHeaderBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView counterText;
    /**
     * A null counter is treated like a null completedJobs, so the header is hidden.
     */
    @Nullable
    private it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.CompletedJobsItem counter;
    /**
     * 0x1 marks a new counter and 0x2 a full invalidation; the initial all-ones value is replaced
     * by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ReviewCounterHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.counterText = (android.widget.TextView) bindings[1];
        this.counterText.setTag(null);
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
        // Only id 4 maps to the counter; other ids return false and leave the binding unchanged.
        if (4 == variableId) {
            setCounter((it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.CompletedJobsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCounter(@Nullable it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.CompletedJobsItem Counter) {
        this.counter = Counter;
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
        int counterValue = 0;
        // The flags are read and cleared atomically, so a setCounter during binding schedules
        // another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueCounterValue = null;
        java.lang.Integer counterCompletedJobs = null;
        it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.CompletedJobsItem counter = this.counter;
        boolean counterCompletedJobsNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // completedJobs is a boxed Integer, so the local stays null both when counter is
                // null and when the field itself is null.
                if (counter != null) {
                    // read counter.completedJobs
                    counterCompletedJobs = counter.completedJobs;
                }


                // read it.evvibex.mario.Utils2.intOrZero(counter.completedJobs)
                counterValue = it.evvibex.mario.Utils2.intOrZero(counterCompletedJobs);
                // read counter.completedJobs==null
                counterCompletedJobsNull = (counterCompletedJobs) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (counterCompletedJobsNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


                // read String.valueOf(it.evvibex.mario.Utils2.intOrZero(counter.completedJobs))
                stringValueCounterValue = String.valueOf(counterValue);
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // The root row is GONE exactly when completedJobs is null; any non-null count, zero
            // included, makes it visible.
            this.mboundView0.setVisibility((counterCompletedJobsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                android.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, stringValueCounterValue);
        }
    }
    @NonNull
    public static ReviewCounterHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction is refused with the found tag in
        // the message.
        if (!"layout/item_review_counter_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewCounterHeaderBinding(bindingComponent, view);
    }

}
