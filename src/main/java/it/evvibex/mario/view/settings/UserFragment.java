/*
 * Shows and edits the signed-in user's profile as the view of UserPresenter. onCreateView looks up
 * the views and routes photo taps to the presenter. onActivityCreated injects, attaches the view
 * and asks the presenter to load the data, which comes back through the show methods. The
 * presenter's state goes through the instance state bundle, a picked photo arrives through
 * onActivityResult, and a retry() call from the activity saves the names.
 */
package it.evvibex.mario.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.CircleTransformation;
import it.evvibex.mario.view.RetryAction;

import javax.inject.Inject;

/**
 * The user page: photo, first and last name, email and phone. The names are saved when the user
 * leaves the page; a new photo is uploaded as soon as it is picked.
 */
public final class UserFragment extends BaseFragment implements RetryAction, UserView {

    @Inject UserPresenter profileController;
    @Inject SettingsActivity.TitleController titleSetter;
    @Inject Picasso picasso;
    private ImageView photo;
    private EditText firstName;
    private EditText lastName;
    private TextView email;
    private TextView phone;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user, container, false);
        photo = view.findViewById(R.id.user_photo);
        firstName = view.findViewById(R.id.user_first_name);
        lastName = view.findViewById(R.id.user_last_name);
        email = view.findViewById(R.id.user_email);
        phone = view.findViewById(R.id.user_phone);
        // 9175 is the request code SettingsActivity hands back to this fragment.
        photo.setOnClickListener(v -> profileController.requestPhoto(getActivity(), 9175));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView must come before loadUserData so the presenter has somewhere to show the loaded
        // data; restoreState follows the load and runs only on a recreation.
        getComponent(SettingsInjector.class).inject(this);
        profileController.setView(this);
        profileController.loadUserData();
        if (savedInstanceState != null) {
            profileController.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        titleSetter.setActivityTitle(R.string.settings_profile);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // profileController stays null until onActivityCreated injects it, so a save that comes
        // earlier skips it.
        if (profileController != null) {
            profileController.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code must match the one passed to requestPhoto in onCreateView, and cancelled picks
        // are ignored.
        if (requestCode == 9175 && resultCode == Activity.RESULT_OK) {
            profileController.onPhotoResult(getContext(), data);
        }
    }

    /**
     * Runs when the user leaves the page (back), and saves changed names.
     */
    @Override
    public void retry() {
        profileController.updateUserName();
    }

    @Override
    public void showFirstName(String name) {
        firstName.setText(name);
    }

    @Override
    public String getFirstName() {
        // Returns null before the views exist, else the trimmed text: "  abc  " gives "abc", and
        // an empty field gives "".
        return firstName == null ? null : firstName.getText().toString().trim();
    }

    @Override
    public void showLastName(String surname) {
        lastName.setText(surname);
    }

    @Override
    public String getLastName() {
        return lastName == null ? null : lastName.getText().toString().trim();
    }

    @Override
    public void showEmail(String email) {
        this.email.setText(email);
    }

    @Override
    public void showPhone(String phone) {
        // Does nothing while the view is gone; a known number also makes the row visible again
        // after onFirebaseUserMissing hid it.
        if (this.phone != null) {
            this.phone.setText(phone);
            this.phone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPermissionDenied() {
        showToast(getContext().getString(R.string.worker_name_permission));
    }

    /**
     * The phone row stays hidden until the phone number arrives from the server.
     */
    @Override
    public void onFirebaseUserMissing() {
        phone.setVisibility(View.GONE);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // The avatar drawable is both the placeholder and the error image, so a failing load still
        // shows it. The image is resized to a square of profile_photo_size and center-cropped,
        // then cut to a circle with a border of the given width and color.
        if (photo != null) {
            picasso
                    .load(avatarUrl)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .resizeDimen(R.dimen.profile_photo_size, R.dimen.profile_photo_size)
                    .centerCrop()
                    .transform(new CircleTransformation(getResources().getDimensionPixelSize(R.dimen.worker_name_photo_border),
                            ContextCompat.getColor(getContext(), R.color.settingsProfilePhotoBorder)))
                    .into(photo);
        }
    }
}
