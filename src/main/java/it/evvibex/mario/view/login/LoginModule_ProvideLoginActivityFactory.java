/*
 * Adapts LoginModule.provideActivity() to a Dagger factory. LoginComponentImpl wraps it in a
 * caching provider, so get() runs once per component.
 */
package it.evvibex.mario.view.login;

public final class LoginModule_ProvideLoginActivityFactory
    implements dagger.internal.Factory<LoginActivity> {
  private final LoginModule module;

  @Override
  public LoginActivity get() {
    return provideLoginActivity();
  }

  public LoginModule_ProvideLoginActivityFactory(LoginModule module) {
    this.module = module;
  }

  public LoginActivity provideLoginActivity() {
    // Throws NullPointerException with this message if the module holds a null activity, because
    // the module constructor accepts null.
    return dagger.internal.Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideLoginActivityFactory create(LoginModule module) {
    return new LoginModule_ProvideLoginActivityFactory(module);
  }
}
