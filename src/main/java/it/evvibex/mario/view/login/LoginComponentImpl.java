/*
 * Builds and wires the login screen's dependencies from a LoginModule and the application-wide
 * AppComponent. The Builder must receive both before build(). initialize() then sets up a cached
 * provider for the LoginActivity and a cached provider for one LoginActivity.LoginNavigator, which
 * is made from that activity and the AppPreferences read from AppComponent. The three inject
 * methods copy AppComponent services and that shared navigator into fragment fields through the
 * matching MembersInjector classes. loginPresenter() and workerPresenter() construct a new
 * presenter on each call and fill its fields straight from AppComponent. Each value taken from
 * AppComponent is null-checked at the moment it is read.
 */
package it.evvibex.mario.view.login;

import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.layer.AppPreferences;

import javax.inject.Provider;

public final class LoginComponentImpl implements LoginComponent {
  /**
   * Wrapped in DoubleCheck, so every get() on this component returns the same activity, the one
   * LoginModule was built with.
   */
  private Provider<LoginActivity> loginActivityProvider;

  /**
   * Yields the LoginActivity.LoginNavigator. DoubleCheck makes it create one navigator per
   * component instance and hand that same object to every fragment injected here.
   */
  private Provider<LoginActivity.LoginNavigator> presenterProvider;

  /**
   * Source of every shared service; assigned once in initialize() and never replaced.
   */
  private AppComponent appComponent;

  private SessionProvider sessionProvider;

  private LoginComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The activity provider and sessionProvider must be assigned before
   * presenterProvider, because LoginPresenterFactory.create stores whatever references they hold
   * at that moment. Reversed, the factory would keep null providers and fail on the first
   * navigator request.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.loginActivityProvider =
        dagger.internal.DoubleCheck.provider(LoginModule_ProvideLoginActivityFactory.create(builder.loginModule));
    // Reads appPreferences from appComponent on every get instead of once here.
    this.sessionProvider = new SessionProvider(builder.appComponent);
    // Because this provider caches, sessionProvider is consulted at most once along this path,
    // when the first fragment injection asks for the navigator.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(LoginPresenterFactory.create(loginActivityProvider, sessionProvider));
  }

  @Override
  public void inject(LoginFragment fragment) {
    injectLoginFragment(fragment);
  }

  @Override
  public void inject(RegistrationFragment fragment) {
    injectRegistrationFragment(fragment);
  }

  @Override
  public void inject(WorkerDoneFragment fragment) {
    injectWorkerDoneFragment(fragment);
  }

  @Override
  public LoginPresenter loginPresenter() {
    // Returns a fresh LoginPresenter on every call and caches nothing, so callers must keep the
    // instance they get. No view is attached here; attachView must follow before any login handler
    // runs.
    return injectLoginPresenter(LoginPresenter_Factory.newLoginPresenter());
  }

  @Override
  public RegistrationPresenter workerPresenter() {
    // Same pattern for RegistrationPresenter: a new instance per call, with fields filled from
    // AppComponent through WorkerPresenter_MembersInjector.
    return injectWorkerPresenter(WorkerPresenterFactory.newWorkerPresenter());
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    // checkNotNull throws NullPointerException with this message if AppComponent returns null, so
    // a null service fails at injection time rather than on first use inside the fragment.
    LoginFragment_MembersInjector.setToaster(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.toaster(), "Cannot return null from a non-@Nullable component method"));
    // presenterProvider.get() returns the shared navigator; whichever fragment is injected first
    // triggers its creation.
    LoginFragment_MembersInjector.setNavigator(instance, presenterProvider.get());
    return instance;
  }

  private RegistrationFragment injectRegistrationFragment(
      RegistrationFragment instance) {
    RegistrationFragment_MembersInjector.setPicasso(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
    RegistrationFragment_MembersInjector.setNavigator(instance, presenterProvider.get());
    return instance;
  }

  private WorkerDoneFragment injectWorkerDoneFragment(WorkerDoneFragment instance) {
    // Gives this fragment the same navigator as the other two fragments, plus AppPreferences. Both
    // fields stay null until this runs.
    WorkerDoneFragment_MembersInjector.setNavigator(instance, presenterProvider.get());
    WorkerDoneFragment_MembersInjector.setSessionManager(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets four fields in a fixed order. If any AppComponent lookup returns null, the
   * NullPointerException leaves the later fields unset, and the half-filled presenter is never
   * returned.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.setApiService(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    LoginPresenter_MembersInjector.setSessionManager(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    LoginPresenter_MembersInjector.setPermissions(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.rxPermissions(), "Cannot return null from a non-@Nullable component method"));
    LoginPresenter_MembersInjector.setLocationClient(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.reactiveLocation(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Mirrors injectLoginPresenter for RegistrationPresenter, using WorkerPresenter_MembersInjector,
   * whose session setter writes the sessionStore field.
   */
  private RegistrationPresenter injectWorkerPresenter(RegistrationPresenter instance) {
    WorkerPresenter_MembersInjector.setApiService(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    WorkerPresenter_MembersInjector.setSessionManager(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    WorkerPresenter_MembersInjector.setPermissions(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.rxPermissions(), "Cannot return null from a non-@Nullable component method"));
    WorkerPresenter_MembersInjector.setLocationProvider(
        instance, dagger.internal.Preconditions.checkNotNull(appComponent.reactiveLocation(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs. Setters can be called in any order and repeated, with the
   * last value winning.
   */
  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type if either input was never set, checking
     * loginModule first.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LoginComponentImpl(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      // Rejects null at once with NullPointerException, so a null seen in build() can only mean
      // this setter was never called.
      this.loginModule = dagger.internal.Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.appPreferences() to the Provider interface that LoginPresenterFactory
   * expects, adding the same null check used in the inject methods.
   */
  private static class SessionProvider implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
