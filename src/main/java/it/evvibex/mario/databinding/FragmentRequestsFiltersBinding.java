/*
 * Connects a filters screen's views to a CheckableItemsViewModel. The screen has ten fixed rows,
 * each a container with a check box and a title, plus a reset text view, a seek bar with a label,
 * and a recycler view that lists the model's selectedItems. Observed objects report changes
 * through onFieldChange, whose handlers set bits in the shared mDirtyFlags mask under a lock.
 * executeBindings then takes a snapshot of that mask, clears it, reads only the model values its
 * set bits cover and writes them into the views. User edits flow the other way through
 * InverseBindingListener fields that push check box states and seek bar progress back into the
 * model.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Bit positions in mDirtyFlags follow the flag mapping comment at the end of the class. The masks
 * in executeBindings and the bits set by the handlers are hard-coded against that numbering, so
 * adding an observed value means renumbering them all together.
 */
public class FragmentRequestsFiltersBinding extends android.databinding.ViewDataBinding {

    /**
     * Null, so mapBindings in the constructor receives no description of included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Also null, so mapBindings gets no table of views found by id, and every view held below is
     * taken from the bindings array by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Index 0 of the bindings array, the root view; executeBindings gives it no bound values.
     */
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    /**
     * A TextView rather than a button: executeBindings gives it the view model's click listener
     * and also the text from viewModel.text.
     */
    @NonNull
    private final android.widget.TextView resetButton;
    @NonNull
    private final android.widget.TextView item2Title;
    @NonNull
    private final android.widget.LinearLayout item3Container;
    @NonNull
    private final android.widget.CheckBox item3CheckBox;
    @NonNull
    private final android.widget.TextView item3Title;
    @NonNull
    private final android.widget.LinearLayout item4Container;
    @NonNull
    private final android.widget.CheckBox item4CheckBox;
    @NonNull
    private final android.widget.TextView item4Title;
    @NonNull
    private final android.widget.LinearLayout item5Container;
    @NonNull
    private final android.widget.CheckBox item5CheckBox;
    @NonNull
    private final android.widget.TextView item5Title;
    /**
     * Row containers like this one are set to View.GONE in executeBindings when their item's text
     * is null or empty, so a model whose items lack text shows fewer rows.
     */
    @NonNull
    private final android.widget.LinearLayout item0Container;
    @NonNull
    private final android.widget.LinearLayout item6Container;
    @NonNull
    private final android.widget.CheckBox item6CheckBox;
    @NonNull
    private final android.widget.TextView item6Title;
    @NonNull
    private final android.widget.LinearLayout item7Container;
    @NonNull
    private final android.widget.CheckBox item7CheckBox;
    @NonNull
    private final android.widget.TextView item7Title;
    @NonNull
    private final android.widget.LinearLayout item8Container;
    @NonNull
    private final android.widget.CheckBox item8CheckBox;
    @NonNull
    private final android.widget.TextView item8Title;
    @NonNull
    private final android.widget.LinearLayout item9Container;
    /**
     * Check boxes carry two-way state: executeBindings writes item.checked into them, and the
     * matching itemNCheckedListener copies the user's toggles back into the item.
     */
    @NonNull
    private final android.widget.CheckBox item0CheckBox;
    @NonNull
    private final android.widget.CheckBox item9CheckBox;
    @NonNull
    private final android.widget.TextView item9Title;
    /**
     * Only ever given the constant text 50, on a full invalidation; it does not follow the seek
     * bar's progress.
     */
    @NonNull
    private final android.widget.TextView progressLabel;
    /**
     * Its maximum is fixed at 50, and its progress mirrors viewModel.maxItems in both directions.
     */
    @NonNull
    private final android.widget.SeekBar progressSeekBar;
    /**
     * Shows viewModel.selectedItems with a linear layout manager and the model's itemBinding.
     */
    @NonNull
    private final android.support.v7.widget.RecyclerView itemsRecyclerView;
    /**
     * Each title shows its item's text, and that same text decides whether the row's container is
     * visible.
     */
    @NonNull
    private final android.widget.TextView item0Title;
    @NonNull
    private final android.widget.LinearLayout item1Container;
    @NonNull
    private final android.widget.CheckBox item1CheckBox;
    @NonNull
    private final android.widget.TextView item1Title;
    @NonNull
    private final android.widget.LinearLayout item2Container;
    @NonNull
    private final android.widget.CheckBox item2CheckBox;
    // variables.
    @Nullable
    private it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private FragmentRequestsFiltersBinding.FiltersClickListener filtersClickListener;
    /**
     * Pushes item3CheckBox's state into viewModel.items.get(3) whenever the box changes;
     * executeBindings attaches it once through CompoundButtonBindingAdapter.setListeners. The view
     * model, its items list and the item are each checked for null, so if any of them is missing
     * the toggle is dropped without effect.
     */
    private android.databinding.InverseBindingListener item3CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(3).checked
            //         is viewModel.items.get(3).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item3CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(3) != null
            boolean viewModelItemsGet3Checked = false;
            // viewModel.items.get(3)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet3 = null;

            // With no view model set, the user's toggle reaches nothing and only the box itself
            // shows it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // ObservableArrayList.get is ArrayList.get, so a list with fewer than four
                    // entries throws IndexOutOfBoundsException here instead of being skipped.
                    viewModelItemsGet3 = viewModelItems.get(3);

                    // The double assignment only records whether index 3 holds an item; a null
                    // entry leaves the write below unreached.
                    viewModelItemsGet3Checked = viewModelItemsGet3Checked = (viewModelItemsGet3 == null) ? (false) : (true);

                    if (viewModelItemsGet3Checked) {
                        // If CheckableItem reports this change under field id 2, onItem3Changed
                        // sets flag 28 and the next executeBindings writes the same value back
                        // into the box, which closes the round trip.
                        viewModelItemsGet3.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same round trip for row 4: reads item4CheckBox and writes the state into the fifth entry of
     * viewModel.items, stopping quietly at the first null along the way.
     */
    private android.databinding.InverseBindingListener item4CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(4).checked
            //         is viewModel.items.get(4).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item4CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(4) != null
            boolean viewModelItemsGet4Checked = false;
            // viewModel.items.get(4)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet4 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // Needs at least five entries; a shorter list makes get(4) throw
                    // IndexOutOfBoundsException.
                    viewModelItemsGet4 = viewModelItems.get(4);

                    viewModelItemsGet4Checked = viewModelItemsGet4Checked = (viewModelItemsGet4 == null) ? (false) : (true);

                    if (viewModelItemsGet4Checked) {
                        // A reported change comes back through onItem4Changed as flag 34, the mask
                        // bit for row 4's checked state.
                        viewModelItemsGet4.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Row 5's inverse listener: copies item5CheckBox's state into viewModel.items.get(5) when the
     * model, the list and that entry all exist.
     */
    private android.databinding.InverseBindingListener item5CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(5).checked
            //         is viewModel.items.get(5).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item5CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(5) != null
            boolean viewModelItemsGet5Checked = false;
            // viewModel.items.get(5)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet5 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // Needs six or more entries for index 5 to be read.
                    viewModelItemsGet5 = viewModelItems.get(5);

                    viewModelItemsGet5Checked = viewModelItemsGet5Checked = (viewModelItemsGet5 == null) ? (false) : (true);

                    if (viewModelItemsGet5Checked) {
                        // A reported checked change returns through onItem5Changed as flag 20.
                        viewModelItemsGet5.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Row 6's inverse listener: moves item6CheckBox's state into the seventh item of
     * viewModel.items, or does nothing when any link in that chain is null.
     */
    private android.databinding.InverseBindingListener item6CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(6).checked
            //         is viewModel.items.get(6).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item6CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(6) != null
            boolean viewModelItemsGet6Checked = false;
            // viewModel.items.get(6)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet6 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // Index 6 requires at least seven entries in the list.
                    viewModelItemsGet6 = viewModelItems.get(6);

                    viewModelItemsGet6Checked = viewModelItemsGet6Checked = (viewModelItemsGet6 == null) ? (false) : (true);

                    if (viewModelItemsGet6Checked) {
                        // The item's own notification, if it sends one, sets flag 26 through
                        // onItem6Changed.
                        viewModelItemsGet6.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Row 7's inverse listener: copies item7CheckBox's state into viewModel.items.get(7).
     */
    private android.databinding.InverseBindingListener item7CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(7).checked
            //         is viewModel.items.get(7).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item7CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(7) != null
            boolean viewModelItemsGet7Checked = false;
            // viewModel.items.get(7)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet7 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // Index 7 requires eight or more entries.
                    viewModelItemsGet7 = viewModelItems.get(7);

                    viewModelItemsGet7Checked = viewModelItemsGet7Checked = (viewModelItemsGet7 == null) ? (false) : (true);

                    if (viewModelItemsGet7Checked) {
                        // A reported change comes back as flag 22 through onItem7Changed.
                        viewModelItemsGet7.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Row 8's inverse listener: writes item8CheckBox's state into viewModel.items.get(8) when the
     * model, list and entry are present.
     */
    private android.databinding.InverseBindingListener item8CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(8).checked
            //         is viewModel.items.get(8).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item8CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(8) != null
            boolean viewModelItemsGet8Checked = false;
            // viewModel.items.get(8)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet8 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // Index 8 requires nine or more entries.
                    viewModelItemsGet8 = viewModelItems.get(8);

                    viewModelItemsGet8Checked = viewModelItemsGet8Checked = (viewModelItemsGet8 == null) ? (false) : (true);

                    if (viewModelItemsGet8Checked) {
                        // If the item notifies under field id 2, onItem8Changed sets flag 16 and
                        // the checked-state branch for row 8 runs on the next bind.
                        viewModelItemsGet8.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Row 0's inverse listener: copies item0CheckBox's state into the first entry of
     * viewModel.items.
     */
    private android.databinding.InverseBindingListener item0CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(0).checked
            //         is viewModel.items.get(0).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item0CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(0) != null
            boolean viewModelItemsGet0Checked = false;
            // viewModel.items.get(0)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet0 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // An empty list throws here; any non-empty list satisfies get(0).
                    viewModelItemsGet0 = viewModelItems.get(0);

                    viewModelItemsGet0Checked = viewModelItemsGet0Checked = (viewModelItemsGet0 == null) ? (false) : (true);

                    if (viewModelItemsGet0Checked) {
                        // A reported change returns as flag 30 through onItem0Changed.
                        viewModelItemsGet0.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Row 9's inverse listener: writes item9CheckBox's state into viewModel.items.get(9), the
     * highest index any listener touches.
     */
    private android.databinding.InverseBindingListener item9CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(9).checked
            //         is viewModel.items.get(9).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item9CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(9) != null
            boolean viewModelItemsGet9Checked = false;
            // viewModel.items.get(9)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet9 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    // Index 9 is the highest read, so this needs a list of at least ten entries.
                    viewModelItemsGet9 = viewModelItems.get(9);

                    viewModelItemsGet9Checked = viewModelItemsGet9Checked = (viewModelItemsGet9 == null) ? (false) : (true);

                    if (viewModelItemsGet9Checked) {
                        // If the item reports the change, onItem9Changed sets flag 32.
                        viewModelItemsGet9.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies the seek bar's progress into viewModel.maxItems when SeekBarBindingAdapter reports a
     * progress change. Progress stays between 0 and the maximum of 50 set in executeBindings, so
     * maxItems receives only values in that range from this path. With no model, or no maxItems
     * field, the move is not stored.
     */
    private android.databinding.InverseBindingListener progressChangeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.maxItems
            //         is viewModel.maxItems.set((int) callbackArg_0)
            int callbackArg_0 = progressSeekBar.getProgress();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.maxItems
            android.databinding.ObservableInt viewModelMaxItems = null;
            // viewModel.maxItems != null
            boolean viewModelMaxItemsJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMaxItems = viewModel.maxItems;

                viewModelMaxItemsJavaLangObjectNull = (viewModelMaxItems) != (null);
                if (viewModelMaxItemsJavaLangObjectNull) {




                    // ObservableInt notifies only when the value actually differs. When it does,
                    // onProgressChanged sets flag 10 and the next bind writes this same value back
                    // into the seek bar.
                    viewModelMaxItems.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener item1CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(1).checked
            //         is viewModel.items.get(1).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item1CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(1) != null
            boolean viewModelItemsGet1Checked = false;
            // viewModel.items.get(1)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    viewModelItemsGet1 = viewModelItems.get(1);

                    viewModelItemsGet1Checked = viewModelItemsGet1Checked = (viewModelItemsGet1 == null) ? (false) : (true);

                    if (viewModelItemsGet1Checked) {
                        viewModelItemsGet1.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener item2CheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.items.get(2).checked
            //         is viewModel.items.get(2).setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = item2CheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = FragmentRequestsFiltersBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.items
            android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
            // viewModel.items != null
            boolean viewModelItemsJavaLangObjectNull = false;
            // viewModel.items.get(2) != null
            boolean viewModelItemsGet2Checked = false;
            // viewModel.items.get(2)
            it.evvibex.mario.model.CheckableItem viewModelItemsGet2 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelItems = viewModel.items;

                viewModelItemsJavaLangObjectNull = (viewModelItems) != (null);
                if (viewModelItemsJavaLangObjectNull) {


                    viewModelItemsGet2 = viewModelItems.get(2);

                    viewModelItemsGet2Checked = viewModelItemsGet2Checked = (viewModelItemsGet2 == null) ? (false) : (true);

                    if (viewModelItemsGet2Checked) {
                        viewModelItemsGet2.setChecked(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * Picks the views out of the inflated root by binding index and keeps them in the final
     * fields. The 15 passed to the superclass is the number of observed-object slots, matching
     * local field ids 0 to 14 in onFieldChange. The 35 passed to mapBindings is the size of the
     * bindings array, indices 0 to 34.
     */
    public FragmentRequestsFiltersBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 15);
        // The casts below throw ClassCastException if a view at one of these indices changes type
        // in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        // Indices do not follow field order. Index 1 is resetButton, and each row then takes three
        // slots (container, check box, title), from item0 at 2 to 4 up to item9 at 29 to 31. The
        // label, seek bar and recycler view sit at 32 to 34.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.resetButton = (android.widget.TextView) bindings[1];
        this.resetButton.setTag(null);
        this.item2Title = (android.widget.TextView) bindings[10];
        this.item2Title.setTag(null);
        this.item3Container = (android.widget.LinearLayout) bindings[11];
        this.item3Container.setTag(null);
        this.item3CheckBox = (android.widget.CheckBox) bindings[12];
        this.item3CheckBox.setTag(null);
        this.item3Title = (android.widget.TextView) bindings[13];
        this.item3Title.setTag(null);
        this.item4Container = (android.widget.LinearLayout) bindings[14];
        this.item4Container.setTag(null);
        this.item4CheckBox = (android.widget.CheckBox) bindings[15];
        this.item4CheckBox.setTag(null);
        this.item4Title = (android.widget.TextView) bindings[16];
        this.item4Title.setTag(null);
        this.item5Container = (android.widget.LinearLayout) bindings[17];
        this.item5Container.setTag(null);
        this.item5CheckBox = (android.widget.CheckBox) bindings[18];
        this.item5CheckBox.setTag(null);
        this.item5Title = (android.widget.TextView) bindings[19];
        this.item5Title.setTag(null);
        this.item0Container = (android.widget.LinearLayout) bindings[2];
        this.item0Container.setTag(null);
        this.item6Container = (android.widget.LinearLayout) bindings[20];
        this.item6Container.setTag(null);
        this.item6CheckBox = (android.widget.CheckBox) bindings[21];
        this.item6CheckBox.setTag(null);
        this.item6Title = (android.widget.TextView) bindings[22];
        this.item6Title.setTag(null);
        this.item7Container = (android.widget.LinearLayout) bindings[23];
        this.item7Container.setTag(null);
        this.item7CheckBox = (android.widget.CheckBox) bindings[24];
        this.item7CheckBox.setTag(null);
        this.item7Title = (android.widget.TextView) bindings[25];
        this.item7Title.setTag(null);
        this.item8Container = (android.widget.LinearLayout) bindings[26];
        this.item8Container.setTag(null);
        this.item8CheckBox = (android.widget.CheckBox) bindings[27];
        this.item8CheckBox.setTag(null);
        this.item8Title = (android.widget.TextView) bindings[28];
        this.item8Title.setTag(null);
        this.item9Container = (android.widget.LinearLayout) bindings[29];
        this.item9Container.setTag(null);
        this.item0CheckBox = (android.widget.CheckBox) bindings[3];
        this.item0CheckBox.setTag(null);
        this.item9CheckBox = (android.widget.CheckBox) bindings[30];
        this.item9CheckBox.setTag(null);
        this.item9Title = (android.widget.TextView) bindings[31];
        this.item9Title.setTag(null);
        this.progressLabel = (android.widget.TextView) bindings[32];
        this.progressLabel.setTag(null);
        this.progressSeekBar = (android.widget.SeekBar) bindings[33];
        this.progressSeekBar.setTag(null);
        this.itemsRecyclerView = (android.support.v7.widget.RecyclerView) bindings[34];
        this.itemsRecyclerView.setTag(null);
        this.item0Title = (android.widget.TextView) bindings[4];
        this.item0Title.setTag(null);
        this.item1Container = (android.widget.LinearLayout) bindings[5];
        this.item1Container.setTag(null);
        this.item1CheckBox = (android.widget.CheckBox) bindings[6];
        this.item1CheckBox.setTag(null);
        this.item1Title = (android.widget.TextView) bindings[7];
        this.item1Title.setTag(null);
        this.item2Container = (android.widget.LinearLayout) bindings[8];
        this.item2Container.setTag(null);
        this.item2CheckBox = (android.widget.CheckBox) bindings[9];
        this.item2CheckBox.setTag(null);
        // Attaches this binding to the root view only after every field has been assigned.
        setRootTag(root);
        // Sets flag 35 and requests a rebind, so the first executeBindings performs the one-time
        // setup and reads every bound value. This also replaces the all-ones starting value of
        // mDirtyFlags.
        invalidateAll();
    }

    /**
     * Replaces the mask with flag 35 (0x800000000) alone rather than all 36 bits. Every mask
     * tested in executeBindings includes that bit, so it forces every value to be read again. The
     * one-time listener, label, seek bar maximum and layout manager setup runs only under this
     * bit.
     */
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in this class happens inside synchronized(this), so
        // handlers and the bind snapshot never see a half-updated mask.
        synchronized(this) {
                mDirtyFlags = 0x800000000L;
        }
        // Asks the base class to schedule a bind pass instead of binding inline.
        requestRebind();
    }

    /**
     * Reports true while any flag is set, including flags set after the last executeBindings took
     * its snapshot. Straight after construction it is true, because invalidateAll left flag 35
     * set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((it.evvibex.mario.view.worker.filters.CheckableItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Switches the observed view model and sets flag 8, which every value mask in executeBindings
     * includes.
     */
    public void setViewModel(@Nullable it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel) {
        // Points slot 8 at the new model before the field changes, so onViewModelChanged hears
        // from this model rather than the previous one.
        updateRegistration(8, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag 8 (0x100) appears in every value mask in executeBindings, so a new model
            // refreshes all ten rows, the seek bar, the reset button and the list.
            mDirtyFlags |= 0x100L;
        }
        // Announces the change under id 10, the id setVariable accepts.
        notifyPropertyChanged(10);
        // Schedules the pass that will consume flag 8.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls. For example, slot 2 holds
        // viewModel.selectedItems, slot 6 viewModel.items, slot 8 the view model, slot 10
        // viewModel.maxItems and slot 13 viewModel.text, while the remaining slots each hold one
        // of the ten items.
        switch (localFieldId) {
            case 0 :
                return onItem8Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 1 :
                return onItem1Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 2 :
                // Slot 2 receives viewModel.selectedItems, so this handler decides when the
                // recycler view's adapter is bound again.
                return onItemsListChanged((android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem>) object, fieldId);
            case 3 :
                return onItem5Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 4 :
                return onItem7Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 5 :
                return onItem2Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 6 :
                // Slot 6 receives viewModel.items itself, so a change to the list re-reads all ten
                // rows.
                return onCheckableItemsChanged((android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem>) object, fieldId);
            case 7 :
                return onItem6Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 8 :
                return onViewModelChanged((it.evvibex.mario.view.worker.filters.CheckableItemsViewModel) object, fieldId);
            case 9 :
                return onItem3Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 10 :
                // Slot 10 carries viewModel.maxItems, and slot 13 below carries viewModel.text.
                return onProgressChanged((android.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onItem0Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 12 :
                return onItem9Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
            case 13 :
                return onFilterTextChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 14 :
                return onItem4Changed((it.evvibex.mario.model.CheckableItem) object, fieldId);
        }
        // Slot ids outside 0 to 14 report no change.
        return false;
    }
    /**
     * Maps one item's notifications to three flags: field id 0 sets flag 0 (0x1) for the item as a
     * whole, 9 sets flag 15 (0x8000) for its text, and 2 sets flag 16 (0x10000) for its checked
     * state. Any other field id returns false, so no rebind work is recorded.
     */
    private boolean onItem8Changed(it.evvibex.mario.model.CheckableItem item8, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same scheme as onItem8Changed for the item in slot 1 (row 1): field ids 0, 9 and 2 set flags
     * 1, 17 and 18.
     */
    private boolean onItem1Changed(it.evvibex.mario.model.CheckableItem item1, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Only whole-object notifications (field id 0) count here. On selectedItems they set flag 2
     * (0x4), which the mask 0x800000104 in executeBindings picks up to rebind the list adapter.
     */
    private boolean onItemsListChanged(android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> itemsList, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 5's item, held in slot 3: field ids 0, 9 and 2 set flags 3, 19 and 20.
     */
    private boolean onItem5Changed(it.evvibex.mario.model.CheckableItem item5, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x80000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x100000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 7's item, held in slot 4: field ids 0, 9 and 2 set flags 4, 21 and 22.
     */
    private boolean onItem7Changed(it.evvibex.mario.model.CheckableItem item7, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x200000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x400000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 2's item, held in slot 5: field ids 0, 9 and 2 set flags 5, 23 and 24.
     */
    private boolean onItem2Changed(it.evvibex.mario.model.CheckableItem item2, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x800000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x1000000L;
                }
                return true;
        }
        return false;
    }
    /**
     * A change to viewModel.items sets flag 6 (0x40), which every row mask includes. Each item is
     * then fetched again by index and re-registered, so the watches follow whatever objects now
     * sit at indices 0 to 9.
     */
    private boolean onCheckableItemsChanged(android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> checkableItems, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 6's item, held in slot 7: field ids 0, 9 and 2 set flags 7, 25 and 26.
     */
    private boolean onItem6Changed(it.evvibex.mario.model.CheckableItem item6, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x2000000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x4000000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Only field id 0 from the view model counts, and it sets the same flag 8 that setViewModel
     * sets; other property ids return false here.
     */
    private boolean onViewModelChanged(it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 3's item, held in slot 9: field ids 0, 9 and 2 set flags 9, 27 and 28.
     */
    private boolean onItem3Changed(it.evvibex.mario.model.CheckableItem item3, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x8000000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x10000000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Flag 10 (0x400) feeds the mask 0x800000500, which reads maxItems again and moves the seek
     * bar.
     */
    private boolean onProgressChanged(android.databinding.ObservableInt progress, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 0's item, held in slot 11: field ids 0, 9 and 2 set flags 11, 29 and 30.
     */
    private boolean onItem0Changed(it.evvibex.mario.model.CheckableItem item0, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x20000000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x40000000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 9's item, held in slot 12: field ids 0, 9 and 2 set flags 12, 31 and 32, the highest
     * item bits below flag 35.
     */
    private boolean onItem9Changed(it.evvibex.mario.model.CheckableItem item9, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x80000000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x100000000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Flag 13 (0x2000) feeds the mask 0x800002100, which reads viewModel.text again into the reset
     * button.
     */
    private boolean onFilterTextChanged(android.databinding.ObservableField<String> filterText, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
        }
        return false;
    }
    /**
     * Row 4's item, held in slot 14. Example: a text notification (field id 9) sets flag 33
     * (0x200000000). In executeBindings that matches 0xe00004140 and 0xa00004140 but not
     * 0xc00004140, so only row 4's title and visibility are refreshed.
     */
    private boolean onItem4Changed(it.evvibex.mario.model.CheckableItem item4, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x200000000L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x400000000L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a notification
            // arriving while this pass runs sets a fresh bit in mDirtyFlags and is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        android.databinding.ObservableInt progressMaxItems = null;
        it.evvibex.mario.model.CheckableItem item8 = null;
        it.evvibex.mario.model.CheckableItem item7 = null;
        android.databinding.ObservableField<java.lang.String> viewModelText = null;
        it.evvibex.mario.model.CheckableItem item3 = null;
        it.evvibex.mario.model.CheckableItem item6 = null;
        it.evvibex.mario.model.CheckableItem item9 = null;
        it.evvibex.mario.model.CheckableItem item2 = null;
        it.evvibex.mario.model.CheckableItem item4 = null;
        it.evvibex.mario.model.CheckableItem item0 = null;
        it.evvibex.mario.model.CheckableItem item1 = null;
        it.evvibex.mario.model.CheckableItem item5 = null;
        android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelSelectedItems = null;
        java.lang.String item9Text = null;
        java.lang.String item2Text = null;
        int item9TextEmptyViewGONEViewVISIBLE = 0;
        boolean item5Checked = false;
        java.lang.String item8Text = null;
        boolean item8Checked = false;
        boolean item2Checked = false;
        java.lang.String item7Text = null;
        java.lang.String item3Text = null;
        int item7TextEmptyViewGONEViewVISIBLE = 0;
        int item6TextEmptyViewGONEViewVISIBLE = 0;
        boolean item1Checked = false;
        boolean item4Checked = false;
        int item5TextEmptyViewGONEViewVISIBLE = 0;
        it.evvibex.mario.view.worker.filters.CheckableItemsViewModel viewModel = this.viewModel;
        int item8TextEmptyViewGONEViewVISIBLE = 0;
        java.lang.String item6Text = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        java.lang.String item4Text = null;
        boolean item0Checked = false;
        boolean item6Checked = false;
        java.lang.String filterText = null;
        boolean item9Checked = false;
        int item2TextEmptyViewGONEViewVISIBLE = 0;
        int item4TextEmptyViewGONEViewVISIBLE = 0;
        FiltersClickListener viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener = null;
        android.databinding.ObservableArrayList<it.evvibex.mario.model.CheckableItem> viewModelItems = null;
        int item3TextEmptyViewGONEViewVISIBLE = 0;
        int progressMaxItems2 = 0;
        boolean item7Checked = false;
        boolean item3Checked = false;
        java.lang.String item1Text = null;
        int item1TextEmptyViewGONEViewVISIBLE = 0;
        int item0TextEmptyViewGONEViewVISIBLE = 0;
        java.lang.String item5Text = null;
        java.lang.String item0Text = null;

        // 0xfffffffff covers flags 0 to 35, so this outer read phase runs whenever any mapped flag
        // is set.
        if ((dirtyFlags & 0xfffffffffL) != 0) {


            // 0x800000104 is flags 2, 8 and 35: the selected list changed, the model changed, or a
            // full refresh was requested.
            if (((dirtyFlags & 0x800000104L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.selectedItems
                        viewModelSelectedItems = viewModel.selectedItems;
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
                    // Called even when the value is null, so slot 2 always tracks the model's
                    // current list and drops any list the model no longer holds.
                    updateRegistration(2, viewModelSelectedItems);
            }
            // 0xfffffdbfb is every flag except 2, 10 and 13, the only three that do not involve
            // viewModel.items.
            if (((dirtyFlags & 0xfffffdbfbL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                    }
                    // Slot 6 now watches the current items list, so onCheckableItemsChanged fires
                    // when it changes.
                    updateRegistration(6, viewModelItems);


                    // 0x800018141 is flags 0, 6, 8, 15, 16 and 35: row 8's item, the list, the
                    // model, the item's text, its checked state, or a full refresh. Each row block
                    // below has this shape with its own flag numbers.
                    if (((dirtyFlags & 0x800018141L) != 0)) {

                            // Once a list is present it must hold at least nine entries, or
                            // ArrayList.get throws IndexOutOfBoundsException.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(8)
                                item8 = viewModelItems.get(8);
                            }
                            // Registering slot 0 with the current item routes its text and checked
                            // notifications to onItem8Changed; a null item leaves the slot
                            // watching nothing.
                            updateRegistration(0, item8);


                            // The text mask leaves out flag 16, so toggling row 8's check box does
                            // not re-read its text.
                            if (((dirtyFlags & 0x800008141L) != 0)) {

                                    if (item8 != null) {
                                        // read viewModel.items.get(8).text
                                        item8Text = item8.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(8).text)
                                    boolean item8TextEmpty = android.text.TextUtils.isEmpty(item8Text);
                                    // Sets a bit above flag 35 in the local copy only, recording
                                    // which way the emptiness test went; mDirtyFlags is not
                                    // touched.
                                    if (((dirtyFlags & 0x800008141L) != 0)) {
                                        if (item8TextEmpty) {
                                            dirtyFlags |= 0x8000000000000L;
                                        } else {
                                            dirtyFlags |= 0x4000000000000L;
                                        }
                                    }
                                    // TextUtils.isEmpty is true for null and for a zero-length
                                    // string. So text "Urgent" gives View.VISIBLE, while a missing
                                    // item, whose text stays null, gives View.GONE.
                                    item8TextEmptyViewGONEViewVISIBLE = item8TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                            // The checked mask leaves out flag 15, so a text change leaves the box
                            // alone; with no item, item8Checked stays false.
                            if (((dirtyFlags & 0x800010141L) != 0)) {

                                    if (item8 != null) {
                                        // read viewModel.items.get(8).checked
                                        item8Checked = item8.isChecked();
                                    }
                            }
                    }
                    // Row 1: 0x800060142 is flags 1, 6, 8, 17, 18 and 35.
                    if (((dirtyFlags & 0x800060142L) != 0)) {

                            // Index 1 needs at least two entries.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(1)
                                item1 = viewModelItems.get(1);
                            }
                            // Slot 1 follows whichever object now sits at index 1.
                            updateRegistration(1, item1);


                            if (((dirtyFlags & 0x800020142L) != 0)) {

                                    if (item1 != null) {
                                        // read viewModel.items.get(1).text
                                        item1Text = item1.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(1).text)
                                    boolean item1TextEmpty = android.text.TextUtils.isEmpty(item1Text);
                                    if (((dirtyFlags & 0x800020142L) != 0)) {
                                        if (item1TextEmpty) {
                                            dirtyFlags |= 0x80000000000000L;
                                        } else {
                                            dirtyFlags |= 0x40000000000000L;
                                        }
                                    }
                                    // Row 1 is hidden exactly when its text is null or empty.
                                    item1TextEmptyViewGONEViewVISIBLE = item1TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                            if (((dirtyFlags & 0x800040142L) != 0)) {

                                    if (item1 != null) {
                                        // read viewModel.items.get(1).checked
                                        item1Checked = item1.isChecked();
                                    }
                            }
                    }
                    // Row 5: 0x800180148 is flags 3, 6, 8, 19, 20 and 35. The checked read comes
                    // before the text read here, which changes nothing because each read has its
                    // own mask.
                    if (((dirtyFlags & 0x800180148L) != 0)) {

                            // Index 5 needs six or more entries.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(5)
                                item5 = viewModelItems.get(5);
                            }
                            // Slot 3 holds item 5, matching case 3 in onFieldChange.
                            updateRegistration(3, item5);


                            if (((dirtyFlags & 0x800100148L) != 0)) {

                                    // A missing item leaves item5Checked false, so the box is
                                    // cleared.
                                    if (item5 != null) {
                                        // read viewModel.items.get(5).checked
                                        item5Checked = item5.isChecked();
                                    }
                            }
                            if (((dirtyFlags & 0x800080148L) != 0)) {

                                    if (item5 != null) {
                                        // read viewModel.items.get(5).text
                                        item5Text = item5.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(5).text)
                                    boolean item5TextEmpty = android.text.TextUtils.isEmpty(item5Text);
                                    if (((dirtyFlags & 0x800080148L) != 0)) {
                                        if (item5TextEmpty) {
                                            dirtyFlags |= 0x2000000000000L;
                                        } else {
                                            dirtyFlags |= 0x1000000000000L;
                                        }
                                    }
                                    item5TextEmptyViewGONEViewVISIBLE = item5TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                    }
                    // Row 7: 0x800600150 is flags 4, 6, 8, 21, 22 and 35.
                    if (((dirtyFlags & 0x800600150L) != 0)) {

                            // Index 7 needs eight or more entries.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(7)
                                item7 = viewModelItems.get(7);
                            }
                            // Slot 4 holds item 7.
                            updateRegistration(4, item7);


                            if (((dirtyFlags & 0x800200150L) != 0)) {

                                    if (item7 != null) {
                                        // read viewModel.items.get(7).text
                                        item7Text = item7.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(7).text)
                                    boolean item7TextEmpty = android.text.TextUtils.isEmpty(item7Text);
                                    if (((dirtyFlags & 0x800200150L) != 0)) {
                                        if (item7TextEmpty) {
                                            dirtyFlags |= 0x200000000000L;
                                        } else {
                                            dirtyFlags |= 0x100000000000L;
                                        }
                                    }
                                    item7TextEmptyViewGONEViewVISIBLE = item7TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                            if (((dirtyFlags & 0x800400150L) != 0)) {

                                    if (item7 != null) {
                                        // read viewModel.items.get(7).checked
                                        item7Checked = item7.isChecked();
                                    }
                            }
                    }
                    // Row 2: 0x801800160 is flags 5, 6, 8, 23, 24 and 35.
                    if (((dirtyFlags & 0x801800160L) != 0)) {

                            // Index 2 needs three or more entries.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(2)
                                item2 = viewModelItems.get(2);
                            }
                            // Slot 5 holds item 2.
                            updateRegistration(5, item2);


                            if (((dirtyFlags & 0x800800160L) != 0)) {

                                    if (item2 != null) {
                                        // read viewModel.items.get(2).text
                                        item2Text = item2.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(2).text)
                                    boolean item2TextEmpty = android.text.TextUtils.isEmpty(item2Text);
                                    if (((dirtyFlags & 0x800800160L) != 0)) {
                                        if (item2TextEmpty) {
                                            dirtyFlags |= 0x20000000000000L;
                                        } else {
                                            dirtyFlags |= 0x10000000000000L;
                                        }
                                    }
                                    item2TextEmptyViewGONEViewVISIBLE = item2TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                            if (((dirtyFlags & 0x801000160L) != 0)) {

                                    if (item2 != null) {
                                        // read viewModel.items.get(2).checked
                                        item2Checked = item2.isChecked();
                                    }
                            }
                    }
                    // Row 6: 0x8060001c0 is flags 6, 7, 8, 25, 26 and 35.
                    if (((dirtyFlags & 0x8060001c0L) != 0)) {

                            // Index 6 needs seven or more entries.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(6)
                                item6 = viewModelItems.get(6);
                            }
                            // Slot 7 holds item 6.
                            updateRegistration(7, item6);


                            if (((dirtyFlags & 0x8020001c0L) != 0)) {

                                    if (item6 != null) {
                                        // read viewModel.items.get(6).text
                                        item6Text = item6.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(6).text)
                                    boolean item6TextEmpty = android.text.TextUtils.isEmpty(item6Text);
                                    if (((dirtyFlags & 0x8020001c0L) != 0)) {
                                        if (item6TextEmpty) {
                                            dirtyFlags |= 0x800000000000L;
                                        } else {
                                            dirtyFlags |= 0x400000000000L;
                                        }
                                    }
                                    item6TextEmptyViewGONEViewVISIBLE = item6TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                            if (((dirtyFlags & 0x8040001c0L) != 0)) {

                                    if (item6 != null) {
                                        // read viewModel.items.get(6).checked
                                        item6Checked = item6.isChecked();
                                    }
                            }
                    }
                    // Row 3: 0x818000340 is flags 6, 8, 9, 27, 28 and 35.
                    if (((dirtyFlags & 0x818000340L) != 0)) {

                            // Index 3 needs four or more entries.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(3)
                                item3 = viewModelItems.get(3);
                            }
                            // Slot 9 holds item 3.
                            updateRegistration(9, item3);


                            if (((dirtyFlags & 0x810000340L) != 0)) {

                                    if (item3 != null) {
                                        // read viewModel.items.get(3).checked
                                        item3Checked = item3.isChecked();
                                    }
                            }
                            if (((dirtyFlags & 0x808000340L) != 0)) {

                                    if (item3 != null) {
                                        // read viewModel.items.get(3).text
                                        item3Text = item3.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(3).text)
                                    boolean item3TextEmpty = android.text.TextUtils.isEmpty(item3Text);
                                    if (((dirtyFlags & 0x808000340L) != 0)) {
                                        if (item3TextEmpty) {
                                            dirtyFlags |= 0x2000000000L;
                                        } else {
                                            dirtyFlags |= 0x1000000000L;
                                        }
                                    }
                                    item3TextEmptyViewGONEViewVISIBLE = item3TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                    }
                    // Row 0: 0x860000940 is flags 6, 8, 11, 29, 30 and 35.
                    if (((dirtyFlags & 0x860000940L) != 0)) {

                            // An empty list throws at get(0); any other list can supply index 0.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(0)
                                item0 = viewModelItems.get(0);
                            }
                            // Slot 11 holds item 0.
                            updateRegistration(11, item0);


                            if (((dirtyFlags & 0x840000940L) != 0)) {

                                    if (item0 != null) {
                                        // read viewModel.items.get(0).checked
                                        item0Checked = item0.isChecked();
                                    }
                            }
                            if (((dirtyFlags & 0x820000940L) != 0)) {

                                    if (item0 != null) {
                                        // read viewModel.items.get(0).text
                                        item0Text = item0.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(0).text)
                                    boolean item0TextEmpty = android.text.TextUtils.isEmpty(item0Text);
                                    if (((dirtyFlags & 0x820000940L) != 0)) {
                                        if (item0TextEmpty) {
                                            dirtyFlags |= 0x8000000000L;
                                        } else {
                                            dirtyFlags |= 0x4000000000L;
                                        }
                                    }
                                    item0TextEmptyViewGONEViewVISIBLE = item0TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                    }
                    // Row 9: 0x980001140 is flags 6, 8, 12, 31, 32 and 35.
                    if (((dirtyFlags & 0x980001140L) != 0)) {

                            // Index 9 is the highest read, so a non-null items list must hold at
                            // least ten entries whenever rows are bound.
                            if (viewModelItems != null) {
                                // read viewModel.items.get(9)
                                item9 = viewModelItems.get(9);
                            }
                            // Slot 12 holds item 9.
                            updateRegistration(12, item9);


                            if (((dirtyFlags & 0x900001140L) != 0)) {

                                    if (item9 != null) {
                                        // read viewModel.items.get(9).checked
                                        item9Checked = item9.isChecked();
                                    }
                            }
                            if (((dirtyFlags & 0x880001140L) != 0)) {

                                    if (item9 != null) {
                                        // read viewModel.items.get(9).text
                                        item9Text = item9.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(9).text)
                                    boolean item9TextEmpty = android.text.TextUtils.isEmpty(item9Text);
                                    if (((dirtyFlags & 0x880001140L) != 0)) {
                                        if (item9TextEmpty) {
                                            dirtyFlags |= 0x20000000000L;
                                        } else {
                                            dirtyFlags |= 0x10000000000L;
                                        }
                                    }
                                    item9TextEmptyViewGONEViewVISIBLE = item9TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                    }
                    // Row 4: 0xe00004140 is flags 6, 8, 14, 33, 34 and 35; the leading hex digit e
                    // sets bits 33 to 35.
                    if (((dirtyFlags & 0xe00004140L) != 0)) {

                            if (viewModelItems != null) {
                                // read viewModel.items.get(4)
                                item4 = viewModelItems.get(4);
                            }
                            // Slot 14 holds item 4.
                            updateRegistration(14, item4);


                            // 0xc00004140 drops flag 33, so a text-only change on item 4
                            // (dirtyFlags 0x200000000) gives zero here and the box is not re-read.
                            if (((dirtyFlags & 0xc00004140L) != 0)) {

                                    if (item4 != null) {
                                        // read viewModel.items.get(4).checked
                                        item4Checked = item4.isChecked();
                                    }
                            }
                            // 0xa00004140 drops flag 34 instead, so a checked-only change skips
                            // the title and visibility.
                            if (((dirtyFlags & 0xa00004140L) != 0)) {

                                    if (item4 != null) {
                                        // read viewModel.items.get(4).text
                                        item4Text = item4.getText();
                                    }


                                    // read TextUtils.isEmpty(viewModel.items.get(4).text)
                                    boolean item4TextEmpty = android.text.TextUtils.isEmpty(item4Text);
                                    if (((dirtyFlags & 0xa00004140L) != 0)) {
                                        if (item4TextEmpty) {
                                            dirtyFlags |= 0x80000000000L;
                                        } else {
                                            dirtyFlags |= 0x40000000000L;
                                        }
                                    }
                                    item4TextEmptyViewGONEViewVISIBLE = item4TextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                            }
                    }
            }
            // Click wiring depends only on flags 8 and 35, that is on which model is bound.
            if (((dirtyFlags & 0x800000100L) != 0)) {

                    // One FiltersClickListener is created on first use and reused for every later
                    // model; this branch hands setValue only a non-null model, so it returns the
                    // listener itself.
                    if (viewModel != null) {
                        // read (viewModel)::onClick
                        viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener = (((filtersClickListener == null) ? (filtersClickListener = new FiltersClickListener()) : filtersClickListener).setValue(viewModel));
                    }
            }
            // 0x800000500 is flags 8, 10 and 35.
            if (((dirtyFlags & 0x800000500L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.maxItems
                        progressMaxItems = viewModel.maxItems;
                    }
                    // Slot 10 now watches maxItems, so changes to it from the user or the model
                    // reach onProgressChanged.
                    updateRegistration(10, progressMaxItems);


                    // With no model or no maxItems, progressMaxItems2 stays 0 and the seek bar is
                    // moved to 0.
                    if (progressMaxItems != null) {
                        // read viewModel.maxItems.get()
                        progressMaxItems2 = progressMaxItems.get();
                    }
            }
            // 0x800002100 is flags 8, 13 and 35.
            if (((dirtyFlags & 0x800002100L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.text;
                    }
                    // Slot 13 watches viewModel.text.
                    updateRegistration(13, viewModelText);


                    // filterText stays null when either the model or its text field is missing.
                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        filterText = viewModelText.get();
                    }
            }
        }
        // batch finished
        if (((dirtyFlags & 0x800000100L) != 0)) {

            // With no model the listener local is null, which removes any click handler installed
            // by an earlier bind.
            this.resetButton.setOnClickListener(viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener);
        }
        if (((dirtyFlags & 0x800002100L) != 0)) {

            // The reset button's label follows viewModel.text and is null when that is absent.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.resetButton, filterText);
        }
        if (((dirtyFlags & 0x800800160L) != 0)) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.item2Title, item2Text);
            // Title and visibility share one mask because both come from the item's text.
            this.item2Container.setVisibility(item2TextEmptyViewGONEViewVISIBLE);
        }
        if (((dirtyFlags & 0x808000340L) != 0)) {

            this.item3Container.setVisibility(item3TextEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item3Title, item3Text);
        }
        if (((dirtyFlags & 0x810000340L) != 0)) {

            // Writes the item's checked value, or false when the item is missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item3CheckBox, item3Checked);
        }
        // Only flag 35, set by invalidateAll, reaches this block. The listeners, the label text,
        // the seek bar maximum and the layout manager are therefore attached once per full
        // invalidation, not on every change.
        if (((dirtyFlags & 0x800000000L) != 0)) {

            // The plain change listener is passed as null and only the inverse listener is given,
            // so user toggles go straight to the matching item's setChecked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item3CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item3CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item4CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item4CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item5CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item5CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item6CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item6CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item7CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item7CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item8CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item8CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item0CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item0CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item9CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item9CheckedListener);
            // A fixed string; later progress changes do not update it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.progressLabel, "50");
            // The maximum of 50 bounds what progressChangeListener can write into maxItems.
            this.progressSeekBar.setMax(50);
            // Only the inverse listener is supplied; the start-tracking, stop-tracking and
            // progress callbacks are null.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.progressSeekBar, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, progressChangeListener);
            // On a full bind this block runs before the adapter block further down, so the
            // recycler view already has its linear layout manager when its adapter is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.itemsRecyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item1CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item1CheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.item2CheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, item2CheckedListener);
        }
        // Row 4's title and visibility; the worked case under onItem4Changed shows which changes
        // reach this branch.
        if (((dirtyFlags & 0xa00004140L) != 0)) {

            this.item4Container.setVisibility(item4TextEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item4Title, item4Text);
        }
        if (((dirtyFlags & 0xc00004140L) != 0)) {

            // Writes item 4's checked value, or false when the item is missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item4CheckBox, item4Checked);
        }
        if (((dirtyFlags & 0x800080148L) != 0)) {

            this.item5Container.setVisibility(item5TextEmptyViewGONEViewVISIBLE);
            // Row 5 is hidden when its text is null or empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item5Title, item5Text);
        }
        if (((dirtyFlags & 0x800100148L) != 0)) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item5CheckBox, item5Checked);
        }
        if (((dirtyFlags & 0x820000940L) != 0)) {

            this.item0Container.setVisibility(item0TextEmptyViewGONEViewVISIBLE);
            // Row 0's container and title take their values from the first list entry.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item0Title, item0Text);
        }
        if (((dirtyFlags & 0x8020001c0L) != 0)) {

            this.item6Container.setVisibility(item6TextEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item6Title, item6Text);
        }
        if (((dirtyFlags & 0x8040001c0L) != 0)) {

            // Writes item 6's checked value, or false when the item is missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item6CheckBox, item6Checked);
        }
        if (((dirtyFlags & 0x800200150L) != 0)) {

            this.item7Container.setVisibility(item7TextEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item7Title, item7Text);
        }
        if (((dirtyFlags & 0x800400150L) != 0)) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item7CheckBox, item7Checked);
        }
        if (((dirtyFlags & 0x800008141L) != 0)) {

            this.item8Container.setVisibility(item8TextEmptyViewGONEViewVISIBLE);
            // Row 8's container is hidden whenever item8Text is null or empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item8Title, item8Text);
        }
        if (((dirtyFlags & 0x800010141L) != 0)) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item8CheckBox, item8Checked);
        }
        if (((dirtyFlags & 0x880001140L) != 0)) {

            this.item9Container.setVisibility(item9TextEmptyViewGONEViewVISIBLE);
            // Row 9's container and title take their values from the tenth list entry.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item9Title, item9Text);
        }
        if (((dirtyFlags & 0x840000940L) != 0)) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item0CheckBox, item0Checked);
        }
        if (((dirtyFlags & 0x900001140L) != 0)) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item9CheckBox, item9Checked);
        }
        if (((dirtyFlags & 0x800000500L) != 0)) {

            // Writes maxItems' value, or 0 when it is absent; the maximum set above stays 50.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressSeekBar, progressMaxItems2);
        }
        if (((dirtyFlags & 0x800000104L) != 0)) {

            // Binds selectedItems, not items, using the model's itemBinding, and passes no custom
            // adapter, item id source or view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.itemsRecyclerView, viewModelItemBinding, viewModelSelectedItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if (((dirtyFlags & 0x800020142L) != 0)) {

            this.item1Container.setVisibility(item1TextEmptyViewGONEViewVISIBLE);
            // Row 1's title and visibility come from the same item1Text value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.item1Title, item1Text);
        }
        if (((dirtyFlags & 0x800040142L) != 0)) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item1CheckBox, item1Checked);
        }
        if (((dirtyFlags & 0x801000160L) != 0)) {

            // Writes item 2's checked value, or false when the item is missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.item2CheckBox, item2Checked);
        }
    }
    // Listener Stub Implementations
    public static class FiltersClickListener implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to, replaced by setValue on each bind where
         * flag 8 or 35 is set.
         */
        private it.evvibex.mario.view.worker.filters.CheckableItemsViewModel value;
        /**
         * Returns itself for a non-null model so the result can be installed directly as the click
         * listener, and null otherwise so setOnClickListener clears the handler.
         */
        public FiltersClickListener setValue(it.evvibex.mario.view.worker.filters.CheckableItemsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's onClick; a non-null value must have been
            // set before a click arrives.
            this.value.onClick(arg0); 
        }
    }

    /**
     * Delegates to the four-argument inflate, using DataBindingUtil's default binding component.
     */
    @NonNull
    public static FragmentRequestsFiltersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.fragment_requests_filters through DataBindingUtil, which returns the
     * binding for the inflated root; attachToRoot decides whether the new view is added to root.
     */
    @NonNull
    public static FragmentRequestsFiltersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentRequestsFiltersBinding)android.databinding.DataBindingUtil.<FragmentRequestsFiltersBinding>inflate(inflater, it.evvibex.mario.R.layout.fragment_requests_filters, root, attachToRoot, bindingComponent);
    }
    /**
     * Wraps a view that has already been inflated, which must be the root of this layout. Its tag
     * has to equal layout/fragment_requests_filters_0; otherwise a RuntimeException showing the
     * actual tag is thrown before any view is mapped.
     */
    @NonNull
    public static FragmentRequestsFiltersBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_requests_filters_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and sets flag 35, so the first bind performs the full
        // setup.
        return new FragmentRequestsFiltersBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items.get(8)
        flag 1 (0x2L): viewModel.items.get(1)
        flag 2 (0x4L): viewModel.selectedItems
        flag 3 (0x8L): viewModel.items.get(5)
        flag 4 (0x10L): viewModel.items.get(7)
        flag 5 (0x20L): viewModel.items.get(2)
        flag 6 (0x40L): viewModel.items
        flag 7 (0x80L): viewModel.items.get(6)
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.items.get(3)
        flag 10 (0x400L): viewModel.maxItems
        flag 11 (0x800L): viewModel.items.get(0)
        flag 12 (0x1000L): viewModel.items.get(9)
        flag 13 (0x2000L): viewModel.text
        flag 14 (0x4000L): viewModel.items.get(4)
        flag 15 (0x8000L): viewModel.items.get(8).text
        flag 16 (0x10000L): viewModel.items.get(8).checked
        flag 17 (0x20000L): viewModel.items.get(1).text
        flag 18 (0x40000L): viewModel.items.get(1).checked
        flag 19 (0x80000L): viewModel.items.get(5).text
        flag 20 (0x100000L): viewModel.items.get(5).checked
        flag 21 (0x200000L): viewModel.items.get(7).text
        flag 22 (0x400000L): viewModel.items.get(7).checked
        flag 23 (0x800000L): viewModel.items.get(2).text
        flag 24 (0x1000000L): viewModel.items.get(2).checked
        flag 25 (0x2000000L): viewModel.items.get(6).text
        flag 26 (0x4000000L): viewModel.items.get(6).checked
        flag 27 (0x8000000L): viewModel.items.get(3).text
        flag 28 (0x10000000L): viewModel.items.get(3).checked
        flag 29 (0x20000000L): viewModel.items.get(0).text
        flag 30 (0x40000000L): viewModel.items.get(0).checked
        flag 31 (0x80000000L): viewModel.items.get(9).text
        flag 32 (0x100000000L): viewModel.items.get(9).checked
        flag 33 (0x200000000L): viewModel.items.get(4).text
        flag 34 (0x400000000L): viewModel.items.get(4).checked
        flag 35 (0x800000000L): null
    flag mapping end*/
}
