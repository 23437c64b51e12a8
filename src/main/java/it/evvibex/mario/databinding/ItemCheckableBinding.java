/*
 * Binds a checkable row, a check box and a label, to a CheckableItem in both directions: item
 * changes update the views, and user toggles are written back through checkedListener. setItem
 * registers the item in observation slot 0, so its property notifications arrive in onChangeItem.
 * That method maps each field id to its own dirty bit, letting executeBindings refresh only the
 * affected view. The full-rebind bit 0x8 refreshes everything and installs the check-box listener.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.evvibex.mario.model.CheckableItem;

public class ItemCheckableBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CheckBox checkBox;
    @NonNull
    private final TextView label;
    @Nullable
    private CheckableItem item;
    // Bits of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public ItemCheckableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Installed on the check box as its inverse-binding listener; it reads the item at callback
     * time, so it follows whichever item is currently set and does nothing when none is.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Writes the state the user picked on the check box back to the item
        boolean callbackArg_0 = checkBox.isChecked();
        boolean itemJavaLangObjectNull = false;
        CheckableItem item = ItemCheckableBinding.this.item;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.setChecked(callbackArg_0);
        }
    }
};

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full rebind; 0x1 marks a new item or a whole-item change, 0x2
                // field 2 and 0x4 field 9.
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
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setItem((CheckableItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CheckableItem item) {
        // Registering before storing moves observation from the previous item to the new one; a
        // null item just drops the old registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CheckableItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CheckableItem Item, int fieldId) {
        // Field id 0 dirties everything the item drives, field 2 only the checked state and field
        // 9 only the label, as the masks in executeBindings show; other ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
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
        CheckableItem item = this.item;
        java.lang.String textText = null;
        boolean itemChecked = false;

        if ((dirtyFlags & 0xfL) != 0) {
                // Mask 0xd (0x1, 0x4, 0x8) covers the label and 0xb (0x1, 0x2, 0x8) the check box.
                // Example: field 2 fires, dirty is 0x2, so only isChecked is read and only the box
                // updates.
                if (((dirtyFlags & 0xdL) != 0) && item != null) {
                    textText = item.getText();
                }
                if (((dirtyFlags & 0xbL) != 0) && item != null) {
                    itemChecked = item.isChecked();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With no item, itemChecked stays false and the box is cleared; the adapter skips the
            // call when the box already shows that state, so the write-back from checkedListener
            // does not bounce.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemChecked);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full-rebind bit installs the listener, so it is attached once rather than
            // on every item change; the null plain listener means no other change callback is
            // kept.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no item the label gets null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, textText);
        }
    }

    @NonNull
    public static ItemCheckableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is refused with a RuntimeException.
        if (!"layout/item_checkable_0".equals(view.getTag())) {
            throw new 
                RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemCheckableBinding(bindingComponent, view);
    }

}
