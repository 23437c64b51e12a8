/*
 * Binds a filtered-list header card, a title and a sort button, to a FilteredListHeader. The title
 * shows the header's text, the button shows its sorting followed by a down arrow, and clicks on
 * the button go to the header. setHeader registers the header in observation slot 0, so property
 * changes come back through onChangeHeader. That method gives each field its own dirty bit,
 * letting executeBindings refresh only the view that field drives. The click listener is a single
 * HeaderClickListener reused across rebinds.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.evvibex.mario.model.FilteredListHeader;

public class ItemQuotesHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final CardView rootCard;
    @NonNull
    private final TextView sortButton;
    @Nullable
    private FilteredListHeader header;
    /**
     * Created on the first rebind that has a header and reused afterwards, each time pointed at
     * the current header.
     */
    private ItemQuotesHeaderBinding.HeaderClickListener headerClickListener;
    // Bits of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public ItemQuotesHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.sortButton = (TextView) bindings[2];
        this.sortButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full rebind; 0x1 marks a new header or field 0, 0x2 field 9 and
                // 0x4 field 7.
                mDirtyFlags = 0x8L;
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
            setHeader((FilteredListHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable FilteredListHeader header) {
        // Registering before storing moves observation from the previous header to the new one;
        // null only drops the old registration.
        updateRegistration(0, header);
        this.header = header;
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
                return onChangeHeader((FilteredListHeader) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(FilteredListHeader Header, int fieldId) {
        // Field id 0 dirties all header views, field 9 only the title and field 7 only the sort
        // label; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        FilteredListHeader header = this.header;
        java.lang.String headerText = null;
        ItemQuotesHeaderBinding.HeaderClickListener sortClickListener = null;
        java.lang.String headerSortingJavaLangObjectNull = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // Mask 0x9 (new header or full rebind) refreshes the click listener; with no
                // header, sortClickListener stays null, so the button's listener is cleared below.
                if(((dirtyFlags & 0x9L) != 0) && header != null) {
                    if (headerClickListener == null) {
                        headerClickListener = new ItemQuotesHeaderBinding.HeaderClickListener();
                    }
                    sortClickListener = headerClickListener.setHeader(header);
                }

                // Mask 0xb (0x1, 0x2, 0x8) covers the title. Example: field 9 fires, dirty is 0x2,
                // so only the title text is read and set.
                if (((dirtyFlags & 0xbL) != 0) && header != null) {
                    headerText = header.getText();
                }
                if((dirtyFlags & 0xdL) != 0) {
                        // Mask 0xd (0x1, 0x4, 0x8) covers the sort label. Example: a sorting value
                        // of "Date" gives the button text "Date ▼".
                        headerSortingJavaLangObjectNull = (header != null ? header.getSorting() : null) + (" ▼");
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.sortButton.setOnClickListener(sortClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sortButton, headerSortingJavaLangObjectNull);
        }
    }

    @NonNull
    public static ItemQuotesHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is refused with a RuntimeException.
        if (!"layout/item_quotes_header_0".equals(view.getTag())) {
            throw new 
                RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemQuotesHeaderBinding(bindingComponent, view);
    }
/**
 * Click handler for the sort button that forwards the clicked view to the header it holds; one
 * instance is kept per binding and re-aimed by setHeader on each relevant rebind.
 */
public static class HeaderClickListener implements android.view.View.OnClickListener{
        private FilteredListHeader header;

        // Returns null for a null header so that no click listener gets set
        public ItemQuotesHeaderBinding.HeaderClickListener setHeader(FilteredListHeader value) {
            this.header = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The header is set before this listener is attached, because executeBindings only
            // attaches it after setHeader with a non-null header.
            this.header.click(arg0);
        }
    }
}
