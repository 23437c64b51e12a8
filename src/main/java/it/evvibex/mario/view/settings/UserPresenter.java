/*
 * Drives the user account screen. loadUserData copies the stored name, email and avatar from
 * AppPreferences into a UserView and finds a phone number, updateUserName sends edited names to
 * the server, and requestPhoto followed by onPhotoResult replaces the avatar. setView must be
 * called first, because loadUserData, requestPhoto and onPhotoResult call the view without
 * checking it. photoUri links requestPhoto to onPhotoResult, and saveState and restoreState carry
 * it across recreation.
 */
package it.evvibex.mario.view.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Inject;

import icepick.Icepick;
import icepick.State;
import rx.android.schedulers.AndroidSchedulers;

import static it.evvibex.mario.Utils2.isEmptyText;
import static it.evvibex.mario.Utils2.loadImageBytes;
import static it.evvibex.mario.Utils2.logDebug;
import static it.evvibex.mario.Utils2.logException;
import static it.evvibex.mario.Utils2.startImageCapture;

public final class UserPresenter {

    @Inject
    AppPreferences userSession;

    @Inject
    RxPermissions permissions;

    @Inject
    MarioApi apiService;

    @Inject
    AnalyticsTracker analytics;

    @State
    Uri photoUri;

    private UserView view;

    @Inject
    public UserPresenter() { }

    public void setView(@NonNull UserView view) {
        this.view = view;
    }

    /**
     * Each value is pushed only when it is non-empty, so the view keeps its existing content for
     * anything not stored.
     */
    public void loadUserData() {
        //show avatar
        String avatarUrl = userSession.getAvatarUrl();
        if (!isEmptyText(avatarUrl)) {
            view.showAvatar(avatarUrl);
        }
        //show first name
        String firstName = userSession.getFirstName();
        if (!isEmptyText(firstName)) {
            view.showFirstName(firstName);
        }
        //show last name
        String lastName = userSession.getLastName();
        if (!isEmptyText(lastName)) {
            view.showLastName(lastName);
        }
        //show email
        String email = userSession.getEmail();
        if (!isEmptyText(email)) {
            view.showEmail(email);
        }
        //get phone number
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // With no signed-in Firebase user, the view is notified first and the phone number is then
        // fetched from the server on the main thread. An empty number is filtered out, so
        // showPhone is not called for it.
        if (firebaseUser == null) {
            //get user
            view.onFirebaseUserMissing();
            apiService.refreshCurrentUser()
                    .map(User::getPhoneNumber)
                    .filter(s -> !isEmptyText(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        //show phone
                        view.showPhone(s);
                    }, throwable -> logException("UserPresenter", "Can not get phone!", throwable));
        } else {
            //show phone
            String phone = firebaseUser.getPhoneNumber();
            // A signed-in user's phone number comes straight from the Firebase account, with no
            // network call.
            if (!isEmptyText(phone))
                view.showPhone(phone);
        }
    }
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void updateUserName() {
        // With no view attached, nothing is sent and nothing is tracked.
        if (view!=null) {
            String firstName = view.getFirstName();
            String lastName = view.getLastName();
            // An update is needed when either name is non-null and differs from the stored value.
            // For example, an unchanged first name with an edited last name sends the request,
            // while a null from the view counts as unchanged for that field.
            boolean needToUpdate = (firstName != null && !firstName.equals(userSession.getFirstName())) ||
                    (lastName != null && !lastName.equals(userSession.getLastName()));
            if (needToUpdate) {
                // Confirming with changes logs the confirm event and sends both names; leaving
                // without changes logs the back event instead.
                analytics.sendEvent(AnalyticsTracker.customerConfirmInfo);
                apiService.updateUserName(firstName, lastName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(u -> logDebug("UserPresenter", "User name updated for " + u.getId()),
                                throwable -> logException("UserPresenter", "Can not update user name!" , throwable));
            }
            else analytics.sendEvent(AnalyticsTracker.customerBack);
        }
    }
    /**
     * Puts photoUri back from the bundle so that a capture started before recreation can still be
     * resolved.
     */
    public void restoreState(Bundle savedInstanceState) { Icepick.restoreInstanceState(this, savedInstanceState); }

    public void saveState(Bundle outState) { Icepick.saveInstanceState(this, outState); }

    public void requestPhoto(Activity activity, int requestCode) {
        analytics.sendEvent(AnalyticsTracker.customerAddPicture);
        // Only the storage permission is requested here, and the capture starts only when it is
        // granted.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        logDebug("UserPresenter", "Permission granted");
                        // The URI is kept for onPhotoResult, because a camera result may carry no
                        // data.
                        photoUri = startImageCapture(activity, requestCode);
                    } else {
                        logDebug("UserPresenter", "Permission not granted");
                        view.showPermissionDenied();
                    }
                }, throwable -> {
                    logException("UserPresenter", "Can not request permission!", throwable);
                });
    }

    @SuppressWarnings("all")
    public void onPhotoResult(Context context, Intent data) {
        // No intent, no data URI, or an image capture action means the stored photoUri is used;
        // otherwise the picked image's data URI is used.
        boolean isCamera = data == null || data.getData() == null ||
                MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
        Uri selectedImageUri = isCamera ? photoUri : data.getData();
        // Shows the new avatar from its URI and then uploads the image bytes as single-line
        // Base64. A null URI or unreadable image bytes send nothing.
        if (selectedImageUri != null) {
            //display the uri
            view.showAvatar(selectedImageUri.toString());
            //encode the image
            byte[] imageBytes = loadImageBytes(context, selectedImageUri);
            if (imageBytes != null) {
                //update avatar on server
                final String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                apiService.updateAvatar(encodedImage);
            }
        }
    }
}
