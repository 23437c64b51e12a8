/*
 * Data binding for one template row. The constructor maps the four views from the root, creates
 * two click callbacks with ids 1 and 2, and marks everything dirty. Setting the item, or a change
 * notification from it, ORs bits into mDirtyFlags. executeBindings takes and clears those bits
 * under the lock and updates only the views they touch. Clicks go through
 * _internalCallbackOnClick, which reads the current item at click time, so the listeners set once
 * stay valid when the item is replaced.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.evvibex.mario.model.TemplateItem;

/**
 * Binds one TemplateItem of the templates list: its name and text, a click on the row to
 * onItemClick and a click on the edit icon to onEditClick. Dirty bits: 0x1 the whole item, 0x2 its
 * name, 0x4 its text, 0x8 a full rebind requested by invalidateAll.
 */
public class ItemTemplateBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout row;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView templateText;
    @NonNull
    public final ImageView editButton;
    @Nullable
    private TemplateItem template;
    @Nullable
    private final View.OnClickListener rowCallback;
    @Nullable
    private final View.OnClickListener editCallback;
    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemTemplateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, 0, for the item: TemplateItem notifies name (6) and text (9).
        super(bindingComponent, root, 1);
        // 4 is the number of views to map; indexes 0 to 3 are the row, name, text and edit icon as
        // assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.row = (LinearLayout) bindings[0];
        this.row.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.templateText = (TextView) bindings[2];
        this.templateText.setTag(null);
        this.editButton = (ImageView) bindings[3];
        this.editButton.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick to tell the row apart
        // from the edit icon.
        rowCallback = new OnClickListener(this, 1);
        editCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone is enough, because the 0xb and 0xd masks in
            // executeBindings both include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 8: binding id of the "template" variable, as TemplatesListViewModel's item binding sets it.
        if (8 == variableId) {
            setTemplate((TemplateItem) variable);
            return true;
        }
        return false;
    }

    public void setTemplate(@Nullable TemplateItem template) {
        // Moves observation of slot 0 to the new item, so changes to the old item no longer mark
        // this row dirty.
        updateRegistration(0, template);
        this.template = template;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; fieldId 0 means the whole item changed.
        if (localFieldId != 0) {
            return false;
        }
        long flag;
        if (fieldId == 0) {
            flag = 0x1L;
        } else if (fieldId == 6) {
            flag = 0x2L;
        } else if (fieldId == 9) {
            flag = 0x4L;
        } else {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TemplateItem template = this.template;
        String name = null;
        String text = null;
        // 0xb covers the item, its name or a full rebind; 0xd covers the item, its text or a full
        // rebind. Example: a text-only notification gives flags 0x4, so only templateText is set
        // and nameText is left alone.
        if ((dirtyFlags & 0xbL) != 0 && template != null) {
            name = template.getName();
        }
        if ((dirtyFlags & 0xdL) != 0 && template != null) {
            text = template.getText();
        }
        // Listeners are set only on a full rebind, because the two callbacks never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.row.setOnClickListener(rowCallback);
            this.editButton.setOnClickListener(editCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null item the text is set to null, which empties the row.
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.templateText, text);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TemplateItem template = this.template;
        // A click before any item is set does nothing.
        if (template == null) {
            return;
        }
        if (sourceId == 1) {
            template.onItemClick(callbackArg_0);
        } else {
            template.onEditClick(callbackArg_0);
        }
    }

    @NonNull
    public static ItemTemplateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses a view whose tag does not mark it as inflated from this layout.
        if (!"layout/item_template_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTemplateBinding(bindingComponent, view);
    }
}
