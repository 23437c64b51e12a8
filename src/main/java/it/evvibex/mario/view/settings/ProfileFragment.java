/*
 * Runs the profile screen inside SettingsActivity as the view side of ProfilePresenter. Once the
 * activity exists, it injects its dependencies, registers itself with the presenter and asks the
 * presenter to load the profile. The presenter then fills the screen through callbacks such as
 * showName, showProgress, loadPhoto, showItems and the hide methods. It leaves for other screens
 * through the open methods, which delegate to the activity's NavigationHandler. Views are bound in
 * onCreateView and unbound in onDestroyView, and most display callbacks check their view for null
 * for when none is bound. Photo picking uses one request code both to start the picker and to
 * accept its result.
 */
package it.evvibex.mario.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.CircleTransformation;
import it.evvibex.mario.view.ProfileProgressView;
import it.evvibex.mario.view.RetryAction;

import java.util.List;

import javax.inject.Inject;

public final class ProfileFragment extends BaseFragment
        implements RetryAction, ProfileView {

    @BindView(R.id.profile_list_layout)LinearLayout layout;
    @BindView(R.id.profile_photo)ImageView photo;
    @BindView(R.id.profile_name) TextView nameText;
    @BindView(R.id.profile_progress_layout)View progressLayout;
    @BindView(R.id.profile_progress_text)TextView progressText;
    @BindView(R.id.profile_progress)ProfileProgressView progress;
    @BindView(R.id.profile_hint)View hintLayout;
    /**
     * The injected fields are filled only by injectDependencies, so they are null before
     * onActivityCreated; the presenter null checks in later callbacks guard against that.
     */
    @Inject SettingsActivity.TitleController titleController;
    @Inject AppPreferences userRepository;
    @Inject ProfilePresenter presenter;
    @Inject SettingsActivity.NavigationHandler navigator;
    @Inject Picasso picasso;
    /**
     * Filled from the color resource when the views are bound, not by injection.
     */
    @ColorInt @BindColor(R.color.settingsProfilePhotoBorder)int photoBorderColor;
    private Unbinder unbinder;

    public static ProfileFragment newInstance () {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The unbinder is kept so onDestroyView can null the view fields; calling unbind a second
        // time would throw.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        injectDependencies();
        // Restoring state needs the presenter, which exists only after injectDependencies, so
        // injection must come first.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    private void injectDependencies() {
        getComponent(SettingsInjector.class).inject(this);
        // setView runs before loadProfile so the presenter already has a view when loading starts.
        presenter.setView(this);
        presenter.loadProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The profile is refreshed on every return to the screen. The title is set again
            // because the activity's single title view is shared by every fragment in the
            // container.
            presenter.refreshProfile();
        }
        titleController.setActivityTitle(R.string.settings_profile);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state is written before calling super so it lands in the bundle that
        // onActivityCreated later restores from.
        if (presenter != null) {
            presenter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the request code used by onPhotoClicked is passed to the
        // presenter, so cancelled picks are ignored. SettingsActivity forwards this code here
        // explicitly.
        if (requestCode == 9175 && resultCode == Activity.RESULT_OK) {
            presenter.onPhotoResult(getContext(), data);
        }
    }

    @Override
    public void retry() {
        // SettingsActivity.onBackPressed calls this before its default back handling, so each back
        // press while this screen shows is reported to the presenter.
        presenter.trackBackClick();
    }

    @OnClick(R.id.profile_photo)
    void onPhotoClicked() {
        presenter.requestPhoto(getActivity(), 9175);
    }

    @Override
    public void loadPhoto(@Nullable final String photoUrl) {
        // The default avatar serves as both placeholder and error image, so a missing or failing
        // photo still shows it. The image is resized to a profile_photo_size square and
        // center-cropped. It is then passed through CircleTransformation with the border dimension
        // and photoBorderColor.
        picasso
                .load(photoUrl)
                .stableKey(photoUrl)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .resizeDimen(R.dimen.profile_photo_size, R.dimen.profile_photo_size)
                .centerCrop()
                .transform(new CircleTransformation(getResources().getDimensionPixelSize(R.dimen.worker_name_photo_border), photoBorderColor))
                .into(photo);
    }

    @Override
    public void showName(String name) {
        if (nameText != null) {
            nameText.setText(name);
        }
    }

    @Override
    public void showProgress(int progressValue) {
        if (progress != null) {
            progress.setProgress(progressValue);
        }
        if (progressText != null) {
            // The raw int progress is the single argument to the procent_percentage_format string.
            progressText.setText(String.format(getContext().getString(R.string.procent_percentage_format), progressValue));
        }
    }

    @Override
    public void hideProgressLayout() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideHint() {
        if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItems(List<ProfileListItem> items) {
        // The list is rebuilt from scratch on each call, so repeated calls do not duplicate rows.
        // Because each row is freshly inflated, a null status needs no clearing, unlike
        // ProfileAdapter's recycled rows.
        layout.removeAllViews();
        int i = 0, size = items.size();
        while (i < size)
        {
            // Inflating with attachToRoot false gives the row the LinearLayout's layout params,
            // but the row is attached only by addView below.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_profile, layout, false);
            final ProfileListItem profileItem = items.get(i);
            ((ImageView)view.findViewById(R.id.item_profile_icon)).setImageResource(profileItem.iconRes);
            ((TextView)view.findViewById(R.id.item_profile_text)).setText(profileItem.textRes);
            if (profileItem.statusAccepted != null) {
                ((ImageView)view.findViewById(R.id.item_profile_status)).setImageResource(profileItem.statusAccepted ? R.drawable.customer_status_accepted : R.drawable.customer_status_declined);
            }
            // With a null listener, tapping the row runs no action.
            view.setOnClickListener(profileItem.clickListener);
            layout.addView(view);
            i++;
        }
    }

    @Override
    public void showPermissionHint() {
        showToast(getContext().getString(R.string.worker_name_permission));
    }

    @Override
    public void openWorkArea() {
        navigator.openWorkArea();
    }

    @Override
    public void openConditions() {
        navigator.openConditions();
    }

    @Override
    public void openDaysConditions() {
        navigator.openConditionsDays();
    }

    @Override
    public void openExitCostConditions() {
        navigator.openConditionsExitCost();
    }

    @Override
    public void openCompany() {
        navigator.openCompany();
    }

    /**
     * Immutable description of one row for showItems: a null statusAccepted shows no status icon,
     * and a null clickListener gives the row no click action.
     */
    static final class ProfileListItem {
        @DrawableRes final int iconRes;
        @StringRes final int textRes;
        @Nullable final Boolean statusAccepted;
        @Nullable final View.OnClickListener clickListener;

        public ProfileListItem(@DrawableRes int iconRes, @StringRes int textRes, @Nullable Boolean statusAccepted, @Nullable View.OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.statusAccepted = statusAccepted;
            this.clickListener = clickListener;
        }
    }
}
