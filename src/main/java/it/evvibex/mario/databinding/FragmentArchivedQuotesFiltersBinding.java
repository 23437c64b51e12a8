/*
 * Two-way binding between an ArchivedFiltersState and a filter form: three checkboxes with labels
 * that follow statusItems 0, 1 and 2, and a RecyclerView that lists categoryItems with
 * switchItemLayout. setFilters watches the state in observable slot 4, and executeBindings watches
 * item 2, item 0, item 1 and the category list in slots 1, 2, 3 and 0. onFieldChange sends each
 * change callback to a handler that sets a dirty bit. executeBindings then reads only the values
 * whose bits are set and writes only the matching views. Three InverseBindingListeners copy each
 * checkbox's checked state back into its CheckableItem.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.model.CheckableItem;
import it.evvibex.mario.view.worker.filters.ArchivedFiltersState;

import java.util.List;

public class FragmentArchivedQuotesFiltersBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private ArchivedFiltersState filters;
    /**
     * Attached to the first checkbox in the first full pass of executeBindings. It writes the
     * box's new state into statusItems.get(0), which makes that item report a change that may
     * trigger a rebind.
     */
    private InverseBindingListener firstCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // filters.statusItems.get(0).checked = firstCheckBox.isChecked()
            boolean filtersStatusItems0ItemCheckedFirstCheckBoxGetChecked = firstCheckBox.isChecked();
            CheckableItem filtersStatusItems0 = null;
            // If filters, its statusItems or the entry is null, the click is not stored in the
            // model.
            if (((filters) != (null))) {
                List<CheckableItem> filtersStatusItems = filters.statusItems;
                if (((filtersStatusItems) != (null))) {
                    // statusItems must hold at least three entries once filters is set, because
                    // this listener and the others call get(0), get(1) and get(2) with no size
                    // check.
                    filtersStatusItems0 = filtersStatusItems.get(0);
                    if (((filtersStatusItems0) != (null))) {
                        filtersStatusItems0.setChecked(filtersStatusItems0ItemCheckedFirstCheckBoxGetChecked);
                    }
                }
            }
        }
    };
    /**
     * Same chain as the first listener, for the second checkbox and statusItems.get(1).
     */
    private InverseBindingListener secondCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // filters.statusItems.get(1).checked = secondCheckBox.isChecked()
            boolean filtersStatusItems1ItemCheckedSecondCheckBoxGetChecked = secondCheckBox.isChecked();
            CheckableItem filtersStatusItems1 = null;
            if (((filters) != (null))) {
                List<CheckableItem> filtersStatusItems = filters.statusItems;
                if (((filtersStatusItems) != (null))) {
                    filtersStatusItems1 = filtersStatusItems.get(1);
                    if (((filtersStatusItems1) != (null))) {
                        filtersStatusItems1.setChecked(filtersStatusItems1ItemCheckedSecondCheckBoxGetChecked);
                    }
                }
            }
        }
    };
    /**
     * Same chain as the first listener, for the third checkbox and statusItems.get(2).
     */
    private InverseBindingListener thirdCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // filters.statusItems.get(2).checked = thirdCheckBox.isChecked()
            boolean filtersStatusItems2ItemCheckedThirdCheckBoxGetChecked = thirdCheckBox.isChecked();
            CheckableItem filtersStatusItems2 = null;
            if (((filters) != (null))) {
                List<CheckableItem> filtersStatusItems = filters.statusItems;
                if (((filtersStatusItems) != (null))) {
                    filtersStatusItems2 = filtersStatusItems.get(2);
                    if (((filtersStatusItems2) != (null))) {
                        filtersStatusItems2.setChecked(filtersStatusItems2ItemCheckedThirdCheckBoxGetChecked);
                    }
                }
            }
        }
    };
    /**
     * Bits: 0x1 category list, 0x2/0x4/0x8 item 2/0/1 replaced as a whole, 0x10 filters, 0x20/0x40
     * item 2 checked/text, 0x80/0x100 item 0 checked/text, 0x200/0x400 item 1 checked/text, 0x800
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final CheckBox firstCheckBox;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final CheckBox secondCheckBox;
    @NonNull
    private final TextView secondText;
    @NonNull
    private final CheckBox thirdCheckBox;
    @NonNull
    private final TextView thirdText;
    @NonNull
    private final RecyclerView recyclerView;

    public FragmentArchivedQuotesFiltersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves five observable slots, 0–4, which updateRegistration fills with the category
        // list, items 2, 0 and 1, and filters.
        super(bindingComponent, root, 5);
        // Every view here has a binding tag, so sViewsWithIds is null and the 8 slots are filled
        // by tag index alone.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstCheckBox = (CheckBox) bindings[1];
        this.firstCheckBox.setTag(null);
        this.firstText = (TextView) bindings[2];
        this.firstText.setTag(null);
        this.secondCheckBox = (CheckBox) bindings[3];
        this.secondCheckBox.setTag(null);
        this.secondText = (TextView) bindings[4];
        this.secondText.setTag(null);
        this.thirdCheckBox = (CheckBox) bindings[5];
        this.thirdCheckBox.setTag(null);
        this.thirdText = (TextView) bindings[6];
        this.thirdText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning only 0x800 is enough, because every mask tested in executeBindings
            // includes 0x800. The first pass therefore reads and writes everything and attaches
            // the listeners.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is handled; other ids return false, and a value of the wrong type
        // makes the cast throw.
        if (10 == variableId) {
            setFilters((ArchivedFiltersState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFilters(@Nullable ArchivedFiltersState filters) {
        // Moves slot 4 from any previous state object to the new one, so that later whole-object
        // changes arrive at onFiltersChanged. A null value ends the watching.
        updateRegistration(4, filters);
        this.filters = filters;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the library to run executeBindings. Unknown slots return false, and
        // no rebind is scheduled for them.
        switch (localFieldId) {
            case 0 :
                return onListChanged((ObservableArrayList<CheckableItem>) object, fieldId);
            case 1 :
                return onItemChanged((CheckableItem) object, fieldId);
            case 2 :
                return onFirstItemChanged((CheckableItem) object, fieldId);
            case 3 :
                return onSecondItemChanged((CheckableItem) object, fieldId);
            case 4 :
                return onFiltersChanged((ArchivedFiltersState) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts, the id the binding library sends for a change to the whole object,
     * which here is a list change. It sets 0x1, which makes the adapter be set again.
     */
    private boolean onListChanged(ObservableArrayList<CheckableItem> listChanged, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 holds statusItems.get(2), so these bits affect only the third checkbox and label.
     */
    private boolean onItemChanged(CheckableItem itemChanged, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            // checked
            case 2: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            // text
            case 9: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 holds statusItems.get(0), which drives the first checkbox and label.
     */
    private boolean onFirstItemChanged(CheckableItem firstItemChanged, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            // checked
            case 2: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            // text
            case 9: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds statusItems.get(1), which drives the second checkbox and label.
     */
    private boolean onSecondItemChanged(CheckableItem secondItemChanged, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            // checked
            case 2: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
            // text
            case 9: {
                synchronized(this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Setting 0x10 here sends the pass through every item branch and the list branch, since 0x10
     * is part of each of those masks.
     */
    private boolean onFiltersChanged(ArchivedFiltersState filtersChanged, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy is taken and cleared under the lock, so changes reported during the pass set
        // new bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableArrayList filtersCategoryItems = null;
        boolean filtersStatusItems0ItemChecked = false;
        String filtersStatusItems0Text = null;
        List<CheckableItem> filtersStatusItems = null;
        CheckableItem filtersStatusItems0 = null;
        CheckableItem filtersStatusItems1 = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding filtersSwitchItemLayout = null;
        CheckableItem filtersStatusItems2 = null;
        ArchivedFiltersState filters = this.filters;
        boolean filtersStatusItems1ItemChecked = false;
        boolean filtersStatusItems2ItemChecked = false;
        String filtersStatusItems1Text = null;
        String filtersStatusItems2Text = null;

        if ((dirtyFlags & 0xfffL) != 0) {
                // 0xffe leaves out 0x1, so a change to the category list alone does not read
                // statusItems again.
                if ((dirtyFlags & 0xffeL) != 0) {
                        // read filters.statusItems
                        if (filters != null) {
                            filtersStatusItems = filters.statusItems;
                        }

                        // 0x872 covers item 2 being replaced, its checked or text field, filters
                        // and a full invalidation. Within it, 0x832 reads only the checked state
                        // and 0x852 only the text.
                        if ((dirtyFlags & 0x872L) != 0) {
                            // read filters.statusItems.get(2)
                            if (filtersStatusItems != null) {
                                filtersStatusItems2 = filtersStatusItems.get(2);
                            }
                            // Registering again on every read points slot 1 at the item now at
                            // index 2 and stops watching a replaced item. A null item clears the
                            // slot.
                            updateRegistration(1, filtersStatusItems2);
                            if ((dirtyFlags & 0x832L) != 0 && filtersStatusItems2 != null) {
                                filtersStatusItems2ItemChecked = filtersStatusItems2.isChecked();
                            }
                            if ((dirtyFlags & 0x852L) != 0 && filtersStatusItems2 != null) {
                                filtersStatusItems2Text = filtersStatusItems2.getText();
                            }
                        }
                        // Example: item 0's text changes, so slot 2 reports field 9 and sets
                        // 0x100. 0x100 falls in 0x994, so item 0 is read again. It is not in
                        // 0x894, so the checked state is skipped. It is in 0x914, so only the text
                        // is read and only firstText is updated.
                        if ((dirtyFlags & 0x994L) != 0) {
                            // read filters.statusItems.get(0)
                            if (filtersStatusItems != null) {
                                filtersStatusItems0 = filtersStatusItems.get(0);
                            }
                            updateRegistration(2, filtersStatusItems0);
                            if ((dirtyFlags & 0x894L) != 0 && filtersStatusItems0 != null) {
                                filtersStatusItems0ItemChecked = filtersStatusItems0.isChecked();
                            }
                            if ((dirtyFlags & 0x914L) != 0 && filtersStatusItems0 != null) {
                                filtersStatusItems0Text = filtersStatusItems0.getText();
                            }
                        }
                        if ((dirtyFlags & 0xe18L) != 0) {
                            // read filters.statusItems.get(1)
                            if (filtersStatusItems != null) {
                                filtersStatusItems1 = filtersStatusItems.get(1);
                            }
                            updateRegistration(3, filtersStatusItems1);
                            if ((dirtyFlags & 0xc18L) != 0 && filtersStatusItems1 != null) {
                                filtersStatusItems1Text = filtersStatusItems1.getText();
                            }
                            if ((dirtyFlags & 0xa18L) != 0 && filtersStatusItems1 != null) {
                                filtersStatusItems1ItemChecked = filtersStatusItems1.isChecked();
                            }
                        }
                }

            // 0x811 covers a list change, a new filters object and invalidateAll. Both the
            // category list and switchItemLayout come from filters.
            if ((dirtyFlags & 0x811L) != 0) {
                    if (filters != null) {
                        // read filters.categoryItems
                        filtersCategoryItems = filters.categoryItems;
                        // read filters.switchItemLayout
                        filtersSwitchItemLayout = filters.switchItemLayout;
                    }
                    // Watching the list in slot 0 lets list changes set 0x1. When filters is null,
                    // the slot is cleared.
                    updateRegistration(0, filtersCategoryItems);
            }
        }
        // Each view update below uses the same mask as the read above it, so a view is written
        // only when its value was read in this pass.
        if ((dirtyFlags & 0x894L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, filtersStatusItems0ItemChecked);
        }
        // Only a full invalidation, such as the one the constructor triggers, attaches the inverse
        // listeners and the linear layout manager. A filters change does not attach them again.
        if ((dirtyFlags & 0x800L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.firstCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.secondCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.thirdCheckedListener);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x914L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, filtersStatusItems0Text);
        }
        if ((dirtyFlags & 0xa18L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, filtersStatusItems1ItemChecked);
        }
        if ((dirtyFlags & 0xc18L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, filtersStatusItems1Text);
        }
        if ((dirtyFlags & 0x832L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, filtersStatusItems2ItemChecked);
        }
        if ((dirtyFlags & 0x852L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, filtersStatusItems2Text);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            // The adapter is set again with the current item layout and list whenever the list,
            // filters or everything is invalidated. It is given null for the adapter, item ids and
            // view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, filtersSwitchItemLayout, filtersCategoryItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    @NonNull
    public static FragmentArchivedQuotesFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static FragmentArchivedQuotesFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentArchivedQuotesFiltersBinding>inflate(inflater, R.layout.fragment_archived_quotes_filters, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentArchivedQuotesFiltersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view that carries this layout's marker tag is accepted; any other tag throws
        // RuntimeException.
        if (!"layout/fragment_archived_quotes_filters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentArchivedQuotesFiltersBinding(bindingComponent, view);
    }
}
