package it.evvibex.mario.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.evvibex.mario.R;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.UserWrapper;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.information.InformationActivity;
import it.evvibex.mario.view.worker.WorkerActivity;

/**
 * Hosts the sign-in flow: the sign-in screen, the registration of a user the server does not
 * know and, for a worker, the closing screen of the registration. Its fragments take the login
 * component from get().
 */
public final class LoginActivity extends BaseActivity implements Supplier<LoginComponent> {

    private LoginComponent component;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * A customer asked to sign in from a customer screen comes back to it once signed in.
     */
    public static Intent newIntentForNewCustomer(Context context, boolean fromNewRequest) {
        final Intent intent = newIntent(context);
        intent.putExtra("fromNewRequest", fromNewRequest);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);

        // Built before any fragment, including those restored after recreation, asks for it.
        component = LoginComponentImpl.builder()
                .appComponent(getComponent())
                .loginModule(new LoginModule(this))
                .build();

        if (savedInstanceState == null) {
            replaceFragmentNow(R.id.login_fragment_container, LoginFragment.newInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registration picture is taken through the activity, so its result goes on to the
        // fragment shown.
        if (requestCode == RegistrationFragment.PICTURE_REQUEST) {
            getSupportFragmentManager().findFragmentById(R.id.login_fragment_container)
                    .onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public LoginComponent get() {
        return component;
    }

    /**
     * Moves between the login screens and leaves the flow once the user is known.
     */
    public static final class LoginNavigator {
        private final LoginActivity activity;
        private final AppPreferences preferences;

        public LoginNavigator(LoginActivity activity, AppPreferences preferences) {
            this.activity = activity;
            this.preferences = preferences;
        }

        void openRegistration(UserWrapper userWrapper) {
            activity.replaceFragmentWithBackStack(R.id.login_fragment_container,
                    RegistrationFragment.newInstance(userWrapper));
        }

        /**
         * A worker sees the closing screen of the registration; a customer goes on at once.
         */
        void openRegistrationDone() {
            if (preferences.isWorker()) {
                activity.replaceFragmentWithBackStack(R.id.login_fragment_container,
                        WorkerDoneFragment.newInstance());
            } else {
                navigateAfterLogin();
            }
        }

        /**
         * A worker goes to the worker home once the profile information is complete, else to the
         * profile wizard. A customer goes back to the screen that asked for the sign-in.
         */
        void navigateAfterLogin() {
            if (preferences.isWorker()) {
                activity.startActivity(preferences.isInformationCompleted()
                        ? WorkerActivity.newIntent(activity)
                        : InformationActivity.newIntent(activity));
            }
            activity.finish();
        }
    }
}
