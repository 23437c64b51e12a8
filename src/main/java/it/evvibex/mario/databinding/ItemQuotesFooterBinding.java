/*
 * Binds a list footer row to an EmptyListFooter. While the footer reports loading, only the
 * spinning ring shows; otherwise a message and an icon taken from the footer's string and drawable
 * resources are shown. setFooter registers the footer in observation slot 0, so its property
 * changes come back through onChangeFooter. Each of the three dirty bits leads to the same full
 * refresh in executeBindings, so which bit is set only decides that a rebind happens.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.evvibex.mario.model.EmptyListFooter;
import it.evvibex.mario.view.SpinningRingView;

public class ItemQuotesFooterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The spinner and message text are public fields, while the root and icon stay private.
     */
    @NonNull
    public final SpinningRingView spinner;
    @NonNull
    public final TextView messageText;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageView icon;
    @Nullable
    private EmptyListFooter footer;
    // Bits of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public ItemQuotesFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four tagged views are gathered here by tag index, and each tag is cleared once its view
        // is taken.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.spinner = (SpinningRingView) bindings[3];
        this.spinner.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full rebind; 0x1 marks a new footer or field 0, and 0x2 marks
                // field 5.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; other ids return false.
        if (4 == variableId) {
            setFooter((EmptyListFooter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFooter(@Nullable EmptyListFooter footer) {
        // Registering before storing moves observation to the new footer; null simply drops the
        // previous one.
        updateRegistration(0, footer);
        this.footer = footer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((EmptyListFooter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooter(EmptyListFooter Footer, int fieldId) {
        // Field ids 0 and 5 both schedule a rebind; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyListFooter footer = this.footer;
        boolean footerLoading = false;
        int footerLoadingViewGoneSpinnerVisible = 0;
        int footerLoadingViewGone = 0;

        // Any of the three bits (mask 0x7) recomputes all footer views together.
        if ((dirtyFlags & 0x7L) != 0) {
                if (footer != null) {
                    // With no footer, loading counts as false.
                    footerLoading = footer.isLoading();
                }

                if((dirtyFlags & 0x7L) != 0) {
                    if(footerLoading) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                // While loading only the spinner is shown
                footerLoadingViewGoneSpinnerVisible = footerLoading
                    ? View.VISIBLE
                    : View.GONE;
                // Example: loading true gives the spinner VISIBLE and the message and icon GONE;
                // loading false gives the reverse.
                footerLoadingViewGone = footerLoading
                    ? View.GONE
                    : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.spinner.setVisibility(footerLoadingViewGoneSpinnerVisible);
            this.messageText.setVisibility(footerLoadingViewGone);
            this.icon.setVisibility(footerLoadingViewGone);
            // With no footer, visibility is still updated, but the message and icon keep whatever
            // they showed before.
            if (footer != null) {
                // getStringRes and getDrawableRes are passed as resource ids to setText and
                // setImageResource, so both must name existing resources.
                this.messageText.setText(footer.getStringRes());
                this.icon.setImageResource(footer.getDrawableRes());
            }
        }
    }

    @NonNull
    public static ItemQuotesFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is refused with a RuntimeException.
        if (!"layout/item_quotes_footer_0".equals(view.getTag())) {
            throw new 
                RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemQuotesFooterBinding(bindingComponent, view);
    }

}
