/*
 * Sign-in screen that hands button presses and sign-in results to a presenter taken from the login
 * component. The presenter is fetched and attached in onActivityCreated and gets onCreate, onStart
 * and onSaveInstanceState calls from the matching fragment callbacks. Every sign-in request from
 * the presenter opens the same sign-in activity; its result comes back through onActivityResult as
 * success or failure, and the presenter then drives loading, retry, toasts or navigation through
 * the navigator.
 */
package it.evvibex.mario.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;

import it.evvibex.mario.R;
import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

/**
 * The sign-in screen. Each button opens the sign-in flow, whose answer goes to the presenter.
 */
public final class LoginFragment extends BaseFragment implements LoginContract.View {
    /**
     * Picks out the sign-in result in onActivityResult; LoginActivity handles only the
     * registration picture code itself and passes other codes to super.
     */
    static final int SIGN_IN_REQUEST = 4091;

    @Inject Toaster toaster;
    @Inject LoginActivity.LoginNavigator navigator;

    private View progress;
    private View buttons;
    private View retry;

    private LoginContract.Presenter presenter;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        progress = view.findViewById(R.id.login_progress);
        buttons = view.findViewById(R.id.login_buttons);
        retry = view.findViewById(R.id.login_retry);
        // These listeners call the presenter, which is only assigned in onActivityCreated, after
        // this view is built.
        view.findViewById(R.id.login_email).setOnClickListener(button -> presenter.onEmailLogin());
        view.findViewById(R.id.login_phone).setOnClickListener(button -> presenter.onFirebaseLogin());
        retry.setOnClickListener(button -> {
            // The retry button hides itself before asking the presenter to try again, and shows
            // again only through showRetry.
            retry.setVisibility(View.GONE);
            presenter.onRetry();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The component comes from the hosting LoginActivity; injection must run before the
        // presenter is used, since the navigator and toaster fields rely on it.
        LoginComponent component = getComponent(LoginComponent.class);
        component.inject(this);
        presenter = component.loginPresenter();
        presenter.attachView(this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter is null until onActivityCreated has run, so its state is saved only once
        // it exists.
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_IN_REQUEST) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Any result other than RESULT_OK, cancellation included, goes to onSignInFailure with
            // whatever response the intent carried.
            if (resultCode == Activity.RESULT_OK) {
                presenter.onSignInSuccess(response);
            } else {
                presenter.onSignInFailure(response);
            }
        }
    }

    @Override
    public void setLoading(boolean enable) {
        // Progress and buttons are shown one at a time.
        progress.setVisibility(enable ? View.VISIBLE : View.GONE);
        buttons.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /**
     * The sign-in flow asks for the email or the phone number itself, so every way in opens it.
     */
    private void startSignIn() {
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), SIGN_IN_REQUEST);
    }

    @Override
    public void showEmailSignIn() {
        startSignIn();
    }

    @Override
    public void showFacebookSignIn() {
        startSignIn();
    }

    @Override
    public void showFirebaseSignIn() {
        startSignIn();
    }

    @Override
    public void showPhoneEntry() {
        startSignIn();
    }

    @Override
    public void showLoginForm() {
        startSignIn();
    }

    /**
     * The presenter calls this for the sign-in's no-network error code (10).
     */
    @Override
    public void showNotRegistered() {
        toaster.showToast(getString(R.string.toast_internet_connection), true);
    }

    @Override
    public void showRetry() {
        retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignInError() {
        toaster.showToast(getString(R.string.login_sign_in_error), true);
    }

    @Override
    public void showLocationError() {
        toaster.showToast(getString(R.string.login_user_check_error), true);
    }

    @Override
    public void showMainScreen() {
        navigator.navigateAfterLogin();
    }

    @Override
    public void showRegistration(UserWrapper wrapper) {
        navigator.openRegistration(wrapper);
    }
}
