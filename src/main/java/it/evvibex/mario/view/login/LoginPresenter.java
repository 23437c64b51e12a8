/*
 * Drives the login screen. Each login button turns on the loading state and asks the view to open
 * a sign-in flow, and the result returns through onSignInSuccess or onSignInFailure. On success it
 * gathers the phone number, email and per-provider IDs of the current Firebase user into a
 * UserWrapper. It then fetches a fresh Firebase token, attaches the last known location when
 * permission allows, and calls the backend login. The outcome leads to the main screen,
 * registration or an error view. The four services arrive by field injection and the view by
 * attachView, which must run before any handler.
 */
package it.evvibex.mario.view.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.gson.Gson;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.customer.api.responses.ErrorsApiResponse;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public final class LoginPresenter implements LoginContract.Presenter {
    /**
     * Set through LoginPresenter_MembersInjector; the no-argument constructor leaves all four
     * fields null until then.
     */
    @Inject MarioApi apiService;
    @Inject AppPreferences sessionManager;
    @Inject com.tbruyelle.rxpermissions.RxPermissions permissions;
    @Inject pl.charmas.android.reactivelocation.ReactiveLocationProvider locationClient;

    /**
     * Null until attachView is called; every handler below dereferences it.
     */
    private LoginContract.View view;

    @Inject
    public LoginPresenter() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void attachView(@NonNull LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Google login goes through showLoginForm. Loading stays on until onSignInSuccess or
     * onSignInFailure turns it off.
     */
    @Override
    public void onGoogleLogin() {
        view.setLoading(true);
        view.showLoginForm();
    }

    @Override
    public void onFacebookLogin() {
        view.setLoading(true);
        view.showFacebookSignIn();
    }

    @Override
    public void onEmailLogin() {
        view.setLoading(true);
        view.showEmailSignIn();
    }

    @Override
    public void onFirebaseLogin() {
        view.setLoading(true);
        view.showFirebaseSignIn();
    }

    /**
     * Retry returns to phone entry and leaves the loading state untouched.
     */
    @Override
    public void onRetry() {
        view.showPhoneEntry();
    }

    @Override
    public void onSignInSuccess(IdpResponse response) {
        // Loading is switched off at once, then switched on again by doOnSubscribe when the
        // backend request starts.
        view.setLoading(false);
        // The user is read from FirebaseAuth, not from the response. A null user ends the flow
        // with the sign-in error.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            view.showSignInError();
        } else {
            UserWrapper wrapper = new UserWrapper();
            wrapper.setPhone(response.getPhoneNumber());
            wrapper.setEmail(response.getEmail());

            // Detect providers and identifiers
            for (UserInfo provider : firebaseUser.getProviderData()) {
                // Provider IDs are matched ignoring case, and other providers are skipped. Google
                // and Facebook entries both take the response's single IdP token, while the
                // Firebase entry stores only its UID.
                if (provider.getProviderId().equalsIgnoreCase("google.com")) {
                    wrapper.setGoogleId(provider.getUid());
                    wrapper.setGoogleToken(response.getIdpToken());
                } else if (provider.getProviderId().equalsIgnoreCase("facebook.com")) {
                    wrapper.setFacebookId(provider.getUid());
                    wrapper.setFacebookToken(response.getIdpToken());
                } else if (provider.getProviderId().equalsIgnoreCase("firebase")) {
                    wrapper.setFirebaseId(provider.getUid());
                }
            }

            // Get Firebase token and do login
            firebaseUser.getToken(true).addOnCompleteListener(task -> {
                // getToken(true) forces a token refresh. If that task fails, the sign-in error is
                // shown and the backend login is never sent.
                if (!task.isSuccessful()) {
                    view.showSignInError();
                    return;
                }
                // The token is stored first so the login below sends it inside the wrapper. If
                // fine location is granted, the chain fetches the last known location; otherwise
                // the filter leaves the stream empty. Either way, defaultIfEmpty(null) still lets
                // the login run, just with a null location. doOnSubscribe and doOnTerminate
                // bracket the request with the loading state.
                wrapper.setFirebaseToken(task.getResult().getToken());

                // Check if user requires to register
                Observable.just(Boolean.valueOf(permissions.isGranted("android.permission.ACCESS_FINE_LOCATION")))
                        .filter((Func1<Boolean, Boolean>) Boolean::valueOf)
                        .flatMap(fine -> locationClient.getLastKnownLocation())
                        .onErrorResumeNext(error -> {
                            // Location failures are only logged. Turning them into an empty stream
                            // lets the login proceed with a null location.
                            Utils2.logException("LoginPresenter", "Can not get location for user check!", error);

                            // This handler sits before the login call, so backend errors are not
                            // caught here and reach the subscriber's error branch.
                            return Observable.empty();
                        })
                        .defaultIfEmpty(null)
                        .flatMap(location -> apiService.login(wrapper, Boolean.valueOf(sessionManager.isWorker()),
                                Boolean.valueOf(sessionManager.isCustomer()), location))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> view.setLoading(true))
                        .doOnTerminate(() -> view.setLoading(false))
                        .subscribe(user -> {
                            // Runs on the main thread because of observeOn. The returned user ID
                            // is saved to AppPreferences before the main screen is shown.
                            Utils2.logDebug("LoginPresenter", "User exists: " + user.getId());
                            sessionManager.setUserId(user.getId());

                            view.showMainScreen();
                        }, error -> {
                            // Any error other than the backend's not-registered answer, network
                            // failures included, is shown through showLocationError.
                            if (isUnregisteredUserError(error)) {
                                view.showRegistration(wrapper);
                            } else {
                                view.showLocationError();
                            }
                        });
            });
        }
    }

    @Override
    public void onSignInFailure(@Nullable IdpResponse response) {
        // A null response shows retry, error code 10 shows showNotRegistered and code 20 shows the
        // sign-in error. Any other code only clears the loading state.
        view.setLoading(false);

        if (response == null) {
            view.showRetry();
        }
        else if (response.getErrorCode() == 10) {
            view.showNotRegistered();

        } else if (response.getErrorCode() == 20) {
            view.showSignInError();
        }
    }

    /**
     * Reads the HTTP error body, parses it with Gson as ErrorsApiResponse and looks for the exact
     * entry "not-registered" in its errors list. Non-HTTP errors return false. Any exception while
     * reading or parsing is logged and also counts as false.
     */
    private boolean isUnregisteredUserError(Throwable error) {
        if (error instanceof HttpException) {
            try {
                // OkHttp lets string() consume the error body only once, so this is the single
                // read for this response.
                String errorBody = ((HttpException) error).response().errorBody().string();
                ErrorsApiResponse errorResponse = new Gson().fromJson(errorBody, ErrorsApiResponse.class);
                if (errorResponse.getErrors() != null && errorResponse.getErrors().contains("not-registered")) {
                    return true;
                }
            } catch (Exception e) {
                Utils2.logException("LoginPresenter", "Can not decode error!", e);
            }
        }
        return false;
    }
}
