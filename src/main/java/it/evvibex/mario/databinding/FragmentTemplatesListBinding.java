/*
 * Binds the templates fragment layout to a TemplatesListViewModel. The view model's item list and
 * item binding feed the RecyclerView through the binding-collection adapter, and whether that list
 * is empty decides if the list or the empty-state text is shown. Setters and list-change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates the views they cover. The list is watched through observation
 * slot 0, and clicks on the add button reach the view model through _internalCallbackOnClick.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.model.TemplateItem;
import it.evvibex.mario.view.templates.TemplatesListViewModel;

public class FragmentTemplatesListBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final TextView emptyText;
    @NonNull
    private final RecyclerView templatesList;
    @NonNull
    private final TextView addButton;
    @Nullable
    private TemplatesListViewModel viewModel;
    /**
     * Built once in the constructor with source id 1 and attached to the add button on a full
     * rebind; because it calls back into _internalCallbackOnClick, it keeps working after the view
     * model is replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // Bits of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public FragmentTemplatesListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings gathers the four tagged views of the layout into an array by tag index; each
        // tag is cleared once its view is taken.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        this.templatesList = (RecyclerView) bindings[2];
        this.templatesList.setTag(null);
        this.addButton = (TextView) bindings[3];
        this.addButton.setTag(null);
        setRootTag(root);
        this.clickCallback = new OnClickListener(this, 1);
        // Replaces the initial all-ones dirty value with just the full-rebind bit, which
        // executeBindings treats as covering every view, including the one-time layout manager and
        // click setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full rebind; 0x1 marks a change in the list's contents and 0x2 a
                // new view model.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or change callback until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (10 == variableId) {
            setViewModel((TemplatesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TemplatesListViewModel viewModel) {
        // The view model itself is not registered for observation; only its items list is, and
        // that happens inside executeBindings.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the items list registered in executeBindings, which is
                // why this cast holds.
                return onListChanged((ObservableArrayList<TemplateItem>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(ObservableArrayList<TemplateItem> viewModelList, int fieldId) {
        switch (fieldId) {
            // A list notification with field id 0 sets bit 0x1 and returns true so a rebind is
            // scheduled; other ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while the views
        // are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelListIsEmpty = false;
        int viewModelListVisibilityEmptyViewGone = 0;
        ObservableArrayList<TemplateItem> viewModelList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<TemplateItem> viewModelBind = null;
        TemplatesListViewModel viewModel = this.viewModel;
        int viewModelListVisibilityEmptyViewGoneViewVisibleViewGone = 0;

        // Any of the three bits (mask 0x7) recomputes the list, item binding and visibilities
        // together, since they all come from the same view model.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelBind = viewModel.itemBinding;
                    viewModelList = viewModel.items;
                }
                // Registering runs even when the list is null, which drops the watch on a previous
                // list; a new list replaces the old subscription.
                updateRegistration(0, viewModelList);

                // A null view model or list counts as not empty, so the RecyclerView stays visible
                // and the empty text stays gone.
                if (viewModelList != null) {
                    viewModelListIsEmpty = viewModelList.isEmpty();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelListIsEmpty) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                // The list is hidden and the empty text shown while there are no templates
                viewModelListVisibilityEmptyViewGone = viewModelListIsEmpty
                    ? View.GONE
                    : View.VISIBLE;
                // Example: an empty list gives emptyText VISIBLE and templatesList GONE; a list of
                // three templates gives the reverse.
                viewModelListVisibilityEmptyViewGoneViewVisibleViewGone = viewModelListIsEmpty
                    ? View.VISIBLE
                    : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyText.setVisibility(viewModelListVisibilityEmptyViewGoneViewVisibleViewGone);
            this.templatesList.setVisibility(viewModelListVisibilityEmptyViewGone);
            // Passing null for the adapter, item ids and view holder factory leaves those to the
            // library, while the current list and item binding are handed to the RecyclerView.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.templatesList, viewModelBind, viewModelList, ((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<TemplateItem>)null), ((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super TemplateItem>)null), ((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null));
        }
        // Bit 0x4 is set only by invalidateAll, so the linear layout manager and the add-button
        // listener are applied on the first bind or after a full invalidate, not on each list
        // change.
        if ((dirtyFlags & 0x4L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.templatesList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            this.addButton.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The view model is read at click time; with none set the click is dropped.
        TemplatesListViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClick(callbackArg_0);
        }
    }

    @NonNull
    public static FragmentTemplatesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTemplatesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTemplatesListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_templates_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTemplatesListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is refused with a RuntimeException
        // instead of being bound.
        if (!"layout/fragment_templates_list_0".equals(view.getTag())) {
            throw new 
                RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new FragmentTemplatesListBinding(bindingComponent, view);
    }

}
