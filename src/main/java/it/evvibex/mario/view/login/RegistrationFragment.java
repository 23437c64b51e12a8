/*
 * Lets a new user fill in and submit their details, with the fragment acting as the passive view
 * of a RegistrationContract presenter. newInstance parcels the UserWrapper into the arguments.
 * onActivityCreated injects the fields, takes the presenter from LoginComponent and attaches
 * itself. It then either hands the presenter its saved state or seeds it from the arguments and
 * prefills email and phone. Taps and edits go to the presenter, which answers through the show and
 * on callbacks. Activity results are told apart by request code: a picture goes to the presenter,
 * and a phone sign-in result creates the user or becomes an auth response.
 */
package it.evvibex.mario.view.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Registration form of a user the server does not know: picture, name, last name and email,
 * prefilled with what the sign-in gave. Without a phone number from the sign-in, the number is
 * asked through the sign-in flow before the user is created.
 */
public final class RegistrationFragment extends BaseFragment
        implements RegistrationContract.RegistrationView {
    /**
     * Request codes that onActivityResult uses to tell the picture pick from the phone sign-in, so
     * the two must stay distinct.
     */
    static final int PICTURE_REQUEST = 4092;
    static final int PHONE_REQUEST = 4094;

    @Inject Picasso picasso;
    @Inject LoginActivity.LoginNavigator navigator;

    ImageView ivPhoto;
    TextInputLayout tilName;
    EditText etName;
    TextInputLayout tilLastName;
    EditText etLastName;
    TextInputLayout tilEmail;
    EditText etEmail;
    TextView tvPhoneHint;
    TextView tvPhone;
    Button button;

    private RegistrationContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * The wrapper travels parceled under the key "userWrapper", the same key onActivityCreated
     * unwraps; it is read only on a first start, not after a state restore.
     */
    public static RegistrationFragment newInstance(UserWrapper userWrapper) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putParcelable("userWrapper", Parcels.wrap(userWrapper));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; the view fields are
        // usable only between these two calls.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come first: picasso and navigator are null until inject runs, and the
        // presenter comes from the same component.
        LoginComponent component = getComponent(LoginComponent.class);
        component.inject(this);
        presenter = component.workerPresenter();
        presenter.attachView(this);
        // After a recreation the presenter rebuilds its data from the bundle, and the email and
        // phone rows are not set from the arguments again.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        } else {
            UserWrapper userWrapper = Parcels.unwrap(getArguments().getParcelable("userWrapper"));
            presenter.setUserWrapper(userWrapper);
            etEmail.setText(userWrapper.getEmail());
            showPhone(userWrapper.getPhone());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // presenter is set only in onActivityCreated, so a save that comes earlier has nothing to
        // store.
        if (presenter != null) {
            presenter.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picture pick is ignored, while the phone request is handled whatever its
        // result code.
        if (requestCode == PICTURE_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.onPictureResult(getContext(), data);
        } else if (requestCode == PHONE_REQUEST) {
            // response can be null, and in that case it reaches onAuthResponse as null.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK && response != null) {
                // A successful sign-in gives the phone number, which is shown first and then used
                // to create the user.
                showPhone(response.getPhoneNumber());
                presenter.createUser(response.getPhoneNumber());
            } else {
                presenter.onAuthResponse(response);
            }
        }
    }

    /**
     * An empty number hides the number row and shows the hint instead; any non-empty number does
     * the opposite.
     */
    private void showPhone(String phone) {
        boolean known = !Utils2.isEmptyText(phone);
        tvPhone.setText(phone);
        tvPhone.setVisibility(known ? View.VISIBLE : View.GONE);
        tvPhoneHint.setVisibility(known ? View.GONE : View.VISIBLE);
    }

    void onPhotoClicked() {
        presenter.requestPicture(getActivity(), PICTURE_REQUEST);
    }

    void onNameFieldChanged() {
        tilName.setError(null);
    }

    void onLastNameFieldChanged() {
        tilLastName.setError(null);
    }

    void onEmailFieldChanged() {
        tilEmail.setError(null);
    }

    void onButtonClicked() {
        presenter.submitRegistration();
    }

    /**
     * The getters return the fields' live Editable text, so the presenter reads whatever is typed
     * at the moment it calls them.
     */
    @Override
    public CharSequence getNameText() {
        return etName.getText();
    }

    @Override
    public CharSequence getLastNameText() {
        return etLastName.getText();
    }

    @Override
    public CharSequence getEmailText() {
        return etEmail.getText();
    }

    @Override
    public void showNameError() {
        tilName.setError(getString(R.string.worker_name_name_error));
    }

    @Override
    public void showLastNameError() {
        tilLastName.setError(getString(R.string.worker_name_last_name_error));
    }

    @Override
    public void showEmailMissingError() {
        tilEmail.setError(getString(R.string.worker_name_email_missing_error));
    }

    @Override
    public void showEmailInvalidError() {
        tilEmail.setError(getString(R.string.worker_name_email_invalid_error));
    }

    @Override
    public void showPicture(Uri picture) {
        picasso.load(picture).fit().centerCrop().into(ivPhoto);
    }

    @Override
    public void onPicturePermissionDenied() {
        showToast(getString(R.string.worker_name_permission));
    }

    /**
     * Starts the sign-in flow for a result, which comes back to onActivityResult under
     * PHONE_REQUEST.
     */
    @Override
    public void requestPhoneNumber() {
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), PHONE_REQUEST);
    }

    @Override
    public void onUserCreated() {
        navigator.openRegistrationDone();
    }

    @Override
    public void onUserNotCreated() {
        showToast(getString(R.string.worker_name_user_not_created));
    }

    @Override
    public void onAuthCancelled() {
        showToast(getString(R.string.worker_name_phone_cancelled));
    }

    @Override
    public void onAuthNetworkError() {
        showToast(getString(R.string.toast_internet_connection));
    }

    @Override
    public void onAuthError() {
        showToast(getString(R.string.worker_name_phone_error));
    }
}
