/*
 * Dependency container for the request screens: it builds activity-level providers from a
 * RequestModule and hands app-wide services from an AppComponent into four fragment types.
 * Construction goes only through RequestComponentBuilder, which refuses to build until both inputs
 * are set; initialize then wires the providers. Each inject call runs a matching private method
 * that pulls values from the providers or the AppComponent and writes them through that fragment's
 * static injector class. Because the activity, toolbar and navigator providers are memoized, every
 * fragment injected by one component instance receives the same ToolbarController and
 * FlowNavigator objects.
 */
package it.evvibex.mario.view.worker.request;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.evvibex.mario.app.di.AppComponent;

import javax.inject.Provider;

public final class RequestComponentImpl implements RequestComponent {
  /**
   * Source of app-wide services; each inject method calls its accessors again, so whatever they
   * return at that moment is what gets injected.
   */
  private AppComponent appComponent;

  private Provider<RequestActivity> activityProvider;

  /**
   * Memoized through DoubleCheck in initialize: the first get() builds the object and later calls
   * return that same object.
   */
  private Provider<RequestActivity.ToolbarController> toolbarControllerProvider;

  private Provider<RequestActivity.FlowNavigator> requestHandlerProvider;

  private RequestComponentImpl(RequestComponentBuilder builder) {
    initialize(builder);
  }

  public static RequestComponentBuilder builder() {
    return new RequestComponentBuilder();
  }

  /**
   * Order matters: activityProvider must be assigned before the two factories are created, because
   * each factory keeps the provider reference it is given and would otherwise hold null.
   */
  private void initialize(final RequestComponentBuilder builder) {

    // DoubleCheck.provider caches the first value under a lock, so every later get() on this
    // component returns one RequestActivity.
    this.activityProvider = DoubleCheck.provider(
        RequestActivityProviderFactory.create(builder.module));

    this.toolbarControllerProvider =
        DoubleCheck.provider(RequestActivityNavigatorFactory.create(activityProvider));

    this.requestHandlerProvider =
        DoubleCheck.provider(RequestHandlerFactory.create(activityProvider));

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(RequestDetailsFragment fragment) {
    injectDetails(fragment);
  }

  @Override
  public void inject(RequestResponseFragment fragment) {
    injectResponse(fragment);
  }

  @Override
  public void inject(RequestPaymentFragment fragment) {
    injectPayment(fragment);
  }

  @Override
  public void inject(RequestCompletedFragment fragment) {
    injectCompleted(fragment);
  }

  /**
   * Fills every dependency of the details screen; each AppComponent value passes through
   * Preconditions.checkNotNull, so a null from any accessor throws NullPointerException with the
   * quoted message instead of leaving a null field.
   */
  private RequestDetailsFragment injectDetails(RequestDetailsFragment instance) {
    RequestDetailsFragmentInjector.injectToolbarController(
        instance, toolbarControllerProvider.get());
    RequestDetailsFragmentInjector.injectRequestHandler(
        instance, requestHandlerProvider.get());
    RequestDetailsFragmentInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.appPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    RequestDetailsFragmentInjector.injectRequestStore(
        instance,
        Preconditions.checkNotNull(
            appComponent.requestsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    RequestDetailsFragmentInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.picasso(),
            "Cannot return null from a non-@Nullable component method"));
    RequestDetailsFragmentInjector.injectUserRepository(
        instance,
        Preconditions.checkNotNull(
            appComponent.networkManager(),
            "Cannot return null from a non-@Nullable component method"));
    RequestDetailsFragmentInjector.injectPermissions(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxPermissions(),
            "Cannot return null from a non-@Nullable component method"));
    RequestDetailsFragmentInjector.injectLocationProvider(
        instance,
        Preconditions.checkNotNull(
            appComponent.reactiveLocation(),
            "Cannot return null from a non-@Nullable component method"));
    RequestDetailsFragmentInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.analyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RequestResponseFragment injectResponse(RequestResponseFragment instance) {
    // The presenter is created directly rather than through a provider, so every inject call gives
    // the fragment a fresh presenter with no saved state.
    RequestResponseFragmentInjector.injectPresenter(instance, new RequestResponsePresenter());
    RequestResponseFragmentInjector.injectRequestHandler(
        instance, requestHandlerProvider.get());
    RequestResponseFragmentInjector.injectToolbarController(
        instance, toolbarControllerProvider.get());
    RequestResponseFragmentInjector.injectUserRepository(
        instance,
        Preconditions.checkNotNull(
            appComponent.networkManager(),
            "Cannot return null from a non-@Nullable component method"));
    RequestResponseFragmentInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            appComponent.analyticsTracker(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RequestPaymentFragment injectPayment(RequestPaymentFragment instance) {
    RequestPaymentFragmentInjector.injectRequestHandler(
        instance, requestHandlerProvider.get());
    RequestPaymentFragmentInjector.injectToolbarController(
        instance, toolbarControllerProvider.get());
    RequestPaymentFragmentInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.appPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    RequestPaymentFragmentInjector.injectUserRepository(
        instance,
        Preconditions.checkNotNull(
            appComponent.networkManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only three dependencies here; the navigator and toolbar controller are the same shared
   * instances given to the other fragments.
   */
  private RequestCompletedFragment injectCompleted(RequestCompletedFragment instance) {
    RequestCompletedFragmentInjector.injectRequestHandler(
        instance, requestHandlerProvider.get());
    RequestCompletedFragmentInjector.injectToolbarController(
        instance, toolbarControllerProvider.get());
    RequestCompletedFragmentInjector.injectUserRepository(
        instance,
        Preconditions.checkNotNull(
            appComponent.networkManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required inputs; the private constructor keeps creation behind
   * RequestComponentImpl.builder().
   */
  public static final class RequestComponentBuilder {
    private RequestModule module;

    private AppComponent appComponent;

    private RequestComponentBuilder() {}

    /**
     * Validates in a fixed order, so when both inputs are missing the message names RequestModule
     * first.
     */
    public RequestComponent build() {
      if (module == null) {
        throw new IllegalStateException(RequestModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RequestComponentImpl(this);
    }

    public RequestComponentBuilder module(RequestModule module) {
      // Rejects null immediately with NullPointerException rather than deferring the failure to
      // build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public RequestComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
