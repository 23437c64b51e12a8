/*
 * Dagger component that injects the three filter fragments. Its only dependency is AppComponent,
 * which the builder must receive before build. Each inject overload writes the fragment's fields
 * through its injector class, taking RequestFilterState from AppComponent, plus AppPreferences for
 * the requests screen. A null from any AppComponent getter throws NullPointerException during
 * injection.
 */
package it.evvibex.mario.view.worker.filters;

import dagger.internal.Preconditions;

import it.evvibex.mario.app.di.AppComponent;

public final class DaggerFiltersComponent implements FiltersComponent {
  private AppComponent appComponent;

  private DaggerFiltersComponent(FiltersComponentBuilder builder) {
    initialize(builder);
  }

  public static FiltersComponentBuilder builder() {
    return new FiltersComponentBuilder();
  }

  /**
   * Only the AppComponent is kept. Every injection reads from it at call time, so each fragment
   * gets whatever instance the getter returns at that moment.
   */
  private void initialize(final FiltersComponentBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ActiveQuotesFilterFragment activeQuotesFilterFragment) {
    injectActiveFields(activeQuotesFilterFragment);
  }

  @Override
  public void inject(ArchivedQuotesFilterFragment archivedQuotesFilterFragment) {
    injectArchivedFields(archivedQuotesFilterFragment);
  }

  @Override
  public void inject(RequestsFilterFragment requestsFilterFragment) {
    injectRequestsFields(requestsFilterFragment);
  }

  /**
   * Both fields must be set before the fragment's bindFilters reads dataSource and refreshDistance
   * reads settings.
   */
  private RequestsFilterFragment injectRequestsFields(RequestsFilterFragment instance) {
    RequestsFragmentInjector.injectDataSource(instance, Preconditions.checkNotNull(appComponent.requestFilterState(), "Cannot return null from a non-@Nullable component method"));
    RequestsFragmentInjector.injectSettings(instance, Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ActiveQuotesFilterFragment injectActiveFields(ActiveQuotesFilterFragment instance) {
    ActiveQuotesFragmentInjector.injectFilterStore(instance, Preconditions.checkNotNull(appComponent.requestFilterState(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ArchivedQuotesFilterFragment injectArchivedFields(ArchivedQuotesFilterFragment instance) {
    ArchivedQuotesFragmentInjector.injectFilterStore(instance, Preconditions.checkNotNull(appComponent.requestFilterState(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class FiltersComponentBuilder {
    private AppComponent appComponent;

    private FiltersComponentBuilder() {
    }

    public FiltersComponent build() {
      // build fails at once when no AppComponent was set, so a built component always holds one.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFiltersComponent(this);
    }

    @Deprecated
    public FiltersComponentBuilder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public FiltersComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
