/*
 * Lists the three login fragments this component injects and the two presenters it builds.
 */
package it.evvibex.mario.view.login;

interface LoginComponent {
    void inject(LoginFragment fragment);
    void inject(RegistrationFragment fragment);
    void inject(WorkerDoneFragment fragment);

    LoginPresenter loginPresenter();
    RegistrationPresenter workerPresenter();
}
