/*
 * Binds a switch row, a label and a Switch, to a CheckableItem in both directions: item changes
 * update the views, and user toggles are written back through checkedListener. setItem registers
 * the item in observation slot 0, so its notifications arrive in onChangeItem. That method turns
 * each field id into its own dirty bit, letting executeBindings touch only the affected view. The
 * full-rebind bit 0x8 refreshes both views and installs the switch listener.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import it.evvibex.mario.model.CheckableItem;

public class ItemCheckableSwitchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView label;
    @NonNull
    private final Switch switchView;
    @Nullable
    private CheckableItem item;
    // Bits of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public ItemCheckableSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchView = (Switch) bindings[2];
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Installed on the switch as its inverse-binding listener; it reads the item at callback time,
     * so it tracks the current item and ignores toggles when none is set.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Writes the state the user picked on the switch back to the item
        boolean callbackArg_0 = switchView.isChecked();
        boolean itemJavaLangObjectNull = false;
        CheckableItem item = ItemCheckableSwitchBinding.this.item;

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
                // field 9 and 0x4 field 2, the reverse bit order of the check-box row for the same
                // fields.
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
        // null item only drops the old registration.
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
        // Field id 0 dirties both views, field 9 only the label and field 2 only the switch; other
        // ids are ignored and return false.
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
        else if (fieldId == 2) {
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
        boolean itemChecked = false;
        java.lang.String textText = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // Mask 0xd (0x1, 0x4, 0x8) covers the switch and 0xb (0x1, 0x2, 0x8) the label.
                // Example: field 9 fires, dirty is 0x2, so only getText runs and only the label
                // changes.
                if (((dirtyFlags & 0xdL) != 0) && item != null) {
                    itemChecked = item.isChecked();
                }
                if (((dirtyFlags & 0xbL) != 0) && item != null) {
                    textText = item.getText();
                }
        }
        // With no item the label gets null text.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, textText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no item the switch is turned off; the adapter skips the call when the state
            // already matches, so the write-back from checkedListener does not loop.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, itemChecked);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full-rebind bit installs the listener, so it is attached once, with no
            // plain change listener kept beside it.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }

    @NonNull
    public static ItemCheckableSwitchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is refused with a RuntimeException.
        if (!"layout/item_checkable_switch_0".equals(view.getTag())) {
            throw new 
                RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ItemCheckableSwitchBinding(bindingComponent, view);
    }

}
