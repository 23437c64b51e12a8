/*
 * Shows a User's public profile: the avatar, full name, rating text, rating stars and certified
 * badge. The constructor turns the inflated view tree into an array of 11 slots and takes its view
 * fields from that array. Slots 1–5 hold the views that get values from the user; slots 6–10 hold
 * views that only have ids. setUser stores the user, sets bit 0x1 and asks for a rebind, and
 * invalidateAll sets bit 0x2. executeBindings copies and clears the bits under the lock, reads the
 * user's fields (or defaults when there is no user) and writes all five views. bind checks the
 * root tag before it builds a binding.
 */
package it.evvibex.mario.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.BindingAdapters;
import it.evvibex.mario.model.net.User;

public class ActivityPublicProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.profile_background, 6);
        sViewsWithIds.put(R.id.profile_background_blur, 7);
        sViewsWithIds.put(R.id.profile_back, 8);
        sViewsWithIds.put(R.id.tabs, 9);
        sViewsWithIds.put(R.id.container, 10);
    }

    @Nullable
    private User user;
    /**
     * Bit 0x1 means setUser was called and bit 0x2 means a full invalidation. The starting value
     * of every bit set never reaches executeBindings, because the constructor's invalidateAll
     * overwrites it with 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView certifiedBadge;
    @NonNull
    public final TextView fullName;
    @NonNull
    public final TextView ratingLabel;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final ImageView profileBackground;
    @NonNull
    public final ImageView profileBackgroundBlur;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabs;

    public ActivityPublicProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 11 must cover the highest index used, 10. Only the views in slots 0–5
        // have their tag cleared below, which releases the binding marker those views carried.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.backButton = (ImageView) bindings[8];
        this.certifiedBadge = (ImageView) bindings[2];
        this.certifiedBadge.setTag(null);
        this.fullName = (TextView) bindings[3];
        this.fullName.setTag(null);
        this.ratingLabel = (TextView) bindings[5];
        this.ratingLabel.setTag(null);
        this.ratingBar = (RatingBar) bindings[4];
        this.ratingBar.setTag(null);
        this.profileBackground = (ImageView) bindings[6];
        this.profileBackgroundBlur = (ImageView) bindings[7];
        this.viewPager = (ViewPager) bindings[10];
        this.tabs = (TabLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are dropped. No update is lost,
            // because executeBindings treats 0x1 and 0x2 the same way through the mask 0x3.
            dirtyFlags = 0x2L;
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
        // Only variable id 11 is handled; any other id returns false. A non-User value makes the
        // cast throw ClassCastException.
        if (11 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable User user) {
        // The field is written before the flag is set, so the rebind pass that requestRebind
        // schedules reads the new user.
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots to super, so nothing ever reports a field
        // change and this always declines.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setUser call during this pass sets
        // fresh bits and schedules a new pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        float ratingBarRating = 0.0f;
        String fullNameGetFullName = null;
        int certifiedBadgeAndroidVisibility = 0;
        String ratingLabelFloatToString = null;
        Float userAverageRating = null;
        String userAvatar = null;
        boolean userCertifiedWorker = false;
        User user = this.user;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null user, the avatar and name stay null, userCertifiedWorker stays false
                // and the badge becomes GONE. userAverageRating stays null and is passed as is to
                // both Utils2 helpers.
                if (user != null) {
                    // read user.averageRating
                    userAverageRating = user.getAverageRating();
                    // read user.profilePictureUrl
                    userAvatar = user.getProfilePictureUrl();
                    // read user.certifiedWorker
                    userCertifiedWorker = user.isCertifiedWorker();
                    // read user.fullName
                    fullNameGetFullName = user.getFullName();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userCertifiedWorker) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }

                // the badge is shown only for certified workers
                certifiedBadgeAndroidVisibility = userCertifiedWorker ? View.VISIBLE : View.GONE;
                // read Utils2.formatOneDecimal(user.averageRating)
                ratingLabelFloatToString = Utils2.formatOneDecimal(userAverageRating);
                // read Utils2.floatOrZero(user.averageRating)
                ratingBarRating = Utils2.floatOrZero(userAverageRating);
        }

        // All five views are written together whenever either bit is set. For example,
        // setUser(null) after a real user clears the name and hides the badge in one pass.
        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdapters.loadAvatar(this.avatar, userAvatar);
                TextViewBindingAdapter.setText(this.fullName, fullNameGetFullName);
                TextViewBindingAdapter.setText(this.ratingLabel, ratingLabelFloatToString);
                RatingBarBindingAdapter.setRating(this.ratingBar, ratingBarRating);
            this.certifiedBadge.setVisibility(certifiedBadgeAndroidVisibility);
        }
    }

    @NonNull
    public static ActivityPublicProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is this layout's marker string, and throws
        // RuntimeException on anything else, a null tag included.
        if (!"layout/activity_public_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPublicProfileBinding(bindingComponent, view);
    }
}
