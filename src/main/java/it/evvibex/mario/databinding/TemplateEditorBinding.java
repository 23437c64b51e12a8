/*
 * Two-way binds a template editor view model to a small form made of two text inputs, a warning
 * text and an action button. setTemplate registers the view model so its property notifications
 * reach onFieldChange, which turns each property id into a dirty bit. executeBindings then
 * refreshes only the views whose bits are set. Text typed into either input flows back through an
 * inverse listener into a view-model setter, and clicks on the warning text and the action button
 * reach the view model through _internalCallbackOnClick. Listeners and text watchers are attached
 * only on a full invalidation, which first happens from the constructor.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the click callback listener so the two OnClickListener objects made in the
 * constructor route back here with their source ids.
 */
public class TemplateEditorBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    public final android.support.design.widget.TextInputEditText descriptionInput;
    // variables
    @Nullable
    private it.evvibex.mario.view.templates.TemplateEditorViewModel mTemplate;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener descriptionInputandroidTe = new android.databinding.InverseBindingListener() {
        // Runs when the description input's text changes. It reads the current text and writes it
        // through setTitle, which matches executeBindings filling this input from getTitle. With
        // no view model set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of template.title
            //         is template.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionInput);
            // template
            it.evvibex.mario.view.templates.TemplateEditorViewModel template = mTemplate;
            // template.setTitle((java.lang.String) callbackArg_0)
            boolean templateJavaLangObjectNull = false;
            // template != null
            templateJavaLangObjectNull = (template) != (null);
            // Checked on every change because the view model can be unset or replaced at any time;
            // a keystroke before setTemplate would otherwise throw NullPointerException.
            if (templateJavaLangObjectNull) {



                template.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the title input. It writes through setText and is filled from getText in
     * executeBindings.
     */
    private android.databinding.InverseBindingListener titleInputandroidTextAttr = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of template.text
            //         is template.setText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(titleInput);
            // template.setText((java.lang.String) callbackArg_0)
            // template
            it.evvibex.mario.view.templates.TemplateEditorViewModel template = mTemplate;
            // template != null
            boolean templateJavaLangObjectNull = false;
            // template != null
            templateJavaLangObjectNull = (template) != (null);
            if (templateJavaLangObjectNull) {



                template.setText(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers
    @NonNull
    private final android.widget.TextView actionButton;
    @NonNull
    public final android.support.design.widget.TextInputEditText titleInput;
    /**
     * Forwards clicks on actionButton to _internalCallbackOnClick with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    public final android.widget.TextView warningText;
    /**
     * Forwards clicks on warningText to _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 whole template, 0x2 title, 0x4 text, 0x8 isNew, 0x10 full invalidation. Starting
     * at -1 means every step, including listener setup, runs on the first pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Declares one observable field slot, which setTemplate fills. mapBindings fills a 5-slot
     * array: slot 0 is the container root, 1 the description input, 2 the title input, 3 the
     * warning text and 4 the action button.
     */
    public TemplateEditorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionButton = (android.widget.TextView) bindings[4];
        this.actionButton.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.descriptionInput = (android.support.design.widget.TextInputEditText) bindings[1];
        this.descriptionInput.setTag(null);
        this.titleInput = (android.support.design.widget.TextInputEditText) bindings[2];
        this.titleInput.setTag(null);
        this.warningText = (android.widget.TextView) bindings[3];
        this.warningText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Each callback wraps this binding with its source id. They are created before
        // invalidateAll so the first pass can attach them.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x10. Every mask in executeBindings (0x1f, 0x19, 0x13, 0x15, 0x10) includes it, so
     * all values are recomputed and all listeners reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Only id 10 is accepted; any other id returns false and changes nothing. A non-null value of
     * another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: binding id of the "template" variable
        if (10 == variableId) {
            setTemplate((it.evvibex.mario.view.templates.TemplateEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration ties slot 0 to the new view model before the field is replaced, so the
     * new model's property notifications arrive in onFieldChange. Bit 0x1 then refreshes the
     * title, the text and the warning together.
     */
    public void setTemplate(@Nullable it.evvibex.mario.view.templates.TemplateEditorViewModel Template) {
        updateRegistration(0, Template);
        this.mTemplate = Template;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registered slot. Returning true tells the framework that a bit was set
     * and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleTemplateFieldChange((it.evvibex.mario.view.templates.TemplateEditorViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its dirty bit: 0 (whole object) to 0x1, 6 (title) to 0x2, 9 (text)
     * to 0x4 and 3 (isNew) to 0x8. Unknown ids return false, so no rebind is requested.
     */
    private boolean handleTemplateFieldChange(it.evvibex.mario.view.templates.TemplateEditorViewModel template, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // template.title
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // template.text
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // template.isNew
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each value is recomputed only when its mask matches. For a title change only 0x2 is set: 0x2
     * & 0x13 is nonzero, so getTitle is read and descriptionInput updated, while 0x2 & 0x15 and
     * 0x2 & 0x19 are zero, so titleInput and warningText are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean templateIsNewInt8 = false;
        java.lang.String templateTitle = null;
        int templateIsNewInt8WarningTextGoneInt0 = 0;
        java.lang.String templateText = null;
        it.evvibex.mario.view.templates.TemplateEditorViewModel template = mTemplate;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers the whole object, isNew and invalidation. A new template hides the
            // warning with GONE; otherwise the value is 0, which is View.VISIBLE. A null template
            // leaves isNew false, so the warning shows.
            if ((dirtyFlags & 0x19L) != 0) {
                if (template != null) {
                    // read template.isNew
                    templateIsNewInt8 = template.isNew();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(templateIsNewInt8) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // read template.isNew ? View.GONE : 0
                templateIsNewInt8WarningTextGoneInt0 = ((templateIsNewInt8) ? (android.view.View.GONE) : (0));
            }
            // The null check sits in the condition, so with a null template the local stays null
            // and null is what gets passed to setText.
            if ((dirtyFlags & 0x13L) != 0 && template != null) {

                    // read template.title
                    templateTitle = template.getTitle();
            }
            if ((dirtyFlags & 0x15L) != 0 && template != null) {

                    // read template.text
                    templateText = template.getText();
            }
        }
        // Only a full invalidation attaches the click listeners and the text watchers whose
        // after-change hook is the inverse listener. Passes for single properties skip this step.
        if ((dirtyFlags & 0x10L) != 0) {

            this.warningText.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback2);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleInputandroidTextAttr);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionInputandroidTe);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.warningText.setVisibility(templateIsNewInt8WarningTextGoneInt0);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleInput, templateText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionInput, templateTitle);
        }
    }

    /**
     * Dispatches by source id: 1 is warningText and calls onPrimaryClick, 2 is actionButton and
     * calls onSecondaryClick, each with the clicked view. The view model is read once. When it is
     * null the click is ignored, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean templateJavaLangObjectNull = false;
        it.evvibex.mario.view.templates.TemplateEditorViewModel template = mTemplate;
        // template
        // template != null
        templateJavaLangObjectNull = (template) != (null);
        switch(sourceId) {
            case 1: {
                // template != null
                if (templateJavaLangObjectNull) {



                    template.onPrimaryClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // template != null
                if (templateJavaLangObjectNull) {



                    template.onSecondaryClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Delegates to the four-argument overload with the default binding component.
     */
    @NonNull
    public static it.evvibex.mario.databinding.TemplateEditorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static it.evvibex.mario.databinding.TemplateEditorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_template_editor and returns the binding that DataBindingUtil creates
        // for that layout.
        return android.databinding.DataBindingUtil.<it.evvibex.mario.databinding.TemplateEditorBinding>inflate(inflater, it.evvibex.mario.R.layout.fragment_template_editor, root, attachToRoot, bindingComponent);
    }
    /**
     * The root's tag must equal the fragment_template_editor layout tag; any other tag, including
     * null, throws RuntimeException naming the actual tag.
     */
    @NonNull
    public static it.evvibex.mario.databinding.TemplateEditorBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_template_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new it.evvibex.mario.databinding.TemplateEditorBinding(bindingComponent, view);
    }
}
