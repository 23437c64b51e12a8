/*
 * Defines both sides of the login screen. View lists the screens and messages the presenter may
 * show; Presenter lists lifecycle hooks, button handlers and the FirebaseUI sign-in result
 * callbacks.
 */
package it.evvibex.mario.view.login;

import android.os.Bundle;

import com.firebase.ui.auth.IdpResponse;

import it.evvibex.mario.model.UserWrapper;

interface LoginContract {
    interface View {
        void setLoading(boolean enable);

        void showEmailSignIn();

        void showFacebookSignIn();

        void showFirebaseSignIn();

        void showPhoneEntry();

        void showNotRegistered();

        void showRetry();

        void showSignInError();

        void showLocationError();

        void showMainScreen();

        void showRegistration(UserWrapper wrapper);

        void showLoginForm();
    }

    /**
     * attachView must come before any button or result handler, because LoginPresenter calls the
     * view from each handler.
     */
    interface Presenter {
        void onCreate(Bundle savedInstanceState);
        void attachView(View view);
        void onStart();
        void onSaveInstanceState(Bundle outState);

        void onEmailLogin();
        void onFacebookLogin();
        void onFirebaseLogin();
        void onGoogleLogin();
        void onRetry();

        void onSignInSuccess(IdpResponse response);
        void onSignInFailure(IdpResponse response);
    }
}
