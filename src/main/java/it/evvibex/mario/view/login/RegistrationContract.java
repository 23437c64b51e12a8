/*
 * Declares the two sides of the registration screen: the view exposes the typed name, last name
 * and email and takes error, picture and outcome callbacks, while the presenter takes the user,
 * the saved state, the picture request and result, and the sign-in response.
 */
package it.evvibex.mario.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.firebase.ui.auth.IdpResponse;

import it.evvibex.mario.model.UserWrapper;

/**
 * Contract between the registration screen and its presenter.
 */
interface RegistrationContract {
    interface RegistrationView {
        CharSequence getNameText();

        CharSequence getLastNameText();

        CharSequence getEmailText();

        void showNameError();

        void showLastNameError();

        void showEmailMissingError();

        void showEmailInvalidError();

        void showPicture(Uri picture);

        void onPicturePermissionDenied();

        void requestPhoneNumber();

        void onUserCreated();

        void onUserNotCreated();

        void onAuthCancelled();

        void onAuthNetworkError();

        void onAuthError();
    }

    interface Presenter {
        void attachView(RegistrationView view);

        void setUserWrapper(UserWrapper userWrapper);

        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        /**
         * The result returns to the activity; LoginActivity passes results with
         * RegistrationFragment.PICTURE_REQUEST on to the fragment in its container.
         */
        void requestPicture(Activity activity, int code);

        void onPictureResult(Context context, Intent data);

        void submitRegistration();

        void createUser(String phoneNumber);

        void onAuthResponse(IdpResponse idpResponse);
    }
}
