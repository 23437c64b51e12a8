/*
 * Drives a registration screen by filling a UserWrapper from the view's name, last name and email
 * fields and from a chosen picture. Once all three fields pass, it asks the view for a phone
 * number if the wrapper has none, then sends the user to the API. The last known location goes
 * along when location permission is already granted. attachView must run before any other call,
 * because every path reports back through the view. pictureUri and userWrapper survive recreation
 * through saveState and restoreState, and requestPicture must come before onPictureResult for
 * camera captures.
 */
package it.evvibex.mario.view.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;

import com.firebase.ui.auth.IdpResponse;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.net.MarioApi;

import icepick.Icepick;
import icepick.State;

import javax.inject.Inject;

import org.parceler.Parcels;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class RegistrationPresenter implements RegistrationContract.Presenter {

    @Inject
    MarioApi apiService;
    @Inject
    AppPreferences sessionStore;
    @Inject
    RxPermissions permissions;
    @Inject
    ReactiveLocationProvider locationProvider;

    @State
    Uri pictureUri;
    private RegistrationContract.RegistrationView view;
    /**
     * Collects the form values step by step; setUserWrapper and restoreState replace it as a
     * whole.
     */
    private UserWrapper userWrapper = new UserWrapper();
    /**
     * Only ever set to true here; the completion handler of createUser reads it to tell an empty
     * stream from a successful one.
     */
    boolean userCreated = false;

    @Inject
    public RegistrationPresenter() {
    }

    @Override
    public void attachView(@NonNull RegistrationContract.RegistrationView view) {
        this.view = view;
    }

    @Override
    public void setUserWrapper(UserWrapper userWrapper) {
        this.userWrapper = userWrapper;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Needs a non-null bundle, since getParcelable is called on it directly; the "builder" key
        // must match the one written by saveState.
        this.userWrapper = Parcels.unwrap(savedInstanceState.getParcelable("builder"));
    }

    @Override
    public void saveState(Bundle outState) {
        Icepick.saveInstanceState(this, outState);
        outState.putParcelable("builder", Parcels.wrap(this.userWrapper));
    }

    @Override
    public void requestPicture(final Activity activity, final int code) {
        // Storage permission is requested first, so the capture intent only starts once it is
        // granted; a denial is reported to the view instead.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Utils2.logDebug("RegistrationPresenter", "Permission granted");
                        // Kept so that onPictureResult can find the captured image, which the
                        // result intent does not carry.
                        pictureUri = Utils2.startImageCapture(activity, code);
                    } else {
                        Utils2.logDebug("RegistrationPresenter", "Permission not granted");
                        view.onPicturePermissionDenied();
                    }
                }, error -> Utils2.logException("RegistrationPresenter", "Can not request permission!", error));
    }

    @Override
    public void onPictureResult(Context context, Intent data) {
        Uri pictureUrl;
        // a camera capture delivers the picture at the uri prepared before, not in the intent
        if ((data == null || data.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction()))) {
            pictureUrl = pictureUri;
        } else {
            pictureUrl = data.getData();
        }
        // The view is told even when pictureUrl is null, for example after a capture with no
        // earlier requestPicture; in that case the wrapper keeps whatever picture it had before.
        view.showPicture(pictureUrl);
        if (pictureUrl != null) {
            userWrapper.setPicture(pictureUrl);
        }
    }

    @Override
    public void submitRegistration() {
        // Each field is checked independently rather than returning at the first failure, so every
        // error shows on the view at the same time.
        boolean fieldsInError = false;
        if (Utils2.isEmptyText(view.getNameText())) {
            fieldsInError = true;
            view.showNameError();
        } else {
            userWrapper.setName(view.getNameText().toString());
        }

        if (Utils2.isEmptyText(view.getLastNameText())) {
            fieldsInError = true;
            view.showLastNameError();
        } else {
            userWrapper.setLastName(view.getLastNameText().toString());
        }

        CharSequence emailText = view.getEmailText();
        // Emptiness is tested before the pattern, so a blank field gets the "missing" error and
        // not the "invalid" one.
        if (Utils2.isEmptyText(emailText)) {
            fieldsInError = true;
            view.showEmailMissingError();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            fieldsInError = true;
            view.showEmailInvalidError();
        } else {
            userWrapper.setEmail(view.getEmailText().toString());
        }

        // A stored phone skips the phone prompt; otherwise the view is expected to collect one and
        // call createUser with it.
        if (!fieldsInError) {
            if (TextUtils.isEmpty(userWrapper.getPhone())) {
                view.requestPhoneNumber();
            } else {
                createUser(userWrapper.getPhone());
            }
        }
    }

    @Override
    public void createUser(String phoneNumber) {
        userWrapper.setPhone(phoneNumber);
        // isGranted only reads the current permission state and never prompts; when it is false,
        // the filter drops the value and no location lookup happens.
        Observable.just(permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION))
                .filter(granted -> {
                    Utils2.logDebug("RegistrationPresenter", "Location granted");
                    return granted;
                })
                .flatMap(hasLocationPermission -> locationProvider.getLastKnownLocation())
                .onErrorResumeNext(error -> {
                    Utils2.logException("Api-Token", "Location error on user creation!", error);
                    return Observable.empty();
                })
                // without permission or a known location the user is created without one
                .defaultIfEmpty((Location) null)
                .flatMap(location -> {
                    Utils2.logDebug("RegistrationPresenter", "Creating user");
                    // Worker and customer flags come from the stored session and are sent together
                    // with the wrapper and the optional location.
                    return apiService.createUser(userWrapper, sessionStore.isWorker(),
                            sessionStore.isCustomer(), location);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    Utils2.logDebug("RegistrationPresenter", "User created: " + user.getId());
                    // The new id is stored in the session before the view is told, so the next
                    // screen can already read it.
                    sessionStore.setUserId(user.getId());
                    userCreated = true;
                    view.onUserCreated();
                }, error -> {
                    Utils2.logException("RegistrationPresenter", "User not created!", error);
                    view.onUserNotCreated();
                }, () -> {
                    // Completion without any emitted user means the API stream ended empty; this
                    // is still reported as a failure.
                    if (!userCreated) {
                        view.onUserNotCreated();
                    }
                });
    }

    @Override
    public void onAuthResponse(IdpResponse idpResponse) {
        // A null response means the sign-in flow was cancelled.
        if (idpResponse == null) {
            view.onAuthCancelled();
        } else {
            // Only error codes 10 and 20 reach the view; any other code produces no callback.
            if (idpResponse.getErrorCode() == 10) {
                view.onAuthNetworkError();
            } else if (idpResponse.getErrorCode() == 20) {
                view.onAuthError();
            }
        }
    }
}
