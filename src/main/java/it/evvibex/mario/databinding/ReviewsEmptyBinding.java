/*
 * Binds the empty-reviews placeholder, a single TextView that is also the root, to an
 * EmptyReviewsItem's message. setItem stores the item and sets dirty bit 0x1, and executeBindings
 * copies message into the view. A null item or a null message passes null text to the view.
 * mDirtyFlags under synchronized(this) is the only shared state, and bind requires the root view's
 * tag for this layout.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ReviewsEmptyBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;
    /**
     * May be null, in which case the TextView receives null text.
     */
    @Nullable
    private it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.EmptyReviewsItem item;
    /**
     * 0x1 marks a new item and 0x2 a full invalidation; the initial all-ones value is replaced by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ReviewsEmptyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There is one view only: index 0 is both the root and the text target.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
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
        // Only id 4 maps to the item; other ids return false.
        if (4 == variableId) {
            setItem((it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.EmptyReviewsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.EmptyReviewsItem Item) {
        this.item = Item;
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
        // The flags are read and cleared under the lock so a concurrent setItem causes another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        it.evvibex.mario.view.publicprofile.ProfileReviewsFragment.EmptyReviewsItem item = this.item;
        java.lang.String itemMessage = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // message is a public field read directly; with a null item itemMessage stays
                // null.
                if (item != null) {
                    // read item.message
                    itemMessage = item.message;
                }
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemMessage);
        }
    }
    @NonNull
    public static ReviewsEmptyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or construction throws with the found tag.
        if (!"layout/item_reviews_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewsEmptyBinding(bindingComponent, view);
    }

}
