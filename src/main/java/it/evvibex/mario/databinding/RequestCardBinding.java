/*
 * Binds one request card view to a CardItem. The constructor pulls fifteen views out of the
 * inflated layout, and setItem stores the item and marks it dirty. executeBindings then copies the
 * item's texts, icons, image URL, badge state and enabled state onto those views. Pending work
 * lives only in mDirtyFlags, which is guarded by synchronized(this) so a setter racing with a
 * rebind cannot lose a flag. bind checks the root view's tag before constructing, so only the
 * matching layout can be wrapped.
 */
package it.evvibex.mario.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import it.evvibex.mario.model.CardItem;

public class RequestCardBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.TextView badgeView;
    @NonNull
    public final android.widget.ImageView bottomLeftImage;
    @NonNull
    public final android.widget.TextView bottomLeftText;
    @NonNull
    public final android.widget.ImageView bottomRightImage;
    @NonNull
    public final android.widget.TextView bottomRightText;
    @NonNull
    public final android.widget.FrameLayout topLeftFrame;
    /**
     * The root CardView is kept private; it only has its tag cleared and is never updated by
     * executeBindings.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView creationTimeText;
    @NonNull
    public final android.widget.ImageView topLeftImage;
    @NonNull
    public final android.widget.TextView topLeftText;
    @NonNull
    public final android.widget.ImageView topRightImage;
    @NonNull
    public final android.widget.TextView topRightText;
    /**
     * May be null, in which case every view is set from the defaults in executeBindings: null
     * texts, 0 resources, badge 0 and enabled false.
     */
    @Nullable
    private CardItem item;
    /**
     * Bit 0x1 means the item changed and 0x2 means everything must be rebound. It starts as all
     * ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public RequestCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 15 views indexed by binding position. Each slot below is
        // cast to the type the layout holds there, so a layout whose view types differ fails here
        // with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[5];
        this.container.setTag(null);
        this.badgeView = (android.widget.TextView) bindings[6];
        this.badgeView.setTag(null);
        this.bottomLeftImage = (android.widget.ImageView) bindings[11];
        this.bottomLeftImage.setTag(null);
        this.bottomLeftText = (android.widget.TextView) bindings[12];
        this.bottomLeftText.setTag(null);
        this.bottomRightImage = (android.widget.ImageView) bindings[13];
        this.bottomRightImage.setTag(null);
        this.bottomRightText = (android.widget.TextView) bindings[14];
        this.bottomRightText.setTag(null);
        this.topLeftFrame = (android.widget.FrameLayout) bindings[1];
        this.topLeftFrame.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail = (android.widget.ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.creationTimeText = (android.widget.TextView) bindings[4];
        this.creationTimeText.setTag(null);
        this.topLeftImage = (android.widget.ImageView) bindings[7];
        this.topLeftImage.setTag(null);
        this.topLeftText = (android.widget.TextView) bindings[8];
        this.topLeftText.setTag(null);
        this.topRightImage = (android.widget.ImageView) bindings[9];
        this.topRightImage.setTag(null);
        this.topRightText = (android.widget.TextView) bindings[10];
        this.topRightText.setTag(null);
        // setRootTag attaches this binding to the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, because 0x2 alone is enough:
            // executeBindings treats either low bit as a reason to rebind every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false, so the caller can tell the
        // variable does not belong to this layout. A non-CardItem object passed for id 4 throws
        // ClassCastException at the cast.
        if (4 == variableId) {
            setItem((CardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before the dirty bit is set, so a rebind triggered by the flag sees the
     * new reference. notifyPropertyChanged reports the change to observers, and requestRebind
     * schedules executeBindings.
     */
    public void setItem(@Nullable CardItem Item) {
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
        // The flags are read and cleared together under the lock, so a setItem arriving during the
        // bind sets 0x1 again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardItem item = this.item;
        java.lang.String itemImageUrl = null;
        java.lang.CharSequence itemTopLeftText = null;
        int itemBottomRightImageRes = 0;
        int itemTopRightImageRes = 0;
        java.lang.CharSequence itemBottomLeftText = null;
        java.lang.String itemTitle = null;
        java.lang.CharSequence itemBottomRightText = null;
        int itemBadge = 0;
        int itemTopLeftImageRes = 0;
        boolean itemEnabled = false;
        java.lang.String itemCreationTime = null;
        java.lang.CharSequence itemTopRightText = null;
        int itemBottomLeftImageRes = 0;
        // read TextUtils.isEmpty(item.bottomLeftText)
        boolean itemBottomLeftTextEmpty = false;
        // read TextUtils.isEmpty(item.bottomRightText)
        boolean itemBottomRightTextEmpty = false;
        // read item.badge == 1
        boolean itemBadge1 = false;
        // read item.badge == 2
        boolean itemBadge2 = false;
        // read item.enabled ? 1.0f : 0.4f
        float itemEnabled10F04F = 0.0f;

        // Mask 0x3 covers both the item-changed and the invalidate-all bits, so either one rereads
        // every item property; with neither set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item all locals keep their defaults: null texts, 0 resources, badge
                // 0 and enabled false.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.topLeftText
                    itemTopLeftText = item.getTopLeftText();
                    // read item.bottomRightImageRes
                    itemBottomRightImageRes = item.getBottomRightImageRes();
                    // read item.topRightImageRes
                    itemTopRightImageRes = item.getTopRightImageRes();
                    // read item.bottomLeftText
                    itemBottomLeftText = item.getBottomLeftText();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.bottomRightText
                    itemBottomRightText = item.getBottomRightText();
                    // read item.badge
                    itemBadge = item.getBadge();
                    // read item.topLeftImageRes
                    itemTopLeftImageRes = item.getTopLeftImageRes();
                    // read item.enabled
                    itemEnabled = item.isEnabled();
                    // read item.creationTime
                    itemCreationTime = item.getCreationTime();
                    // read item.topRightText
                    itemTopRightText = item.getTopRightText();
                    // read item.bottomLeftImageRes
                    itemBottomLeftImageRes = item.getBottomLeftImageRes();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemEnabled) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

                // TextUtils.isEmpty treats null and "" alike, so a missing bottom text later hides
                // both that text and its icon.
                itemBottomLeftTextEmpty = TextUtils.isEmpty(itemBottomLeftText);
                itemBottomRightTextEmpty = TextUtils.isEmpty(itemBottomRightText);
                // Badge 1 and badge 2 select different views; any other value, including the 0 of
                // a null item, hides both.
                itemBadge1 = (itemBadge) == (1);
                itemBadge2 = (itemBadge) == (2);
                // Example: enabled true gives alpha 1.0, while false or a null item gives 0.4,
                // dimming the top-left frame, thumbnail and title.
                itemEnabled10F04F = itemEnabled ? 1.0f : 0.4f;
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemBottomLeftTextEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemBottomRightTextEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemBadge1) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemBadge2) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // container shows only for badge 1, and badgeView only for badge 2.
            this.container.setVisibility((itemBadge1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                this.badgeView.setVisibility((itemBadge2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Each bottom icon's visibility follows its text, not its resource id, so the icon
                // and text appear or vanish as a pair.
                it.evvibex.mario.app.BindingAdapters.setSrcResource(this.bottomLeftImage, itemBottomLeftImageRes);
                this.bottomLeftImage.setVisibility((itemBottomLeftTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                TextViewBindingAdapter.setText(this.bottomLeftText, itemBottomLeftText);
                this.bottomLeftText.setVisibility((itemBottomLeftTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                it.evvibex.mario.app.BindingAdapters.setSrcResource(this.bottomRightImage, itemBottomRightImageRes);
                this.bottomRightImage.setVisibility((itemBottomRightTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                TextViewBindingAdapter.setText(this.bottomRightText, itemBottomRightText);
                this.bottomRightText.setVisibility((itemBottomRightTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                it.evvibex.mario.app.BindingAdapters.loadImageUrl(this.thumbnail, itemImageUrl);

                TextViewBindingAdapter.setText(this.title, itemTitle);
                TextViewBindingAdapter.setText(this.creationTimeText, itemCreationTime);
                // The top icons and texts are never hidden here; their values are set as they are,
                // even when empty.
                it.evvibex.mario.app.BindingAdapters.setSrcResource(this.topLeftImage, itemTopLeftImageRes);
                TextViewBindingAdapter.setText(this.topLeftText, itemTopLeftText);
                it.evvibex.mario.app.BindingAdapters.setSrcResource(this.topRightImage, itemTopRightImageRes);
                TextViewBindingAdapter.setText(this.topRightText, itemTopRightText);
            // View.setAlpha exists only from API 11, so older devices skip the dimming entirely.
            if(getBuildSdkInt() >= 11) {
                this.topLeftFrame.setAlpha(itemEnabled10F04F);
                this.thumbnail.setAlpha(itemEnabled10F04F);
                this.title.setAlpha(itemEnabled10F04F);
            }
        }
    }
    @NonNull
    public static RequestCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws with the actual
        // tag in the message.
        if (!"layout/item_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RequestCardBinding(bindingComponent, view);
    }

}
