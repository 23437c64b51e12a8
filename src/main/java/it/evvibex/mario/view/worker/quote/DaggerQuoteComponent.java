/*
 * Builds the Dagger graph for the quote screen's fragments. A caller gets a QuoteComponentBuilder,
 * sets a QuoteActivityModule and an AppComponent, and calls build. The constructor then wires
 * memoized providers for the activity, its QuoteNavigator and its QuoteViewPresenter. Each inject
 * call takes those activity-level objects from the providers and reads the app-wide services from
 * the AppComponent. Both fragment types injected through one component therefore share one
 * QuoteViewPresenter.
 */
package it.evvibex.mario.view.worker.quote;

import it.evvibex.mario.app.di.AppComponent;

import javax.inject.Provider;

public final class DaggerQuoteComponent implements QuoteFragmentInjector {

  /**
   * Yields the QuoteNavigator, which the details fragment receives as its navigator.
   */
  private Provider<QuoteActivity.QuoteNavigator> presenterProvider;
  /**
   * Yields the QuoteViewPresenter that both fragments receive.
   */
  private Provider<QuoteActivity.QuoteViewPresenter> adapterProvider;
  private Provider<QuoteActivity> activityProvider;
  private AppComponent appComponent;

  private DaggerQuoteComponent(QuoteComponentBuilder builder) {
    initialize(builder);
  }

  public static QuoteComponentBuilder builder() {
    return new QuoteComponentBuilder();
  }

  private void initialize(final QuoteComponentBuilder builder) {
    // DoubleCheck memoizes each provider, so each object is created once per component. The
    // activity provider must be built first, because the next two lines pass the current value of
    // activityProvider into their factories. Moving those lines above it would hand the factories
    // null.
    this.activityProvider = dagger.internal.DoubleCheck.provider(QuoteActivityFactory.create(builder.activityModule));
    this.presenterProvider = dagger.internal.DoubleCheck.provider(QuoteActivityBFactory.create(activityProvider));
    this.adapterProvider = dagger.internal.DoubleCheck.provider(QuoteActivityAFactory.create(activityProvider));
    // The component is kept as is, so picasso(), networkManager() and the other getters are called
    // again on every injection.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(QuoteDetailsFragment quoteDetailsFragment) {
    injectDetailsFragment(quoteDetailsFragment);
  }

  @Override
  public void inject(QuoteNoteFragment quoteNoteFragment) {
    injectNoteFragment(quoteNoteFragment);
  }

  private QuoteDetailsFragment injectDetailsFragment(QuoteDetailsFragment instance) {
    QuoteDetailsFragmentInjector.setPresenter(instance, presenterProvider.get());
    QuoteDetailsFragmentInjector.setAdapter(instance, adapterProvider.get());
    // If the AppComponent returns null, checkNotNull throws a NullPointerException with this
    // message rather than leaving the field empty.
    QuoteDetailsFragmentInjector.setPicasso(instance, dagger.internal.Preconditions.checkNotNull(appComponent.picasso(), "Cannot return null from a non-@Nullable component method"));
    QuoteDetailsFragmentInjector.setQuoteApi(instance, dagger.internal.Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    QuoteDetailsFragmentInjector.setPreferences(instance, dagger.internal.Preconditions.checkNotNull(appComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
    QuoteDetailsFragmentInjector.setAnalytics(instance, dagger.internal.Preconditions.checkNotNull(appComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private QuoteNoteFragment injectNoteFragment(QuoteNoteFragment instance) {
    // The note fragment's presenter is the QuoteViewPresenter, not the navigator.
    QuoteNoteFragmentInjector.setPresenter(instance, adapterProvider.get());
    QuoteNoteFragmentInjector.setRepository(instance, dagger.internal.Preconditions.checkNotNull(appComponent.networkManager(), "Cannot return null from a non-@Nullable component method"));
    QuoteNoteFragmentInjector.setAnalytics(instance, dagger.internal.Preconditions.checkNotNull(appComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class QuoteComponentBuilder {
    private QuoteActivityModule activityModule;

    private AppComponent appComponent;

    private QuoteComponentBuilder() {
    }

    /**
     * Both parts are required. A missing one fails with an IllegalStateException naming its type,
     * before any provider exists.
     */
    public QuoteFragmentInjector build() {
      if (activityModule == null) {
        throw new IllegalStateException(QuoteActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQuoteComponent(this);
    }

    /**
     * A null argument throws at once, so build's checks only catch a setter that was never called.
     */
    public QuoteComponentBuilder setActivityModule(QuoteActivityModule activityModule) {
      this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
      return this;
    }

    public QuoteComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
