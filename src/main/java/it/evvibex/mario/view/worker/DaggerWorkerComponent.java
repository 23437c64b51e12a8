/*
 * Builds and injects the dependencies of the requests, payment history and my jobs fragments. The
 * builder needs a WorkerModule and an AppComponent before build. initialize then wraps the
 * activity, navigator and FAB controller factories in DoubleCheck providers, so one component
 * hands the same navigator and controller to every fragment it injects. Each inject method writes
 * its fragment's fields through the matching injector class, taking shared services from
 * AppComponent. If any AppComponent getter returns null, injection fails with a
 * NullPointerException.
 */
package it.evvibex.mario.view.worker;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.evvibex.mario.app.di.AppComponent;

import javax.inject.Provider;

public final class DaggerWorkerComponent implements WorkerComponent {
  /**
   * Cached provider of the activity from WorkerModule; the navigator and FAB controller providers
   * are both built on top of it.
   */
  private Provider<WorkerActivity> workerActivityProvider;

  /**
   * Yields the single WorkerNavigator for this component, which is injected into all three
   * fragments.
   */
  private Provider<WorkerActivity.WorkerNavigator> presenterProvider;

  /**
   * Yields the single FabController for this component; only the requests fragment receives it.
   */
  private Provider<WorkerActivity.FabController> filterPresenterProvider;

  private AppComponent appComponent;

  private DaggerWorkerComponent(WorkerComponentBuilder builder) {
    initialize(builder);
  }

  public static WorkerComponentBuilder builder() {
    return new WorkerComponentBuilder();
  }

  /**
   * Unlike the navigator and controller, a fresh RequestsPresenter is built on each call, so every
   * injected RequestsFragment gets its own presenter with its fields already filled.
   */
  private RequestsPresenter createModule() {
    return injectCommonMembers(RequestsPresenterFactory.newPresenterInstance());
  }

  private void initialize(final WorkerComponentBuilder builder) {
    this.appComponent = builder.appComponent;
    // Must be assigned first, because the two providers below are created from it.
    this.workerActivityProvider =
        DoubleCheck.provider(WorkerActivityFactory.create(builder.workerModule));
    this.presenterProvider =
        DoubleCheck.provider(WorkerNavigatorFactory.create(workerActivityProvider));
    this.filterPresenterProvider =
        DoubleCheck.provider(FabControllerFactory.create(workerActivityProvider));
  }

  @Override
  public void injectRequestsFragment(RequestsFragment fragment) {
    injectRequests(fragment);
  }

  @Override
  public void injectPaymentHistoryFragment(PaymentHistoryFragment fragment) {
    injectPaymentHistory(fragment);
  }

  @Override
  public void injectMyJobsFragment(MyJobsFragment fragment) {
    injectMyJobs(fragment);
  }

  /**
   * Fills the presenter's five fields from AppComponent. Each getter result is null-checked, so a
   * null throws before the presenter reaches a fragment.
   */
  private RequestsPresenter injectCommonMembers(RequestsPresenter instance) {
    RequestsPresenterInjector.injectApi(instance, Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    RequestsPresenterInjector.injectPermissions(instance, Preconditions.checkNotNull(appComponent.rxPermissions(), "Cannot return null from a non-@Nullable component method"));
    RequestsPresenterInjector.injectSettings(instance, Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    RequestsPresenterInjector.injectPagination(instance, Preconditions.checkNotNull(appComponent.requestsHolder(), "Cannot return null from a non-@Nullable component method"));
    RequestsPresenterInjector.injectLocationProvider(instance, Preconditions.checkNotNull(appComponent.reactiveLocation(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Steps run in call order: createModule builds the presenter first, then the cached navigator
   * and controller are fetched, then the AppComponent services are checked and written.
   */
  private RequestsFragment injectRequests(RequestsFragment instance) {
    RequestsFragmentInjector.injectPresenter(instance, createModule());
    RequestsFragmentInjector.injectNavigator(instance, presenterProvider.get());
    RequestsFragmentInjector.injectFabController(instance, filterPresenterProvider.get());
    RequestsFragmentInjector.injectLocalStore(instance, Preconditions.checkNotNull(appComponent.requestFilterState(), "Cannot return null from a non-@Nullable component method"));
    RequestsFragmentInjector.injectSettings(instance, Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    RequestsFragmentInjector.injectLocationProvider(instance, Preconditions.checkNotNull(appComponent.reactiveLocation(), "Cannot return null from a non-@Nullable component method"));
    RequestsFragmentInjector.injectTracker(instance, Preconditions.checkNotNull(appComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PaymentHistoryFragment injectPaymentHistory(PaymentHistoryFragment instance) {
    PaymentHistoryFragmentInjector.injectNavigator(instance, presenterProvider.get());
    // The analytics field receives the network manager from AppComponent, and the tracker field
    // receives the analytics tracker.
    PaymentHistoryFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    PaymentHistoryFragmentInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNull(appComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MyJobsFragment injectMyJobs(MyJobsFragment instance) {
    MyJobsFragmentInjector.setNavigator(instance, presenterProvider.get());
    MyJobsFragmentInjector.setFilterManager(instance, Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    MyJobsFragmentInjector.setAnalytics(instance, Preconditions.checkNotNull(appComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class WorkerComponentBuilder {
    private WorkerModule workerModule;

    private AppComponent appComponent;

    private WorkerComponentBuilder() {
    }

    public WorkerComponent build() {
      // Both checks run at build time, so a builder missing either part fails here rather than
      // later during injection.
      if (workerModule == null) {
        throw new IllegalStateException(WorkerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWorkerComponent(this);
    }

    public WorkerComponentBuilder workerModule(WorkerModule workerModule) {
      // Setters reject null at once, so build's checks only catch setters that were never called;
      // calling a setter twice keeps the last value.
      this.workerModule = Preconditions.checkNotNull(workerModule);
      return this;
    }

    public WorkerComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
