/*
 * Holds the LoginActivity it was built with and returns it for injection.
 */
package it.evvibex.mario.view.login;

final class LoginModule {
    private final LoginActivity activity;

    public LoginModule(LoginActivity activity) {
        this.activity = activity;
    }

    LoginActivity provideActivity() {
        return activity;
    }
}
