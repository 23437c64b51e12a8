/*
 * Keeps a filter screen's checkboxes, row labels, row visibility and a RecyclerView in step with
 * one ActiveFiltersState, in both directions. From model to view, setFilters and the observers
 * added by updateRegistration OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock, re-reads only the values whose bits are set,
 * re-registers observers on the objects it just read, and writes the results into the views. From
 * view to model, each checkbox's InverseBindingListener copies its checked state into the matching
 * CheckableItem or ObservableBoolean. mDirtyFlags is the state these paths share, and it is only
 * touched inside synchronized(this).
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import it.evvibex.mario.R;
import it.evvibex.mario.model.CheckableItem;
import it.evvibex.mario.view.worker.filters.ActiveFiltersState;

import java.util.List;

/**
 * Binds the active-filters layout to an ActiveFiltersState. Ten category rows come from
 * categoryItems.get(0..9), two status rows from statusItems.get(0..1), two boxes from hasSelection
 * and noSelection, and the recycler from filters.timingItems. Checkbox taps are written back to the same
 * objects by the inverse listeners.
 */
public class FragmentActiveQuotesFiltersBinding extends ViewDataBinding  {

    /**
     * A null value tells mapBindings that the layout pulls in no included layouts, so every bound
     * view comes straight from this layout's own hierarchy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means no views are collected purely by id. mapBindings fills only the binding-tagged
     * slots, and the constructor reads all 38 of them back by index.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Index 0 of the mapped views. Nothing in executeBindings writes to it; the constructor only
     * clears its tag.
     */
    @NonNull
    private final ScrollView mScrollView;
    /**
     * Two-way bound to filters.hasSelection. executeBindings pushes hasSelection.get() into it
     * when bit 9, 11 or 40 is dirty, and mSelectAllListener copies taps back into the same
     * ObservableBoolean.
     */
    @NonNull
    private final CheckBox mSelectAllCheckBox;
    /**
     * Row wrapper for categoryItems.get(1). Visibility is the only property written to it:
     * View.GONE when the entry's text is null or empty (which includes a null entry, list or
     * filters), otherwise View.VISIBLE. The other nine containers follow the same rule for their
     * own index.
     */
    @NonNull
    private final LinearLayout mItem1Container;
    /**
     * Two-way bound to categoryItems.get(1).isChecked(). mItem1Listener writes taps back to the
     * same index, so both sides must keep naming the same entry if the rows are ever remapped.
     */
    @NonNull
    private final CheckBox mItem1CheckBox;
    /**
     * Shows categoryItems.get(1).getText(). It is set to null when the entry or filters is
     * missing, in the same write step that sets the container's visibility.
     */
    @NonNull
    private final TextView mItem1Label;
    @NonNull
    private final LinearLayout mItem2Container;
    @NonNull
    private final CheckBox mItem2CheckBox;
    @NonNull
    private final TextView mItem2Label;
    @NonNull
    private final LinearLayout mItem3Container;
    @NonNull
    private final CheckBox mItem3CheckBox;
    @NonNull
    private final TextView mItem3Label;
    @NonNull
    private final LinearLayout mItem4Container;
    /**
     * Two-way bound to filters.noSelection, observed in slot 7. executeBindings pushes
     * noSelection.get() into it and mFlagListener writes taps back. This binding never links it to
     * mSelectAllCheckBox; the two booleans are read and written independently.
     */
    @NonNull
    private final CheckBox mFlagCheckBox;
    @NonNull
    private final CheckBox mItem4CheckBox;
    @NonNull
    private final TextView mItem4Label;
    @NonNull
    private final LinearLayout mItem5Container;
    @NonNull
    private final CheckBox mItem5CheckBox;
    @NonNull
    private final TextView mItem5Label;
    @NonNull
    private final LinearLayout mItem6Container;
    @NonNull
    private final CheckBox mItem6CheckBox;
    @NonNull
    private final TextView mItem6Label;
    @NonNull
    private final LinearLayout mItem7Container;
    @NonNull
    private final CheckBox mItem7CheckBox;
    /**
     * Bound to statusItems.get(0) rather than to a category entry. No container is bound for the
     * status rows, so an empty status text never hides anything.
     */
    @NonNull
    private final CheckBox mSubItem1CheckBox;
    @NonNull
    private final TextView mItem7Label;
    @NonNull
    private final LinearLayout mItem8Container;
    @NonNull
    private final CheckBox mItem8CheckBox;
    @NonNull
    private final TextView mItem8Label;
    @NonNull
    private final LinearLayout mItem9Container;
    @NonNull
    private final CheckBox mItem9CheckBox;
    @NonNull
    private final TextView mItem9Label;
    /**
     * Shows filters.timingItems, with filters.switchItemLayout as its ItemBinding. It gets a
     * linear layout manager once, on a bit-40 pass, and a fresh setAdapter call whenever bit 2, 9
     * or 40 is dirty.
     */
    @NonNull
    private final RecyclerView mRecyclerView;
    /**
     * Shows statusItems.get(0).getText(). Unlike the category labels, its visibility is never
     * touched.
     */
    @NonNull
    private final TextView mSubItem1Label;
    @NonNull
    private final CheckBox mSubItem2CheckBox;
    @NonNull
    private final TextView mSubItem2Label;
    /**
     * Row wrapper for categoryItems.get(0). Its mapped view index is 7, after the status views at
     * 3 to 6, so field order, view index and list index all differ; the constructor's casts depend
     * only on the view index.
     */
    @NonNull
    private final LinearLayout mItem0Container;
    @NonNull
    private final CheckBox mItem0CheckBox;
    @NonNull
    private final TextView mItem0Label;
    /**
     * Current model, or null before setFilters runs or after it is given null. Both
     * executeBindings and the inverse listeners read this field fresh each time, so after
     * setFilters the next tap writes into the new state. With null, every read falls back to a
     * default: null text, hidden category rows, unchecked boxes and a null item list for the
     * recycler.
     */
    @Nullable
    private ActiveFiltersState mFilters;
    /**
     * Copies mSelectAllCheckBox into filters.hasSelection whenever the box's checked state
     * changes; executeBindings attaches it on the bit-40 pass. A null filters or a null
     * hasSelection ends the call silently, leaving the box changed but the model untouched until a
     * later pass overwrites the box.
     */
    private InverseBindingListener mSelectAllListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of filters.hasSelection.get()
            //         is filters.hasSelection.set(selectAllCheckBox.isChecked())
            boolean stateCheckBoxisChecked = ((mSelectAllCheckBox.isChecked()));
            // Reading mFilters into a local once keeps the null check and the later dereference on
            // the same object, even if setFilters replaces the field meanwhile.
            ActiveFiltersState filters = mFilters;
            // filters.hasSelection
            ObservableBoolean hasSelection = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.hasSelection != null
            boolean hasSelectionJavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            // When filters is null nothing is stored. The box keeps the user's state until a pass
            // with bit 9, 11 or 40 writes hasSelection's value (or false) back into it.
            if (filtersJavaLangObjectNull) {

                hasSelection = filters.hasSelection;

                hasSelectionJavaLangObjectNull = (hasSelection) != (null);
                if (hasSelectionJavaLangObjectNull) {

                    // ObservableBoolean.set notifies only when the value really changes, so a tap
                    // that already matches the model causes no rebind. A real change comes back
                    // through slot 11, whose handler onFlagChanged sets bit 11 (0x800) and so
                    // reruns only the hasSelection read and this box's setChecked.
                    hasSelection.set((stateCheckBoxisChecked));
                }
            }
        }
    };
    /**
     * Writes mItem1CheckBox's state into categoryItems.get(1). The same pattern repeats in each
     * category listener with its own index from 0 to 9, while the two status listeners use
     * statusItems indexes 0 and 1. Nothing is stored when filters, the list or that entry is null.
     */
    private InverseBindingListener mItem1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item1CheckBox.isChecked())
            boolean item1CheckBoxisChecked = ((mItem1CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(1)
            CheckableItem filtersCategoryItems1 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems1JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                // The list field is read again on every tap, so replacing filters.categoryItems
                // with a new list takes effect here at once, even before any rebind re-registers
                // the row observers.
                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems1JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems1JavaLangObjectNull) {

                    // Needs at least two entries here. List.get on a shorter list throws
                    // IndexOutOfBoundsException, which would surface from inside the checkbox's
                    // change callback.
                    filtersCategoryItems1 = filtersCategoryItems.get(1);

                    item = filtersCategoryItems1;

                    if ((item) != (null)) {

                        // Whether this causes a rebind depends on CheckableItem. Only a
                        // notification with fieldId 2 on slot 1 sets the checkbox bit (0x80000);
                        // fieldId 9 would set the label bit instead, and fieldId 0 both.
                        item.setChecked((item1CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem2CheckBox into categoryItems.get(2), the entry that executeBindings
     * observes in slot 6.
     */
    private InverseBindingListener mItem2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item2CheckBox.isChecked())
            boolean item2CheckBoxisChecked = ((mItem2CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(2)
            CheckableItem filtersCategoryItems2 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems2JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems2JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems2JavaLangObjectNull) {

                    filtersCategoryItems2 = filtersCategoryItems.get(2);

                    item = filtersCategoryItems2;

                    if ((item) != (null)) {

                        item.setChecked((item2CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem3CheckBox into categoryItems.get(3), observed in slot 10; the list
     * needs at least four entries here.
     */
    private InverseBindingListener mItem3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item3CheckBox.isChecked())
            boolean item3CheckBoxisChecked = ((mItem3CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(3)
            CheckableItem filtersCategoryItems3 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems3JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems3JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems3JavaLangObjectNull) {

                    filtersCategoryItems3 = filtersCategoryItems.get(3);

                    item = filtersCategoryItems3;

                    if ((item) != (null)) {

                        item.setChecked((item3CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Copies mFlagCheckBox into filters.noSelection. A real change comes back through slot 7,
     * whose handler onSelectAllChanged sets bit 7 (0x80) and so reruns only the noSelection read
     * and this box's setChecked.
     */
    private InverseBindingListener mFlagListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of filters.noSelection.get()
            //         is filters.noSelection.set(flagCheckBox.isChecked())
            boolean flagCheckBoxisChecked = ((mFlagCheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // filters.noSelection
            ObservableBoolean noSelection = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.noSelection != null
            boolean noSelectionJavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                noSelection = filters.noSelection;

                noSelectionJavaLangObjectNull = (noSelection) != (null);
                // A null noSelection is skipped, so the tap is kept only in the view until the
                // next pass that reads noSelection writes false into the box.
                if (noSelectionJavaLangObjectNull) {

                    noSelection.set((flagCheckBoxisChecked));
                }
            }
        }
    };
    /**
     * Same write-back for mItem4CheckBox into categoryItems.get(4), observed in slot 14.
     */
    private InverseBindingListener mItem4Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item4CheckBox.isChecked())
            boolean item4CheckBoxisChecked = ((mItem4CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(4)
            CheckableItem filtersCategoryItems4 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems4JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems4JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems4JavaLangObjectNull) {

                    filtersCategoryItems4 = filtersCategoryItems.get(4);

                    item = filtersCategoryItems4;

                    if ((item) != (null)) {

                        item.setChecked((item4CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem5CheckBox into categoryItems.get(5), observed in slot 3.
     */
    private InverseBindingListener mItem5Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item5CheckBox.isChecked())
            boolean item5CheckBoxisChecked = ((mItem5CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(5)
            CheckableItem filtersCategoryItems5 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems5JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems5JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems5JavaLangObjectNull) {

                    filtersCategoryItems5 = filtersCategoryItems.get(5);

                    item = filtersCategoryItems5;

                    if ((item) != (null)) {

                        item.setChecked((item5CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem6CheckBox into categoryItems.get(6), observed in slot 8.
     */
    private InverseBindingListener mItem6Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item6CheckBox.isChecked())
            boolean item6CheckBoxisChecked = ((mItem6CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(6)
            CheckableItem filtersCategoryItems6 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems6JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems6JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems6JavaLangObjectNull) {

                    filtersCategoryItems6 = filtersCategoryItems.get(6);

                    item = filtersCategoryItems6;

                    if ((item) != (null)) {

                        item.setChecked((item6CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem7CheckBox into categoryItems.get(7), observed in slot 5.
     */
    private InverseBindingListener mItem7Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item7CheckBox.isChecked())
            boolean item7CheckBoxisChecked = ((mItem7CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(7)
            CheckableItem filtersCategoryItems7 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems7JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems7JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems7JavaLangObjectNull) {

                    filtersCategoryItems7 = filtersCategoryItems.get(7);

                    item = filtersCategoryItems7;

                    if ((item) != (null)) {

                        item.setChecked((item7CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Writes mSubItem1CheckBox into statusItems.get(0), observed in slot 4. A non-null statusItems
     * needs at least one entry here, or get(0) throws from the change callback.
     */
    private InverseBindingListener mSubItem1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(subItem1CheckBox.isChecked())
            boolean subItem1CheckBoxisChecked = ((mSubItem1CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.statusItems
            List<CheckableItem> filtersStatusItems = null;
            // filters.statusItems.get(0)
            CheckableItem filtersStatusItems0 = null;
            // filters.statusItems != null
            boolean filtersStatusItems0JavaLangObjectNull = false;
            // item
            CheckableItem item = null;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersStatusItems = filters.statusItems;

                filtersStatusItems0JavaLangObjectNull = (filtersStatusItems) != (null);
                if (filtersStatusItems0JavaLangObjectNull) {

                    // Index 0 of the status list, not of categoryItems; the status rows and
                    // category rows never share entries in this binding.
                    filtersStatusItems0 = filtersStatusItems.get(0);

                    item = filtersStatusItems0;

                    if ((item) != (null)) {

                        item.setChecked((subItem1CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem8CheckBox into categoryItems.get(8), observed in slot 0; the list
     * needs at least nine entries here.
     */
    private InverseBindingListener mItem8Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item8CheckBox.isChecked())
            boolean item8CheckBoxisChecked = ((mItem8CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(8)
            CheckableItem filtersCategoryItems8 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems8JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems8JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems8JavaLangObjectNull) {

                    filtersCategoryItems8 = filtersCategoryItems.get(8);

                    item = filtersCategoryItems8;

                    if ((item) != (null)) {

                        item.setChecked((item8CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem9CheckBox into categoryItems.get(9). Index 9 is the highest read
     * anywhere, so this is the listener that needs categoryItems to hold ten entries.
     */
    private InverseBindingListener mItem9Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item9CheckBox.isChecked())
            boolean item9CheckBoxisChecked = ((mItem9CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(9)
            CheckableItem filtersCategoryItems9 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems9JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems9JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems9JavaLangObjectNull) {

                    filtersCategoryItems9 = filtersCategoryItems.get(9);

                    item = filtersCategoryItems9;

                    if ((item) != (null)) {

                        item.setChecked((item9CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Writes mSubItem2CheckBox into statusItems.get(1), observed in slot 15. A non-null
     * statusItems needs at least two entries.
     */
    private InverseBindingListener mSubItem2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(subItem2CheckBox.isChecked())
            boolean subItem2CheckBoxisChecked = ((mSubItem2CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.statusItems
            List<CheckableItem> filtersStatusItems = null;
            // filters.statusItems.get(1)
            CheckableItem filtersStatusItems1 = null;
            // filters.statusItems != null
            boolean filtersStatusItems1JavaLangObjectNull = false;
            // item
            CheckableItem item = null;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersStatusItems = filters.statusItems;

                filtersStatusItems1JavaLangObjectNull = (filtersStatusItems) != (null);
                if (filtersStatusItems1JavaLangObjectNull) {

                    // Index 1 is the second status entry; a one-entry status list throws here but
                    // not in mSubItem1Listener.
                    filtersStatusItems1 = filtersStatusItems.get(1);

                    item = filtersStatusItems1;

                    if ((item) != (null)) {

                        item.setChecked((subItem2CheckBoxisChecked));
                    }
                }
            }
        }
    };
    /**
     * Same write-back for mItem0CheckBox into categoryItems.get(0), observed in slot 12.
     */
    private InverseBindingListener mItem0Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.isChecked()
            //         is item.setChecked(item0CheckBox.isChecked())
            boolean item0CheckBoxisChecked = ((mItem0CheckBox.isChecked()));
            ActiveFiltersState filters = mFilters;
            // item
            CheckableItem item = null;
            // filters.categoryItems.get(0)
            CheckableItem filtersCategoryItems0 = null;
            // filters != null
            boolean filtersJavaLangObjectNull = false;
            // filters.categoryItems
            List<CheckableItem> filtersCategoryItems = null;
            // filters.categoryItems != null
            boolean filtersCategoryItems0JavaLangObjectNull = false;

            filtersJavaLangObjectNull = (filters) != (null);
            if (filtersJavaLangObjectNull) {

                filtersCategoryItems = filters.categoryItems;

                filtersCategoryItems0JavaLangObjectNull = (filtersCategoryItems) != (null);
                if (filtersCategoryItems0JavaLangObjectNull) {

                    filtersCategoryItems0 = filtersCategoryItems.get(0);

                    item = filtersCategoryItems0;

                    if ((item) != (null)) {

                        item.setChecked((item0CheckBoxisChecked));
                    }
                }
            }
        }
    };

    /**
     * Takes a view tree already inflated from the layout and resolves its bound views. The 16
     * passed to super is the number of observer slots, matching cases 0 to 15 in onFieldChange;
     * adding a slot means raising this count and extending that switch.
     */
    public FragmentActiveQuotesFiltersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 16);
        // mapBindings returns 38 views indexed by their binding tags, not by field order:
        // bindings[2] is the flag box while bindings[10] is mItem1Container.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.mScrollView = (ScrollView) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view; each mapped view gets
        // the same treatment below.
        this.mScrollView.setTag(null);
        this.mSelectAllCheckBox = (CheckBox) bindings[1];
        this.mSelectAllCheckBox.setTag(null);
        this.mItem1Container = (LinearLayout) bindings[10];
        this.mItem1Container.setTag(null);
        this.mItem1CheckBox = (CheckBox) bindings[11];
        this.mItem1CheckBox.setTag(null);
        this.mItem1Label = (TextView) bindings[12];
        this.mItem1Label.setTag(null);
        this.mItem2Container = (LinearLayout) bindings[13];
        this.mItem2Container.setTag(null);
        this.mItem2CheckBox = (CheckBox) bindings[14];
        this.mItem2CheckBox.setTag(null);
        this.mItem2Label = (TextView) bindings[15];
        this.mItem2Label.setTag(null);
        this.mItem3Container = (LinearLayout) bindings[16];
        this.mItem3Container.setTag(null);
        this.mItem3CheckBox = (CheckBox) bindings[17];
        this.mItem3CheckBox.setTag(null);
        this.mItem3Label = (TextView) bindings[18];
        this.mItem3Label.setTag(null);
        this.mItem4Container = (LinearLayout) bindings[19];
        this.mItem4Container.setTag(null);
        // A view at an index whose type does not match its cast fails here with ClassCastException
        // at construction, before any binding pass runs.
        this.mFlagCheckBox = (CheckBox) bindings[2];
        this.mFlagCheckBox.setTag(null);
        this.mItem4CheckBox = (CheckBox) bindings[20];
        this.mItem4CheckBox.setTag(null);
        this.mItem4Label = (TextView) bindings[21];
        this.mItem4Label.setTag(null);
        this.mItem5Container = (LinearLayout) bindings[22];
        this.mItem5Container.setTag(null);
        this.mItem5CheckBox = (CheckBox) bindings[23];
        this.mItem5CheckBox.setTag(null);
        this.mItem5Label = (TextView) bindings[24];
        this.mItem5Label.setTag(null);
        this.mItem6Container = (LinearLayout) bindings[25];
        this.mItem6Container.setTag(null);
        this.mItem6CheckBox = (CheckBox) bindings[26];
        this.mItem6CheckBox.setTag(null);
        this.mItem6Label = (TextView) bindings[27];
        this.mItem6Label.setTag(null);
        this.mItem7Container = (LinearLayout) bindings[28];
        this.mItem7Container.setTag(null);
        this.mItem7CheckBox = (CheckBox) bindings[29];
        this.mItem7CheckBox.setTag(null);
        this.mSubItem1CheckBox = (CheckBox) bindings[3];
        this.mSubItem1CheckBox.setTag(null);
        this.mItem7Label = (TextView) bindings[30];
        this.mItem7Label.setTag(null);
        this.mItem8Container = (LinearLayout) bindings[31];
        this.mItem8Container.setTag(null);
        this.mItem8CheckBox = (CheckBox) bindings[32];
        this.mItem8CheckBox.setTag(null);
        this.mItem8Label = (TextView) bindings[33];
        this.mItem8Label.setTag(null);
        this.mItem9Container = (LinearLayout) bindings[34];
        this.mItem9Container.setTag(null);
        this.mItem9CheckBox = (CheckBox) bindings[35];
        this.mItem9CheckBox.setTag(null);
        this.mItem9Label = (TextView) bindings[36];
        this.mItem9Label.setTag(null);
        // Index 37 is the last slot, matching the count of 38 passed to mapBindings.
        this.mRecyclerView = (RecyclerView) bindings[37];
        this.mRecyclerView.setTag(null);
        this.mSubItem1Label = (TextView) bindings[4];
        this.mSubItem1Label.setTag(null);
        this.mSubItem2CheckBox = (CheckBox) bindings[5];
        this.mSubItem2CheckBox.setTag(null);
        this.mSubItem2Label = (TextView) bindings[6];
        this.mSubItem2Label.setTag(null);
        this.mItem0Container = (LinearLayout) bindings[7];
        this.mItem0Container.setTag(null);
        this.mItem0CheckBox = (CheckBox) bindings[8];
        this.mItem0CheckBox.setTag(null);
        this.mItem0Label = (TextView) bindings[9];
        this.mItem0Label.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with bit 40 alone and schedules the
        // first pass. Because every mask includes bit 40, that pass attaches the listeners and
        // layout manager and also fills every view.
        invalidateAll();
    }

    /**
     * Forces a full rebind. Assigning rather than OR-ing drops any pending bits, but bit 40 is in
     * every mask, so the pass redoes all their work anyway and also re-attaches the checkbox
     * listeners and layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000000L;
        }
        // Called outside the lock; the pass it schedules takes the lock itself when reading and
        // clearing the flags.
        requestRebind();
    }

    /**
     * Reports true while any bit waits for executeBindings, including right after construction
     * since invalidateAll leaves bit 40 set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for layout variable ids. 10 is the only id handled and goes to setFilters; any
     * other id returns false. A non-ActiveFiltersState passed with id 10 fails the cast, while
     * null passes through and clears the state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setFilters((ActiveFiltersState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: updateRegistration(9) first moves the slot 9 observer from the old state to
     * the new one (or drops it for null), then the field is replaced, then bit 9 is set. Bit 9
     * appears in every value mask, so one pass re-reads every list, entry and boolean and
     * re-registers slots 0 to 15 against the new objects; only the bit-40 setup is skipped.
     */
    public void setFilters(@Nullable ActiveFiltersState Filters) {
        updateRegistration(9, Filters);
        this.mFilters = Filters;
        synchronized(this) {
            // Example: if a text change on categoryItems.get(8) had already set bit 16, the flags
            // become 0x10200 and the pass still redoes everything bit 9 covers.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that property id 10 changed, the same id setVariable
        // accepts for filters.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration. Returning true makes the base class
     * schedule a rebind; returning false ignores the notification. The slots hold categoryItems
     * get(8), get(1), filters.timingItems, get(5), statusItems.get(0), get(7), get(2),
     * filters.noSelection, get(6), filters, get(3), filters.hasSelection, get(0), get(9), get(4)
     * and statusItems.get(1), in order 0 to 15.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast trusts the pairing made by the updateRegistration calls: slot 2 always
        // receives the timingItems list, slots 7 and 11 ObservableBooleans, slot 9 the state, and
        // every other slot a CheckableItem entry. Moving an object to a different slot means
        // changing both sides.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((CheckableItem) object, fieldId);
            case 1 :
                return onItemStateChanged((CheckableItem) object, fieldId);
            case 2 :
                return onItemsChanged((ObservableArrayList<CheckableItem>) object, fieldId);
            case 3 :
                return onSecondItemChanged((CheckableItem) object, fieldId);
            case 4 :
                return onThirdItemChanged((CheckableItem) object, fieldId);
            case 5 :
                return onFourthItemChanged((CheckableItem) object, fieldId);
            case 6 :
                return onFifthItemChanged((CheckableItem) object, fieldId);
            case 7 :
                return onSelectAllChanged((ObservableBoolean) object, fieldId);
            case 8 :
                return onSixthItemChanged((CheckableItem) object, fieldId);
            case 9 :
                return onFiltersChanged((ActiveFiltersState) object, fieldId);
            case 10 :
                return onSeventhItemChanged((CheckableItem) object, fieldId);
            case 11 :
                return onFlagChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onEighthItemChanged((CheckableItem) object, fieldId);
            case 13 :
                return onNinthItemChanged((CheckableItem) object, fieldId);
            case 14 :
                return onTenthItemChanged((CheckableItem) object, fieldId);
            case 15 :
                return onEleventhItemChanged((CheckableItem) object, fieldId);
        }
        // Slot ids outside 0 to 15 fall through here, and no rebind is requested.
        return false;
    }
    /**
     * Slot 0 holds categoryItems.get(8). fieldId 0 marks the whole entry (bit 0), redoing both its
     * label and checkbox. fieldId 9 sets bit 16, which only the text and visibility mask
     * 0x10000010201 contains; fieldId 2 sets bit 17, found only in the checked mask 0x10000020201.
     * Any other fieldId returns false and changes nothing.
     */
    private boolean onItemChanged(CheckableItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds categoryItems.get(1): fieldId 0 sets bit 1, 9 sets bit 18 (label and row
     * visibility), 2 sets bit 19 (checkbox). Example: a checked change sets 0x80000, so the pass
     * re-reads isChecked and calls setChecked on mItem1CheckBox but leaves its label and container
     * alone.
     */
    private boolean onItemStateChanged(CheckableItem ItemState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the timingItems list. Only fieldId 0 counts; it sets bit 2, which reruns
     * setAdapter with the current ItemBinding and list while the category and status rows stay
     * untouched.
     */
    private boolean onItemsChanged(ObservableArrayList<CheckableItem> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds categoryItems.get(5): fieldId 9 sets bit 20 (label and visibility), fieldId 2
     * sets bit 21 (checkbox).
     */
    private boolean onSecondItemChanged(CheckableItem SecondItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds statusItems.get(0). The branches test 2 before 9, but the mapping matches the
     * others: 2 sets bit 22 for mSubItem1CheckBox, 9 sets bit 23 for mSubItem1Label.
     */
    private boolean onThirdItemChanged(CheckableItem ThirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds categoryItems.get(7): fieldId 9 sets bit 24, fieldId 2 sets bit 25.
     */
    private boolean onFourthItemChanged(CheckableItem FourthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds categoryItems.get(2): fieldId 9 sets bit 26, fieldId 2 sets bit 27.
     */
    private boolean onFifthItemChanged(CheckableItem FifthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds filters.noSelection, so this handler feeds mFlagCheckBox. Bit 7 selects the
     * noSelection block, which re-reads the boolean and re-registers slot 7.
     */
    private boolean onSelectAllChanged(ObservableBoolean SelectAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds categoryItems.get(6): fieldId 9 sets bit 28, fieldId 2 sets bit 29.
     */
    private boolean onSixthItemChanged(CheckableItem SixthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is the state object itself. A fieldId 0 notification sets the same bit as setFilters,
     * so every value is re-read from the current lists. Notifications with other ids are not acted
     * on, so replacing a single field such as categoryItems, statusItems, timingItems or
     * switchItemLayout only shows after a fieldId 0 notification or a new setFilters call.
     */
    private boolean onFiltersChanged(ActiveFiltersState Filters, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds categoryItems.get(3): fieldId 9 sets bit 30, fieldId 2 sets bit 31.
     */
    private boolean onSeventhItemChanged(CheckableItem SeventhItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds filters.hasSelection, so bit 11 drives mSelectAllCheckBox through the
     * hasSelection block and its mask 0x10000000a00.
     */
    private boolean onFlagChanged(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds categoryItems.get(0): fieldId 9 sets bit 32, fieldId 2 sets bit 33.
     */
    private boolean onEighthItemChanged(CheckableItem EighthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds categoryItems.get(9): fieldId 9 sets bit 34, fieldId 2 sets bit 35.
     */
    private boolean onNinthItemChanged(CheckableItem NinthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds categoryItems.get(4): fieldId 9 sets bit 36, fieldId 2 sets bit 37.
     */
    private boolean onTenthItemChanged(CheckableItem TenthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds statusItems.get(1), the last of the 24 property bits: fieldId 2 sets bit 38
     * (mSubItem2CheckBox), fieldId 9 sets bit 39 (mSubItem2Label).
     */
    private boolean onEleventhItemChanged(CheckableItem EleventhItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Phase one reads model values for the dirty bits and re-registers observers; phase two writes
     * views. Each view write is guarded by exactly the mask that guarded the read of its value, so
     * a local left at its default is never written into a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a notification that arrives
            // while the views are being written sets fresh bits for the next pass instead of being
            // cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mFilters for the whole pass keeps all rows bound to the same state even if
        // setFilters runs meanwhile; the next pass picks up the new state through bit 9.
        ActiveFiltersState filters = mFilters;
        ObservableArrayList filtersItems = null;
        ItemBinding filtersSwitchItemLayout = null;
        List<CheckableItem> filtersCategoryItems = null;
        List<CheckableItem> filtersStatusItems = null;
        String item0Text = null;
        String item1Text = null;
        String item2Text = null;
        String item3Text = null;
        String item4Text = null;
        String item5Text = null;
        String item6Text = null;
        String item7Text = null;
        String item8Text = null;
        String item9Text = null;
        String subItem1Text = null;
        String subItem2Text = null;
        int item0ContainerVisibility = 0;
        int item1ContainerVisibility = 0;
        int item2ContainerVisibility = 0;
        int item3ContainerVisibility = 0;
        int item4ContainerVisibility = 0;
        int item5ContainerVisibility = 0;
        int item6ContainerVisibility = 0;
        int item7ContainerVisibility = 0;
        int item8ContainerVisibility = 0;
        int item9ContainerVisibility = 0;
        boolean item0IsChecked = false;
        boolean item1IsChecked = false;
        boolean item2IsChecked = false;
        boolean item3IsChecked = false;
        boolean item4IsChecked = false;
        boolean item5IsChecked = false;
        boolean item6IsChecked = false;
        boolean item7IsChecked = false;
        boolean item8IsChecked = false;
        boolean item9IsChecked = false;
        boolean subItem1IsChecked = false;
        boolean subItem2IsChecked = false;
        boolean hasSelectionGet = false;
        boolean noSelectionGet = false;

        // 0x1ffffffffff covers bits 0 to 40, every bit the handlers, setFilters and invalidateAll
        // can set, so this gate skips the model reads only when nothing is dirty.
        if ((dirtyFlags & 0x1ffffffffffL) != 0) {

            // Bits 2 (list notified), 9 (state replaced or fieldId 0) and 40 (full pass).
            // switchItemLayout has no slot of its own, so it is only picked up here.
            if ((dirtyFlags & 0x10000000204L) != 0) {

                    if (filters != null) {
                        // read filters.timingItems
                        filtersItems = filters.timingItems;
                        // read filters.switchItemLayout
                        filtersSwitchItemLayout = filters.switchItemLayout;
                    }
                    // Registering on every pass moves the observer to whatever list filters.timingItems
                    // holds now; it registers null while filters is null.
                    updateRegistration(2, filtersItems);
            }
            // Gate for all ten category rows: the mask is the union of their inner masks, so
            // categoryItems is fetched once when any row needs work. Example: a checkbox change on
            // get(8) sets bit 17 (0x20000), which lies inside this mask and inside 0x10000030201
            // below, so get(8) is re-read while the other nine inner gates stay closed.
            if ((dirtyFlags & 0x13fff3f776bL) != 0) {

                    // The list itself is never observed, only its entries, so swapping an entry
                    // inside categoryItems is only seen after bit 9 or 40.
                    if (filters != null) {
                        // read filters.categoryItems
                        filtersCategoryItems = filters.categoryItems;
                    }

                    // Work for slot 0: bit 0, bits 16 and 17, or bits 9 and 40. The entry is
                    // re-registered on every visit so that after a state swap the observer follows
                    // the new entry, not the old one.
                    if ((dirtyFlags & 0x10000030201L) != 0) {
                        CheckableItem filtersCategoryItems8 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(8)
                            filtersCategoryItems8 = filtersCategoryItems.get(8);
                        }
                        // A null list or entry passes null here, which drops the slot 0 observer,
                        // so a stale entry stops causing rebinds.
                        updateRegistration(0, filtersCategoryItems8);

                        // Text part, reached by bit 16 but not bit 17. Continuing the example, a
                        // checkbox-only change skips this and leaves item8Text null, which has no
                        // effect because the matching label write is skipped too.
                        if ((dirtyFlags & 0x10000010201L) != 0) {
                            if (filtersCategoryItems8 != null) {
                                // read item.getText()
                                item8Text = filtersCategoryItems8.getText();
                            }
                            // TextUtils.isEmpty treats null and "" alike, so a missing entry, a
                            // null text and an empty text all hide the row: text "" gives
                            // View.GONE, while any text of length 1 or more gives View.VISIBLE.
                            boolean item8TextEmpty = TextUtils.isEmpty(item8Text);
                            if((dirtyFlags & 0x10000010201L) != 0) {
                                if(item8TextEmpty) {
                                    dirtyFlags |= 0x100000000000000L;
                                } else {
                                    dirtyFlags |= 0x80000000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item8ContainerVisibility = item8TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        // Checked part, reached by bit 17 among others. A null entry leaves
                        // item8IsChecked false, so the box is unchecked.
                        if ((dirtyFlags & 0x10000020201L) != 0 && filtersCategoryItems8 != null) {
                            // read item.isChecked()
                            item8IsChecked = filtersCategoryItems8.isChecked();
                        }
                    }
                    // Row 1 in slot 1, with its text bit 18 and checked bit 19 inside the 0xc0000
                    // part of the mask.
                    if ((dirtyFlags & 0x100000c0202L) != 0) {
                        CheckableItem filtersCategoryItems1 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(1)
                            filtersCategoryItems1 = filtersCategoryItems.get(1);
                        }
                        // Re-pointing slot 1 here is what keeps mItem1Listener's writes visible: a
                        // write to the same entry then comes back as a slot 1 notification.
                        updateRegistration(1, filtersCategoryItems1);

                        if ((dirtyFlags & 0x10000040202L) != 0) {
                            if (filtersCategoryItems1 != null) {
                                // read item.getText()
                                item1Text = filtersCategoryItems1.getText();
                            }
                            boolean item1TextEmpty = TextUtils.isEmpty(item1Text);
                            if((dirtyFlags & 0x10000040202L) != 0) {
                                if(item1TextEmpty) {
                                    dirtyFlags |= 0x1000000000000000L;
                                } else {
                                    dirtyFlags |= 0x800000000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item1ContainerVisibility = item1TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10000080202L) != 0 && filtersCategoryItems1 != null) {
                            // read item.isChecked()
                            item1IsChecked = filtersCategoryItems1.isChecked();
                        }
                    }
                    // Row 5 in slot 3. The checked read comes before the text read here; the two
                    // parts are independent, so their order does not change the result.
                    if ((dirtyFlags & 0x10000300208L) != 0) {
                        CheckableItem filtersCategoryItems5 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(5)
                            filtersCategoryItems5 = filtersCategoryItems.get(5);
                        }
                        updateRegistration(3, filtersCategoryItems5);

                        if ((dirtyFlags & 0x10000200208L) != 0 && filtersCategoryItems5 != null) {
                            // read item.isChecked()
                            item5IsChecked = filtersCategoryItems5.isChecked();
                        }
                        if ((dirtyFlags & 0x10000100208L) != 0) {
                            if (filtersCategoryItems5 != null) {
                                // read item.getText()
                                item5Text = filtersCategoryItems5.getText();
                            }
                            boolean item5TextEmpty = TextUtils.isEmpty(item5Text);
                            if((dirtyFlags & 0x10000100208L) != 0) {
                                if(item5TextEmpty) {
                                    dirtyFlags |= 0x40000000000000L;
                                } else {
                                    dirtyFlags |= 0x20000000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item5ContainerVisibility = item5TextEmpty ? View.GONE : View.VISIBLE;
                        }
                    }
                    // Row 7 in slot 5, with text bit 24 and checked bit 25.
                    if ((dirtyFlags & 0x10003000220L) != 0) {
                        CheckableItem filtersCategoryItems7 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(7)
                            filtersCategoryItems7 = filtersCategoryItems.get(7);
                        }
                        updateRegistration(5, filtersCategoryItems7);

                        if ((dirtyFlags & 0x10001000220L) != 0) {
                            if (filtersCategoryItems7 != null) {
                                // read item.getText()
                                item7Text = filtersCategoryItems7.getText();
                            }
                            boolean item7TextEmpty = TextUtils.isEmpty(item7Text);
                            if((dirtyFlags & 0x10001000220L) != 0) {
                                if(item7TextEmpty) {
                                    dirtyFlags |= 0x4000000000000L;
                                } else {
                                    dirtyFlags |= 0x2000000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item7ContainerVisibility = item7TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10002000220L) != 0 && filtersCategoryItems7 != null) {
                            // read item.isChecked()
                            item7IsChecked = filtersCategoryItems7.isChecked();
                        }
                    }
                    // Row 2 in slot 6, with text bit 26 and checked bit 27.
                    if ((dirtyFlags & 0x1000c000240L) != 0) {
                        CheckableItem filtersCategoryItems2 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(2)
                            filtersCategoryItems2 = filtersCategoryItems.get(2);
                        }
                        updateRegistration(6, filtersCategoryItems2);

                        if ((dirtyFlags & 0x10004000240L) != 0) {
                            if (filtersCategoryItems2 != null) {
                                // read item.getText()
                                item2Text = filtersCategoryItems2.getText();
                            }
                            boolean item2TextEmpty = TextUtils.isEmpty(item2Text);
                            if((dirtyFlags & 0x10004000240L) != 0) {
                                if(item2TextEmpty) {
                                    dirtyFlags |= 0x400000000000000L;
                                } else {
                                    dirtyFlags |= 0x200000000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item2ContainerVisibility = item2TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10008000240L) != 0 && filtersCategoryItems2 != null) {
                            // read item.isChecked()
                            item2IsChecked = filtersCategoryItems2.isChecked();
                        }
                    }
                    // Row 6 in slot 8, with text bit 28 and checked bit 29.
                    if ((dirtyFlags & 0x10030000300L) != 0) {
                        CheckableItem filtersCategoryItems6 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(6)
                            filtersCategoryItems6 = filtersCategoryItems.get(6);
                        }
                        updateRegistration(8, filtersCategoryItems6);

                        if ((dirtyFlags & 0x10010000300L) != 0) {
                            if (filtersCategoryItems6 != null) {
                                // read item.getText()
                                item6Text = filtersCategoryItems6.getText();
                            }
                            boolean item6TextEmpty = TextUtils.isEmpty(item6Text);
                            if((dirtyFlags & 0x10010000300L) != 0) {
                                if(item6TextEmpty) {
                                    dirtyFlags |= 0x10000000000000L;
                                } else {
                                    dirtyFlags |= 0x8000000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item6ContainerVisibility = item6TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10020000300L) != 0 && filtersCategoryItems6 != null) {
                            // read item.isChecked()
                            item6IsChecked = filtersCategoryItems6.isChecked();
                        }
                    }
                    // Row 3 in slot 10, with text bit 30 and checked bit 31.
                    if ((dirtyFlags & 0x100c0000600L) != 0) {
                        CheckableItem filtersCategoryItems3 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(3)
                            filtersCategoryItems3 = filtersCategoryItems.get(3);
                        }
                        updateRegistration(10, filtersCategoryItems3);

                        if ((dirtyFlags & 0x10040000600L) != 0) {
                            if (filtersCategoryItems3 != null) {
                                // read item.getText()
                                item3Text = filtersCategoryItems3.getText();
                            }
                            boolean item3TextEmpty = TextUtils.isEmpty(item3Text);
                            if((dirtyFlags & 0x10040000600L) != 0) {
                                if(item3TextEmpty) {
                                    dirtyFlags |= 0x40000000000L;
                                } else {
                                    dirtyFlags |= 0x20000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item3ContainerVisibility = item3TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10080000600L) != 0 && filtersCategoryItems3 != null) {
                            // read item.isChecked()
                            item3IsChecked = filtersCategoryItems3.isChecked();
                        }
                    }
                    // Row 0 in slot 12, with text bit 32 and checked bit 33.
                    if ((dirtyFlags & 0x10300001200L) != 0) {
                        CheckableItem filtersCategoryItems0 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(0)
                            filtersCategoryItems0 = filtersCategoryItems.get(0);
                        }
                        updateRegistration(12, filtersCategoryItems0);

                        if ((dirtyFlags & 0x10100001200L) != 0) {
                            if (filtersCategoryItems0 != null) {
                                // read item.getText()
                                item0Text = filtersCategoryItems0.getText();
                            }
                            boolean item0TextEmpty = TextUtils.isEmpty(item0Text);
                            if((dirtyFlags & 0x10100001200L) != 0) {
                                if(item0TextEmpty) {
                                    dirtyFlags |= 0x100000000000L;
                                } else {
                                    dirtyFlags |= 0x80000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item0ContainerVisibility = item0TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10200001200L) != 0 && filtersCategoryItems0 != null) {
                            // read item.isChecked()
                            item0IsChecked = filtersCategoryItems0.isChecked();
                        }
                    }
                    // Row 9 in slot 13, with text bit 34 and checked bit 35. get(9) is the highest
                    // index read, so a non-null categoryItems must hold at least ten entries or
                    // List.get throws IndexOutOfBoundsException during the pass.
                    if ((dirtyFlags & 0x10c00002200L) != 0) {
                        CheckableItem filtersCategoryItems9 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(9)
                            filtersCategoryItems9 = filtersCategoryItems.get(9);
                        }
                        updateRegistration(13, filtersCategoryItems9);

                        if ((dirtyFlags & 0x10400002200L) != 0) {
                            if (filtersCategoryItems9 != null) {
                                // read item.getText()
                                item9Text = filtersCategoryItems9.getText();
                            }
                            boolean item9TextEmpty = TextUtils.isEmpty(item9Text);
                            if((dirtyFlags & 0x10400002200L) != 0) {
                                if(item9TextEmpty) {
                                    dirtyFlags |= 0x400000000000L;
                                } else {
                                    dirtyFlags |= 0x200000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item9ContainerVisibility = item9TextEmpty ? View.GONE : View.VISIBLE;
                        }
                        if ((dirtyFlags & 0x10800002200L) != 0 && filtersCategoryItems9 != null) {
                            // read item.isChecked()
                            item9IsChecked = filtersCategoryItems9.isChecked();
                        }
                    }
                    // Row 4 in slot 14, with text bit 36 and checked bit 37; again the checked
                    // part runs before the text part.
                    if ((dirtyFlags & 0x13000004200L) != 0) {
                        CheckableItem filtersCategoryItems4 = null;
                        if (filtersCategoryItems != null) {
                            // read filters.categoryItems.get(4)
                            filtersCategoryItems4 = filtersCategoryItems.get(4);
                        }
                        updateRegistration(14, filtersCategoryItems4);

                        if ((dirtyFlags & 0x12000004200L) != 0 && filtersCategoryItems4 != null) {
                            // read item.isChecked()
                            item4IsChecked = filtersCategoryItems4.isChecked();
                        }
                        if ((dirtyFlags & 0x11000004200L) != 0) {
                            if (filtersCategoryItems4 != null) {
                                // read item.getText()
                                item4Text = filtersCategoryItems4.getText();
                            }
                            boolean item4TextEmpty = TextUtils.isEmpty(item4Text);
                            if((dirtyFlags & 0x11000004200L) != 0) {
                                if(item4TextEmpty) {
                                    dirtyFlags |= 0x1000000000000L;
                                } else {
                                    dirtyFlags |= 0x800000000000L;
                                }
                            }
                            // read TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE
                            item4ContainerVisibility = item4TextEmpty ? View.GONE : View.VISIBLE;
                        }
                    }
            }
            // Bits 7 and 9 (plus 40) lead here: noSelection is re-read and slot 7 re-registered. A
            // null filters or null noSelection leaves noSelectionGet false, so mFlagCheckBox ends
            // up unchecked.
            if ((dirtyFlags & 0x10000000280L) != 0) {
                    ObservableBoolean noSelection = null;
                    if (filters != null) {
                        // read filters.noSelection
                        noSelection = filters.noSelection;
                    }
                    // Registering the current ObservableBoolean on each visit keeps slot 7 on the
                    // field's present object; replacing filters.noSelection itself is only seen
                    // after bit 9 or 40.
                    updateRegistration(7, noSelection);

                    if (noSelection != null) {
                        // read filters.noSelection.get()
                        noSelectionGet = noSelection.get();
                    }
            }
            // Gate for the two status rows, the union of bits 4, 22 and 23 (statusItems.get(0)),
            // bits 15, 38 and 39 (statusItems.get(1)), and bits 9 and 40.
            if ((dirtyFlags & 0x1c000c08210L) != 0) {

                    if (filters != null) {
                        // read filters.statusItems
                        filtersStatusItems = filters.statusItems;
                    }

                    // statusItems.get(0) needs a non-null statusItems with at least one entry. Its
                    // label has no visibility rule, so a null or empty text only shows an empty
                    // label.
                    if ((dirtyFlags & 0x10000c00210L) != 0) {
                        CheckableItem filtersStatusItems0 = null;
                        if (filtersStatusItems != null) {
                            // read filters.statusItems.get(0)
                            filtersStatusItems0 = filtersStatusItems.get(0);
                        }
                        // Slot 4 follows the current statusItems.get(0), or is dropped when the
                        // list or entry is null.
                        updateRegistration(4, filtersStatusItems0);

                        if ((dirtyFlags & 0x10000400210L) != 0 && filtersStatusItems0 != null) {
                            // read item.isChecked()
                            subItem1IsChecked = filtersStatusItems0.isChecked();
                        }
                        if ((dirtyFlags & 0x10000800210L) != 0 && filtersStatusItems0 != null) {
                            // read item.getText()
                            subItem1Text = filtersStatusItems0.getText();
                        }
                    }
                    // statusItems.get(1) work, reached by bits 15, 38, 39, 9 or 40; a non-null
                    // statusItems must then hold at least two entries.
                    if ((dirtyFlags & 0x1c000008200L) != 0) {
                        CheckableItem filtersStatusItems1 = null;
                        if (filtersStatusItems != null) {
                            // read filters.statusItems.get(1)
                            filtersStatusItems1 = filtersStatusItems.get(1);
                        }
                        // Slot 15 follows the current second status entry, so mSubItem2Listener's
                        // writes come back here as notifications.
                        updateRegistration(15, filtersStatusItems1);

                        if ((dirtyFlags & 0x18000008200L) != 0 && filtersStatusItems1 != null) {
                            // read item.getText()
                            subItem2Text = filtersStatusItems1.getText();
                        }
                        if ((dirtyFlags & 0x14000008200L) != 0 && filtersStatusItems1 != null) {
                            // read item.isChecked()
                            subItem2IsChecked = filtersStatusItems1.isChecked();
                        }
                    }
            }
            // Bits 9 and 11 (plus 40) re-read hasSelection and re-register slot 11 for
            // mSelectAllCheckBox; a null filters or hasSelection yields false.
            if ((dirtyFlags & 0x10000000a00L) != 0) {
                    ObservableBoolean hasSelection = null;
                    if (filters != null) {
                        // read filters.hasSelection
                        hasSelection = filters.hasSelection;
                    }
                    updateRegistration(11, hasSelection);

                    if (hasSelection != null) {
                        // read filters.hasSelection.get()
                        hasSelectionGet = hasSelection.get();
                    }
            }
        }
        // Phase two starts here; each write below repeats the mask of the read that produced its
        // value.
        if ((dirtyFlags & 0x10000000a00L) != 0) {
            // CompoundButtonBindingAdapter.setChecked only calls setChecked when the value
            // differs, so pushing the model back after a tap does not fire mSelectAllListener a
            // second time.
            CompoundButtonBindingAdapter.setChecked(this.mSelectAllCheckBox, hasSelectionGet);
        }
        // Bit 40 alone, so this runs on the first pass and after invalidateAll but never for a
        // model change. Each setListeners call installs a change listener that forwards to the
        // matching InverseBindingListener; the null argument means no extra
        // OnCheckedChangeListener is chained.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.mSelectAllCheckBox, (CompoundButton.OnCheckedChangeListener)null, mSelectAllListener);
            CompoundButtonBindingAdapter.setListeners(this.mItem1CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem1Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem2CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem2Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem3CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem3Listener);
            CompoundButtonBindingAdapter.setListeners(this.mFlagCheckBox, (CompoundButton.OnCheckedChangeListener)null, mFlagListener);
            CompoundButtonBindingAdapter.setListeners(this.mItem4CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem4Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem5CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem5Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem6CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem6Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem7CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem7Listener);
            CompoundButtonBindingAdapter.setListeners(this.mSubItem1CheckBox, (CompoundButton.OnCheckedChangeListener)null, mSubItem1Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem8CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem8Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem9CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem9Listener);
            // Linear layout manager for the timing list, set only on bit-40 passes and not with
            // each setAdapter call.
            BindingRecyclerViewAdapters.setLayoutManager(this.mRecyclerView, LayoutManagers.linear());
            CompoundButtonBindingAdapter.setListeners(this.mSubItem2CheckBox, (CompoundButton.OnCheckedChangeListener)null, mSubItem2Listener);
            CompoundButtonBindingAdapter.setListeners(this.mItem0CheckBox, (CompoundButton.OnCheckedChangeListener)null, mItem0Listener);
        }
        // Visibility and label for row 1 are written together because both come from the same text
        // read.
        if ((dirtyFlags & 0x10000040202L) != 0) {
            this.mItem1Container.setVisibility(item1ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem1Label, item1Text);
        }
        // Example: with only 0x80000 dirty (a checked change on get(1)) this write runs while the
        // visibility and label write above is skipped.
        if ((dirtyFlags & 0x10000080202L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem1CheckBox, item1IsChecked);
        }
        if ((dirtyFlags & 0x10004000240L) != 0) {
            this.mItem2Container.setVisibility(item2ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem2Label, item2Text);
        }
        if ((dirtyFlags & 0x10008000240L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem2CheckBox, item2IsChecked);
        }
        if ((dirtyFlags & 0x10040000600L) != 0) {
            this.mItem3Container.setVisibility(item3ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem3Label, item3Text);
        }
        if ((dirtyFlags & 0x10080000600L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem3CheckBox, item3IsChecked);
        }
        if ((dirtyFlags & 0x11000004200L) != 0) {
            this.mItem4Container.setVisibility(item4ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem4Label, item4Text);
        }
        // Writes noSelection into mFlagCheckBox, or false when filters or noSelection is null.
        if ((dirtyFlags & 0x10000000280L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mFlagCheckBox, noSelectionGet);
        }
        if ((dirtyFlags & 0x12000004200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem4CheckBox, item4IsChecked);
        }
        if ((dirtyFlags & 0x10000100208L) != 0) {
            this.mItem5Container.setVisibility(item5ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem5Label, item5Text);
        }
        if ((dirtyFlags & 0x10000200208L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem5CheckBox, item5IsChecked);
        }
        if ((dirtyFlags & 0x10010000300L) != 0) {
            this.mItem6Container.setVisibility(item6ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem6Label, item6Text);
        }
        if ((dirtyFlags & 0x10020000300L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem6CheckBox, item6IsChecked);
        }
        if ((dirtyFlags & 0x10001000220L) != 0) {
            this.mItem7Container.setVisibility(item7ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem7Label, item7Text);
        }
        if ((dirtyFlags & 0x10002000220L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem7CheckBox, item7IsChecked);
        }
        // Checkbox of status row 0; neither status row has a container write.
        if ((dirtyFlags & 0x10000400210L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mSubItem1CheckBox, subItem1IsChecked);
        }
        if ((dirtyFlags & 0x10000010201L) != 0) {
            // A GONE container still receives its label text, so the label is already current if
            // the text later becomes non-empty and the row reappears.
            this.mItem8Container.setVisibility(item8ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem8Label, item8Text);
        }
        if ((dirtyFlags & 0x10000020201L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem8CheckBox, item8IsChecked);
        }
        if ((dirtyFlags & 0x10400002200L) != 0) {
            this.mItem9Container.setVisibility(item9ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem9Label, item9Text);
        }
        if ((dirtyFlags & 0x10800002200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem9CheckBox, item9IsChecked);
        }
        // The null adapter, ItemIds and ViewHolderFactory leave those choices to
        // BindingRecyclerViewAdapters. filtersSwitchItemLayout and filtersItems are both null when
        // filters is null.
        if ((dirtyFlags & 0x10000000204L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.mRecyclerView, filtersSwitchItemLayout, filtersItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Label only; a null text clears it rather than hiding the row.
        if ((dirtyFlags & 0x10000800210L) != 0) {
            TextViewBindingAdapter.setText(this.mSubItem1Label, subItem1Text);
        }
        if ((dirtyFlags & 0x14000008200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mSubItem2CheckBox, subItem2IsChecked);
        }
        if ((dirtyFlags & 0x18000008200L) != 0) {
            TextViewBindingAdapter.setText(this.mSubItem2Label, subItem2Text);
        }
        if ((dirtyFlags & 0x10100001200L) != 0) {
            this.mItem0Container.setVisibility(item0ContainerVisibility);
            TextViewBindingAdapter.setText(this.mItem0Label, item0Text);
        }
        // Last write of the pass; any bits that arrived during it stay in mDirtyFlags for the next
        // pass.
        if ((dirtyFlags & 0x10200001200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mItem0CheckBox, item0IsChecked);
        }
    }

    /**
     * Inflates the layout using the app-wide default DataBindingComponent; root and attachToRoot
     * are passed through unchanged to the four-argument overload.
     */
    @NonNull
    public static FragmentActiveQuotesFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActiveQuotesFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps this layout id to this binding class.
        return (FragmentActiveQuotesFiltersBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_active_quotes_filters, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an already inflated view tree. The root's tag must equal the layout tag string checked
     * below; any other view, including the root of a different layout, throws a RuntimeException
     * carrying the tag in its message instead of building a binding over the wrong views.
     */
    @NonNull
    public static FragmentActiveQuotesFiltersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_active_quotes_filters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding is built on every call; no existing binding on the view is looked up here.
        return new FragmentActiveQuotesFiltersBinding(bindingComponent, view);
    }

    // dirty flag
    // bits 0-15: observed objects by local field id, bits 16-39: property changes of the observed items,
    // bit 40: initial binding of all views
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
