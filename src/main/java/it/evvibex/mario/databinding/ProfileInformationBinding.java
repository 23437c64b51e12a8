/*
 * Binds one user object to a read-only profile information screen. It looks up the layout's views
 * once, and on each rebind reads the user's description, categories, cost strings, working days,
 * working hours, accepted payments and spoken languages, then pushes them into text views, check
 * boxes and section visibilities. Callers pass the user through setUser or setVariable, which set
 * a dirty bit and ask for a rebind. The framework later runs executeBindings, which takes and
 * clears the dirty bits under the object lock and writes all the views in one pass. Instances come
 * from bind, which only accepts a root view carrying the expected layout tag. Nothing inside the
 * user is observed, so fields changed in place only show after setUser is called again or the
 * binding is invalidated.
 */
package it.evvibex.mario.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import it.evvibex.mario.R;

/**
 * Holds one final reference per bound view and a single user variable. The view references are set
 * once in the constructor and never reassigned.
 */
public class ProfileInformationBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array. Only the
     * information layout is found this way, by id rather than by tag, and it lands in slot 37,
     * which the constructor reads back.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 37 is one past the tagged views, which fill slots 0 to 36, so the array needs 38
        // entries.
        sViewsWithIds.put(R.id.information, 37);
    }
    // views
    @NonNull
    public final android.widget.CheckBox acceptablePayment0CheckBox;
    @NonNull
    public final android.widget.CheckBox acceptablePayment1CheckBox;
    @NonNull
    public final android.widget.CheckBox acceptablePayment2CheckBox;
    @NonNull
    public final android.widget.CheckBox acceptablePayment3CheckBox;
    @NonNull
    private final android.widget.TextView companyDescriptionText;
    @NonNull
    private final android.view.View companyDescriptionDivider;
    @NonNull
    private final android.widget.TextView companyHeader;
    /**
     * Unlike the other views it is found through sViewsWithIds, so the constructor does not clear
     * its tag.
     */
    @NonNull
    public final android.widget.LinearLayout information;
    @NonNull
    private final android.widget.TextView categoriesText;
    @NonNull
    private final android.view.View categoriesDivider;
    @NonNull
    private final android.widget.TextView exitCostText;
    @NonNull
    private final android.widget.FrameLayout hourCostContainer;
    @NonNull
    private final android.widget.TextView hourCostText;
    @NonNull
    private final android.view.View costSeparator;
    @NonNull
    private final android.widget.TextView costSummaryTitle;
    @NonNull
    private final android.widget.TextView languagesText;
    @NonNull
    private final android.view.View paymentsDivider;
    @NonNull
    private final android.widget.TextView categoriesTitle;
    @NonNull
    private final android.widget.LinearLayout paymentsContainer;
    @NonNull
    public final android.widget.CheckBox workingDay0CheckBox;
    @NonNull
    public final android.widget.CheckBox workingDay1CheckBox;
    @NonNull
    public final android.widget.CheckBox workingDay2CheckBox;
    @NonNull
    public final android.widget.CheckBox workingDay3CheckBox;
    @NonNull
    public final android.widget.CheckBox workingDay4CheckBox;
    @NonNull
    private final android.widget.FrameLayout workingHoursContainer;
    @NonNull
    private final android.widget.TextView languagesTitle;
    @NonNull
    private final android.widget.FrameLayout exitCostContainer;
    @NonNull
    private final android.widget.TextView paymentsTitle;
    @NonNull
    public final android.widget.CheckBox workingDay5CheckBox;
    @NonNull
    private final android.widget.LinearLayout workingDaysContainer;
    @NonNull
    private final android.view.View scheduleDivider;
    @NonNull
    private final android.widget.TextView scheduleTitle;
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.CheckBox workingDay6CheckBox;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox workingHours0CheckBox;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox workingHours1CheckBox;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox workingHours2CheckBox;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox workingHours3CheckBox;
    // variables
    @Nullable
    private it.evvibex.mario.model.net.User mUser;

    /**
     * Pending-change bits: 0x1 means a new user was set and 0x2 means a full invalidation. The
     * start value -1 sets every bit, so hasPendingBindings reports true and the first
     * executeBindings writes all views. The field is read and written only under this object's
     * lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observable field slots to the superclass because nothing inside the user is
     * watched. mapBindings walks the root and fills a 38-slot array indexed by the layout's
     * binding tags. Each view is cast from its fixed slot: for example, slot 0 is the scroll view
     * root, slot 1 the company header and slot 37 the information layout.
     */
    public ProfileInformationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.acceptablePayment0CheckBox = (android.widget.CheckBox) bindings[30];
        // Clears the binding tag the layout left on this view after mapBindings has used it to
        // place the view in its slot. The same is done for each tagged view below.
        this.acceptablePayment0CheckBox.setTag(null);
        this.acceptablePayment1CheckBox = (android.widget.CheckBox) bindings[31];
        this.acceptablePayment1CheckBox.setTag(null);
        this.acceptablePayment2CheckBox = (android.widget.CheckBox) bindings[32];
        this.acceptablePayment2CheckBox.setTag(null);
        this.acceptablePayment3CheckBox = (android.widget.CheckBox) bindings[33];
        this.acceptablePayment3CheckBox.setTag(null);
        this.companyDescriptionText = (android.widget.TextView) bindings[2];
        this.companyDescriptionText.setTag(null);
        this.companyDescriptionDivider = (android.view.View) bindings[3];
        this.companyDescriptionDivider.setTag(null);
        this.companyHeader = (android.widget.TextView) bindings[1];
        this.companyHeader.setTag(null);
        this.information = (android.widget.LinearLayout) bindings[37];
        this.categoriesText = (android.widget.TextView) bindings[5];
        this.categoriesText.setTag(null);
        this.categoriesDivider = (android.view.View) bindings[6];
        this.categoriesDivider.setTag(null);
        this.exitCostText = (android.widget.TextView) bindings[9];
        this.exitCostText.setTag(null);
        this.hourCostContainer = (android.widget.FrameLayout) bindings[10];
        this.hourCostContainer.setTag(null);
        this.hourCostText = (android.widget.TextView) bindings[11];
        this.hourCostText.setTag(null);
        this.costSeparator = (android.view.View) bindings[12];
        this.costSeparator.setTag(null);
        this.costSummaryTitle = (android.widget.TextView) bindings[7];
        this.costSummaryTitle.setTag(null);
        this.languagesText = (android.widget.TextView) bindings[36];
        this.languagesText.setTag(null);
        this.paymentsDivider = (android.view.View) bindings[34];
        this.paymentsDivider.setTag(null);
        this.categoriesTitle = (android.widget.TextView) bindings[4];
        this.categoriesTitle.setTag(null);
        this.paymentsContainer = (android.widget.LinearLayout) bindings[29];
        this.paymentsContainer.setTag(null);
        this.workingDay0CheckBox = (android.widget.CheckBox) bindings[15];
        this.workingDay0CheckBox.setTag(null);
        this.workingDay4CheckBox = (android.widget.CheckBox) bindings[19];
        this.workingDay4CheckBox.setTag(null);
        this.workingHoursContainer = (android.widget.FrameLayout) bindings[22];
        this.workingHoursContainer.setTag(null);
        this.languagesTitle = (android.widget.TextView) bindings[35];
        this.languagesTitle.setTag(null);
        this.exitCostContainer = (android.widget.FrameLayout) bindings[8];
        this.exitCostContainer.setTag(null);
        this.paymentsTitle = (android.widget.TextView) bindings[28];
        this.paymentsTitle.setTag(null);
        this.workingDay5CheckBox = (android.widget.CheckBox) bindings[20];
        this.workingDay5CheckBox.setTag(null);
        this.workingDaysContainer = (android.widget.LinearLayout) bindings[14];
        this.workingDaysContainer.setTag(null);
        this.scheduleDivider = (android.view.View) bindings[27];
        this.scheduleDivider.setTag(null);
        this.scheduleTitle = (android.widget.TextView) bindings[13];
        this.scheduleTitle.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.workingDay6CheckBox = (android.widget.CheckBox) bindings[21];
        this.workingDay6CheckBox.setTag(null);
        this.workingDay1CheckBox = (android.widget.CheckBox) bindings[16];
        this.workingDay1CheckBox.setTag(null);
        this.workingDay2CheckBox = (android.widget.CheckBox) bindings[17];
        this.workingDay2CheckBox.setTag(null);
        this.workingDay3CheckBox = (android.widget.CheckBox) bindings[18];
        this.workingDay3CheckBox.setTag(null);
        this.workingHours0CheckBox = (android.support.v7.widget.AppCompatCheckBox) bindings[23];
        this.workingHours0CheckBox.setTag(null);
        this.workingHours1CheckBox = (android.support.v7.widget.AppCompatCheckBox) bindings[24];
        this.workingHours1CheckBox.setTag(null);
        this.workingHours2CheckBox = (android.support.v7.widget.AppCompatCheckBox) bindings[25];
        this.workingHours2CheckBox.setTag(null);
        this.workingHours3CheckBox = (android.support.v7.widget.AppCompatCheckBox) bindings[26];
        this.workingHours3CheckBox.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind. The views only receive user data
        // once executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x2 instead of adding to them. That is enough, because 0x2
     * already passes the 0x3 mask that executeBindings tests before computing and writing every
     * view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. executeBindings resets the bits to zero, so this turns
     * false after a pass and stays false until setUser or invalidateAll runs again.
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
     * Generic entry point keyed by binding variable id. Only id 11 is recognised; any other id
     * leaves state untouched and returns false. A non-null value that is not a User fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: binding id of the "user" variable
        if (11 == variableId) {
            setUser((it.evvibex.mario.model.net.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without subscribing to its changes, then sets bit 0x1 and notifies
     * listeners of property 11 before requesting a rebind. Passing null is allowed. On the next
     * pass it hides the description, category, cost, payment, schedule, working-day and
     * working-hour sections and unchecks every box.
     */
    public void setUser(@Nullable it.evvibex.mario.model.net.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Always returns false, because no observable field slot is registered; changes inside the
     * user never trigger a rebind by themselves.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies the dirty bits and clears them under the lock, so a setUser arriving mid-pass sets
     * fresh bits and schedules another pass instead of being lost. All values are first computed
     * into locals that default to false, null and 0, then written to the views in one block. Every
     * write is gated by the same 0x3 mask, so any pending change rewrites the whole screen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean userSpokenLanguagesEmpty = false;
        java.util.Set<String> userSpokenLanguages = null;
        int userHasScheduleVisibleTextViewGoneTextViewVisibleInt3 = 0;
        boolean userAcceptablePayment3CompoundButtonAcceptablePayment1CheckBox = false;
        boolean userIsWorkingHoursCompoundButtonWorkingHours2CheckBox = false;
        java.lang.String userCompanyDescriptionJavaLangObjectNullStringEmptyTe = null;
        boolean userIsWorkingDayCompoundButtonWorkingDay3CheckBox = false;
        int userHasWorkingHoursVisibleTextViewGoneWorkingHoursContainerVisibleIn3 = 0;
        boolean userIsWorkingDayCompoundButtonWorkingDay5CheckBox = false;
        boolean userAcceptablePayment2CompoundButtonAcceptablePayment1CheckBox = false;
        boolean userIsWorkingDayCompoundButtonWorkingDay0CheckBox = false;
        boolean userIsWorkingHoursCompoundButtonWorkingHours0CheckBox = false;
        java.lang.String userReadableCategoriesList = null;
        java.lang.String userHourCostFormattedJavaLangObjectNullStringEmptyText = null;
        int userHasAcceptablePaymentsVisibleTextViewGoneTextViewVisibleInt1PaymentsContainterVisibleInt0PaymentsDividerVisibleInt3 = 0;
        boolean userIsWorkingDayCompoundButtonWorkingDay6CheckBox = false;
        java.lang.String userExitCostFormattedJavaLangObjectNullStringEmptyText = null;
        boolean userIsWorkingDayCompoundButtonWorkingDay2CheckBox = false;
        int userHasSpokenLanguagesInt0LanguagesTitleVisibleInt0LanguagesInt0 = 0;
        boolean userAcceptablePayment1CompoundButtonAcceptablePayment1CheckBox = false;
        boolean userIsWorkingHoursCompoundButtonWorkingHours3CheckBox = false;
        boolean userIsWorkingHoursCompoundButtonWorkingHours1CheckBox = false;
        boolean userIsWorkingDayCompoundButtonWorkingDay4CheckBox = false;
        boolean userIsWorkingDayCompoundButtonWorkingDay1CheckBox = false;
        int userHasWorkingDaysVisibleTextViewGoneWorkingDaysContainerVisibleIn2 = 0;
        boolean userAcceptablePayment0CompoundButtonAcceptablePayment1CheckBox = false;
        boolean userHasWorkingDays = false;
        boolean userHasAcceptablePayments = false;
        boolean userHasSchedule = false;
        boolean userHasWorkingHours = false;
        java.lang.String costSummaryTextViewJavaLangObjectNullStringEmptyTex = null;
        int userCompanyDescriptionJavaLangObjectNullTextViewVisibility = 0;
        int userReadableCategoriesListJavaLangObjectNullTextViewVisi = 0;
        int userHourCostFormattedJavaLangObjectNullTextViewVisibility = 0;
        int userExitCostFormattedJavaLangObjectNullTextViewVisibility = 0;
        int costSummaryTextViewJavaLangObjectNullTextViewVisibility = 0;
        // Reads the field once into a local, so the whole pass works on one user even if setUser
        // swaps it during the pass.
        it.evvibex.mario.model.net.User userUser = mUser;

        // Either bit 0x1 (new user) or 0x2 (invalidation) triggers recomputation, and so does the
        // initial all-ones value.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null user every read is skipped and the locals keep their defaults, which
                // the steps below turn into GONE sections and unchecked boxes. Otherwise
                // isWorkingDay is read for indexes 0 to 6, and isWorkingHours and
                // isAcceptablePayment for indexes 0 to 3, one index per check box.
                if (userUser != null) {
                    // read user.isWorkingDay(6)
                    userIsWorkingDayCompoundButtonWorkingDay6CheckBox = userUser.isWorkingDay(6);
                    // read user.readableCategoriesList
                    userReadableCategoriesList = userUser.getReadableCategoriesList();
                    // read user.hasWorkingDays
                    userHasWorkingDays = userUser.hasWorkingDays();
                    // read user.isAcceptablePayment(3)
                    userAcceptablePayment3CompoundButtonAcceptablePayment1CheckBox = userUser.isAcceptablePayment(3);
                    // read user.isAcceptablePayment(1)
                    userAcceptablePayment1CompoundButtonAcceptablePayment1CheckBox = userUser.isAcceptablePayment(1);
                    // read user.isAcceptablePayment(0)
                    userAcceptablePayment0CompoundButtonAcceptablePayment1CheckBox = userUser.isAcceptablePayment(0);
                    // read user.isWorkingDay(0)
                    userIsWorkingDayCompoundButtonWorkingDay0CheckBox = userUser.isWorkingDay(0);
                    // read user.isWorkingHours(0)
                    userIsWorkingHoursCompoundButtonWorkingHours0CheckBox = userUser.isWorkingHours(0);
                    // read user.isWorkingDay(4)
                    userIsWorkingDayCompoundButtonWorkingDay4CheckBox = userUser.isWorkingDay(4);
                    // read user.isWorkingDay(2)
                    userIsWorkingDayCompoundButtonWorkingDay2CheckBox = userUser.isWorkingDay(2);
                    // read user.hourCostFormatted
                    userHourCostFormattedJavaLangObjectNullStringEmptyText = userUser.getHourCostFormatted();
                    // read user.isWorkingHours(2)
                    userIsWorkingHoursCompoundButtonWorkingHours2CheckBox = userUser.isWorkingHours(2);
                    // read user.hasAcceptablePayments
                    userHasAcceptablePayments = userUser.hasAcceptablePayments();
                    // read user.companyDescription
                    userCompanyDescriptionJavaLangObjectNullStringEmptyTe = userUser.getCompanyDescription();
                    // read user.isWorkingHours(3)
                    userIsWorkingHoursCompoundButtonWorkingHours3CheckBox = userUser.isWorkingHours(3);
                    // read user.isWorkingDay(5)
                    userIsWorkingDayCompoundButtonWorkingDay5CheckBox = userUser.isWorkingDay(5);
                    // read user.isAcceptablePayment(2)
                    userAcceptablePayment2CompoundButtonAcceptablePayment1CheckBox = userUser.isAcceptablePayment(2);
                    // read user.exitCostFormatted
                    userExitCostFormattedJavaLangObjectNullStringEmptyText = userUser.getExitCostFormatted();
                    // read user.hasSchedule
                    userHasSchedule = userUser.hasSchedule();
                    // read user.isWorkingDay(1)
                    userIsWorkingDayCompoundButtonWorkingDay1CheckBox = userUser.isWorkingDay(1);
                    // read user.isWorkingHours(1)
                    userIsWorkingHoursCompoundButtonWorkingHours1CheckBox = userUser.isWorkingHours(1);
                    // read user.spokenLanguages
                    userSpokenLanguages = userUser.getSpokenLanguages();
                    // read user.hasWorkingHours
                    userHasWorkingHours = userUser.hasWorkingHours();
                    // read user.isWorkingDay(3)
                    userIsWorkingDayCompoundButtonWorkingDay3CheckBox = userUser.isWorkingDay(3);
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (userHasWorkingDays) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userHasAcceptablePayments) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userHasSchedule) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userHasWorkingHours) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read TextUtils.isEmpty(user.readableCategoriesList)
                    boolean userReadableCategoriesListEmpty = android.text.TextUtils.isEmpty(userReadableCategoriesList);
                    // read user.hasWorkingDays ? TextView.VISIBLE : TextView.GONE
                    userHasWorkingDaysVisibleTextViewGoneWorkingDaysContainerVisibleIn2 = ((userHasWorkingDays) ? (TextView.VISIBLE) : (TextView.GONE));
                    // read TextUtils.isEmpty(user.hourCostFormatted)
                    boolean userHourCostFormattedEmpty = android.text.TextUtils.isEmpty(userHourCostFormattedJavaLangObjectNullStringEmptyText);
                    // read user.hasAcceptablePayments ? TextView.VISIBLE : TextView.GONE
                    userHasAcceptablePaymentsVisibleTextViewGoneTextViewVisibleInt1PaymentsContainterVisibleInt0PaymentsDividerVisibleInt3 = ((userHasAcceptablePayments) ? (TextView.VISIBLE) : (TextView.GONE));
                    // read TextUtils.isEmpty(user.companyDescription)
                    boolean userCompanyDescriptionEmpty = android.text.TextUtils.isEmpty(userCompanyDescriptionJavaLangObjectNullStringEmptyTe);
                    // read TextUtils.isEmpty(user.exitCostFormatted)
                    boolean userExitCostFormattedEmpty = android.text.TextUtils.isEmpty(userExitCostFormattedJavaLangObjectNullStringEmptyText);
                    // read (user.exitCostFormatted) + (user.hourCostFormatted)
                    costSummaryTextViewJavaLangObjectNullStringEmptyTex = ((userExitCostFormattedJavaLangObjectNullStringEmptyText == null) ? "" : userExitCostFormattedJavaLangObjectNullStringEmptyText) + ((userHourCostFormattedJavaLangObjectNullStringEmptyText == null) ? "" : userHourCostFormattedJavaLangObjectNullStringEmptyText);
                    // read user.hasSchedule ? TextView.VISIBLE : TextView.GONE
                    userHasScheduleVisibleTextViewGoneTextViewVisibleInt3 = ((userHasSchedule) ? (TextView.VISIBLE) : (TextView.GONE));
                    // read Utils2.isEmptyCollection(user.spokenLanguages)
                    userSpokenLanguagesEmpty = it.evvibex.mario.Utils2.isEmptyCollection(userSpokenLanguages);
                    // read user.hasWorkingHours ? TextView.VISIBLE : TextView.GONE
                    userHasWorkingHoursVisibleTextViewGoneWorkingHoursContainerVisibleIn3 = ((userHasWorkingHours) ? (TextView.VISIBLE) : (TextView.GONE));

                if ((dirtyFlags & 0x3L) != 0) {
                    if (userReadableCategoriesListEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userHourCostFormattedEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userCompanyDescriptionEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userExitCostFormattedEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(userSpokenLanguagesEmpty) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                    // Emptiness is tested with TextUtils.isEmpty, so both null and "" hide the
                    // matching section. Categories use GONE when empty and VISIBLE otherwise, the
                    // reverse order of the has-checks above, which map true to VISIBLE.
                    userReadableCategoriesListJavaLangObjectNullTextViewVisi = ((userReadableCategoriesListEmpty) ? (TextView.GONE) : (TextView.VISIBLE));
                    // Hour cost and exit cost each get their own container visibility, independent
                    // of one another.
                    userHourCostFormattedJavaLangObjectNullTextViewVisibility = ((userHourCostFormattedEmpty) ? (TextView.GONE) : (TextView.VISIBLE));
                    // The company header and divider reuse this value in the write block, so an
                    // empty description removes the whole company block.
                    userCompanyDescriptionJavaLangObjectNullTextViewVisibility = ((userCompanyDescriptionEmpty) ? (TextView.GONE) : (TextView.VISIBLE));
                    userExitCostFormattedJavaLangObjectNullTextViewVisibility = ((userExitCostFormattedEmpty) ? (TextView.GONE) : (TextView.VISIBLE));
                    // read TextUtils.isEmpty((user.exitCostFormatted) + (user.hourCostFormatted))
                    boolean costSummaryEmpty = android.text.TextUtils.isEmpty(costSummaryTextViewJavaLangObjectNullStringEmptyTex);
                    // read Utils2.isEmptyCollection(user.spokenLanguages) ? TextView.GONE : TextView.VISIBLE
                    userHasSpokenLanguagesInt0LanguagesTitleVisibleInt0LanguagesInt0 = ((userSpokenLanguagesEmpty) ? (TextView.GONE) : (TextView.VISIBLE));
                if ((dirtyFlags & 0x3L) != 0) {
                    if (costSummaryEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // The cost summary title and separator follow the concatenation of exit cost
                    // and hour cost, with null treated as "". For exit cost "10" and hour cost
                    // null the text is "10", so the summary stays VISIBLE while the hour-cost
                    // container is GONE. Only when both are null or empty is the summary GONE.
                    costSummaryTextViewJavaLangObjectNullTextViewVisibility = ((costSummaryEmpty) ? (TextView.GONE) : (TextView.VISIBLE));
        }

        // Runs only after every value above is computed. Each section's title, divider and content
        // share one visibility value, and check states and texts go through the library's binding
        // adapters.
        if ((dirtyFlags & 0x3L) != 0) {

                // Payment boxes 0 to 3 take isAcceptablePayment results 0 to 3 in order.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptablePayment0CheckBox, userAcceptablePayment0CompoundButtonAcceptablePayment1CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptablePayment1CheckBox, userAcceptablePayment1CompoundButtonAcceptablePayment1CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptablePayment2CheckBox, userAcceptablePayment2CompoundButtonAcceptablePayment1CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptablePayment3CheckBox, userAcceptablePayment3CompoundButtonAcceptablePayment1CheckBox);
            this.companyDescriptionText.setVisibility(userCompanyDescriptionJavaLangObjectNullTextViewVisibility);
            this.companyDescriptionDivider.setVisibility(userCompanyDescriptionJavaLangObjectNullTextViewVisibility);
            this.companyHeader.setVisibility(userCompanyDescriptionJavaLangObjectNullTextViewVisibility);
                // The text is set even when the view is GONE, so showing the view later needs no
                // extra step.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.companyDescriptionText, userCompanyDescriptionJavaLangObjectNullStringEmptyTe);
            this.categoriesText.setVisibility(userReadableCategoriesListJavaLangObjectNullTextViewVisi);
            this.categoriesDivider.setVisibility(userReadableCategoriesListJavaLangObjectNullTextViewVisi);
            this.categoriesTitle.setVisibility(userReadableCategoriesListJavaLangObjectNullTextViewVisi);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.categoriesText, userReadableCategoriesList);
            this.exitCostContainer.setVisibility(userExitCostFormattedJavaLangObjectNullTextViewVisibility);
            this.hourCostContainer.setVisibility(userHourCostFormattedJavaLangObjectNullTextViewVisibility);
                // Only the hour and exit cost texts are written. The concatenated summary string
                // is used only to decide visibility and is never displayed.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.hourCostText, userHourCostFormattedJavaLangObjectNullStringEmptyText);
            this.costSeparator.setVisibility(costSummaryTextViewJavaLangObjectNullTextViewVisibility);
            this.costSummaryTitle.setVisibility(costSummaryTextViewJavaLangObjectNullTextViewVisibility);
            // Title, divider and container of the payments section all follow
            // hasAcceptablePayments rather than the individual results, so a user with none sees
            // no payment boxes at all.
            this.paymentsContainer.setVisibility(userHasAcceptablePaymentsVisibleTextViewGoneTextViewVisibleInt1PaymentsContainterVisibleInt0PaymentsDividerVisibleInt3);
            this.paymentsDivider.setVisibility(userHasAcceptablePaymentsVisibleTextViewGoneTextViewVisibleInt1PaymentsContainterVisibleInt0PaymentsDividerVisibleInt3);
            this.paymentsTitle.setVisibility(userHasAcceptablePaymentsVisibleTextViewGoneTextViewVisibleInt1PaymentsContainterVisibleInt0PaymentsDividerVisibleInt3);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.exitCostText, userExitCostFormattedJavaLangObjectNullStringEmptyText);
                // Day boxes 0 to 6 take isWorkingDay results 0 to 6 in order, while their
                // container alone follows hasWorkingDays.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay0CheckBox, userIsWorkingDayCompoundButtonWorkingDay0CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay1CheckBox, userIsWorkingDayCompoundButtonWorkingDay1CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay2CheckBox, userIsWorkingDayCompoundButtonWorkingDay2CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay3CheckBox, userIsWorkingDayCompoundButtonWorkingDay3CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay4CheckBox, userIsWorkingDayCompoundButtonWorkingDay4CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay5CheckBox, userIsWorkingDayCompoundButtonWorkingDay5CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingDay6CheckBox, userIsWorkingDayCompoundButtonWorkingDay6CheckBox);
            this.workingDaysContainer.setVisibility(userHasWorkingDaysVisibleTextViewGoneWorkingDaysContainerVisibleIn2);
                // Hour boxes 0 to 3 take isWorkingHours results 0 to 3. Their container follows
                // hasWorkingHours, separately from the day boxes.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingHours0CheckBox, userIsWorkingHoursCompoundButtonWorkingHours0CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingHours1CheckBox, userIsWorkingHoursCompoundButtonWorkingHours1CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingHours2CheckBox, userIsWorkingHoursCompoundButtonWorkingHours2CheckBox);
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.workingHours3CheckBox, userIsWorkingHoursCompoundButtonWorkingHours3CheckBox);
            this.workingHoursContainer.setVisibility(userHasWorkingHoursVisibleTextViewGoneWorkingHoursContainerVisibleIn3);
            // Languages visibility comes from the emptiness of getSpokenLanguages. The text comes
            // from a separate adapter that receives the whole user, which may be null.
            this.languagesText.setVisibility(userHasSpokenLanguagesInt0LanguagesTitleVisibleInt0LanguagesInt0);
            this.languagesTitle.setVisibility(userHasSpokenLanguagesInt0LanguagesTitleVisibleInt0LanguagesInt0);
                it.evvibex.mario.app.BindingAdapters.setSpokenLanguages(this.languagesText, userUser);
            // Only the schedule title and divider follow hasSchedule. The day and hour blocks
            // beneath it keep their own visibility.
            this.scheduleDivider.setVisibility(userHasScheduleVisibleTextViewGoneTextViewVisibleInt3);
            this.scheduleTitle.setVisibility(userHasScheduleVisibleTextViewGoneTextViewVisibleInt3);
        }
    }

    /**
     * Wraps an already inflated root. The root's tag must equal the fragment_profile_information
     * layout tag; any other tag, including null, throws RuntimeException naming the actual tag.
     * The component argument may be null.
     */
    @NonNull
    public static it.evvibex.mario.databinding.ProfileInformationBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_profile_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new it.evvibex.mario.databinding.ProfileInformationBinding(bindingComponent, view);
    }
}
