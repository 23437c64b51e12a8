/*
 * Injects the information screens' fragments and their presenters. Builder checks that an
 * ActivityModule and an AppComponent were supplied; initialize then sets up cached providers for
 * the activity and its navigation and title handlers. Each public inject method fills one
 * fragment's fields, building a fresh presenter for it on every call. App-wide dependencies come
 * from AppComponent on each request and are null-checked. The cached handlers are shared by all
 * fragments injected through one component instance.
 */
package it.evvibex.mario.view.information;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.evvibex.mario.app.di.AppComponent;

import javax.inject.Provider;

public final class DaggerInformationComponent implements FragmentInjector {

    /**
     * Wrapped by DoubleCheck, so the activity is obtained once and then reused for this
     * component's lifetime.
     */
    private Provider<InformationActivity> activityProvider;
    /**
     * These are also cached, and derived from the cached activity, so every fragment gets the same
     * handler instances.
     */
    private Provider<InformationActivity.NavigationHandler> navigationHandlerProvider;
    private Provider<InformationActivity.TitleHandler> titleHandlerProvider;
    /**
     * Every app-wide dependency is fetched through this on each injection, not stored separately.
     */
    private AppComponent appComponent;

    /**
     * Reachable only through Builder.build, which has already rejected missing inputs.
     */
    private DaggerInformationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new presenter per call, so two injected LocationFragments never share presenter state.
     */
    private LocationPresenter locationPresenter() {
        return injectLocationPresenter(LocationPresenterFactory.newInstance());
    }

    private ConditionsPresenter conditionsPresenter() {
        return injectConditionsPresenter(ConditionsPresenter_Factory.newPresenter());
    }

    private CompanyPresenter companyPresenter() {
        return injectCompanyPresenter(CompanyPresenterFactory.newInstance());
    }

    /**
     * Order matters: activityProvider must be assigned before the handler factories are created,
     * because they capture its current value and would otherwise hold null.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        this.activityProvider = DoubleCheck
                .provider(ActivityFactory.create(builder.activityModule));
        this.navigationHandlerProvider =
                DoubleCheck.provider(NavigationHandlerFactory.create(activityProvider));
        this.titleHandlerProvider =
                DoubleCheck.provider(TitleHandlerFactory.create(activityProvider));
    }

    /**
     * The public FragmentInjector entry points; each fills every field of the given fragment and
     * discards the helper's return value.
     */
    @Override
    public void injectLocation(LocationFragment fragment) {
        injectLocationFragment(fragment);
    }

    @Override
    public void injectConditions(ConditionsFragment fragment) {
        injectConditionsFragment(fragment);
    }

    @Override
    public void injectCategoriesList(CategoriesListFragment fragment) {
        injectCategoriesListFragment(fragment);
    }

    @Override
    public void injectCompany(CompanyFragment fragment) {
        injectCompanyFragment(fragment);
    }

    /**
     * checkNotNull turns a null from an AppComponent method into a NullPointerException carrying
     * this message, instead of a silent null field.
     */
    private LocationPresenter injectLocationPresenter(LocationPresenter instance) {
        LocationPresenterMembersInjector.setRxPermissions(instance,
                Preconditions.checkNotNull(appComponent.rxPermissions(),
                        "Cannot return null from a non-@Nullable component method"));
        LocationPresenterMembersInjector.setReactiveLocation(instance,
                Preconditions.checkNotNull(appComponent.reactiveLocation(),
                        "Cannot return null from a non-@Nullable component method"));
        LocationPresenterMembersInjector.setApiClient(instance,
                Preconditions.checkNotNull(appComponent.networkManager(),
                        "Cannot return null from a non-@Nullable component method"));
        LocationPresenterMembersInjector.setSettings(instance,
                Preconditions.checkNotNull(appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds and injects the presenter first, then hands in the cached handlers.
     */
    private LocationFragment injectLocationFragment(LocationFragment instance) {
        LocationFragmentInjector.setPresenter(instance, locationPresenter());
        LocationFragmentInjector.setActivityCallbacks(instance, navigationHandlerProvider.get());
        LocationFragmentInjector.setTitleHandler(instance, titleHandlerProvider.get());
        return instance;
    }

    /**
     * Mirrors ConditionsPresenter_Factory.createPresenter, but pulls the three dependencies
     * straight from AppComponent instead of from Provider fields.
     */
    private ConditionsPresenter injectConditionsPresenter(ConditionsPresenter instance) {
        ConditionsPresenterInjector.injectApi(instance,
                Preconditions.checkNotNull(appComponent.networkManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ConditionsPresenterInjector.injectRepository(instance,
                Preconditions.checkNotNull(appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        ConditionsPresenterInjector.injectAnalytics(instance,
                Preconditions.checkNotNull(appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The navigation handler goes to injectSettingsArg and the title handler to injectApiArg; that
     * injector casts them to their interfaces.
     */
    private ConditionsFragment injectConditionsFragment(ConditionsFragment instance) {
        ConditionsFragmentInjector.injectPresenter(instance, conditionsPresenter());
        ConditionsFragmentInjector.injectSettingsArg(instance, navigationHandlerProvider.get());
        ConditionsFragmentInjector.injectApiArg(instance, titleHandlerProvider.get());
        ConditionsFragmentInjector.injectAnalytics(instance,
                Preconditions.checkNotNull(appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * No presenter is created here: the fragment gets the title handler plus API client and
     * preferences directly.
     */
    private CategoriesListFragment injectCategoriesListFragment(CategoriesListFragment instance) {
        CategoriesListFragmentInjector.setActivityCallbacks(instance, titleHandlerProvider.get());
        CategoriesListFragmentInjector.setApiClient(instance,
                Preconditions.checkNotNull(appComponent.networkManager(),
                        "Cannot return null from a non-@Nullable component method"));
        CategoriesListFragmentInjector.setSettings(instance,
                Preconditions.checkNotNull(appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private CompanyPresenter injectCompanyPresenter(CompanyPresenter instance) {
        CompanyPresenterInjector.injectPermissions(instance,
                Preconditions.checkNotNull(appComponent.rxPermissions(),
                        "Cannot return null from a non-@Nullable component method"));
        CompanyPresenterInjector.injectRepository(instance,
                Preconditions.checkNotNull(appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        CompanyPresenterInjector.injectApi(instance,
                Preconditions.checkNotNull(appComponent.networkManager(),
                        "Cannot return null from a non-@Nullable component method"));
        CompanyPresenterInjector.injectAnalytics(instance,
                Preconditions.checkNotNull(appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Besides its presenter and both handlers, this fragment also receives Picasso and the
     * analytics tracker.
     */
    private CompanyFragment injectCompanyFragment(CompanyFragment instance) {
        CompanyFragmentInjector.setPresenter(instance, companyPresenter());
        CompanyFragmentInjector.setInformationCallbacks(instance, navigationHandlerProvider.get());
        CompanyFragmentInjector.setActivityCallbacks(instance, titleHandlerProvider.get());
        CompanyFragmentInjector.setPicasso(instance,
                Preconditions.checkNotNull(appComponent.picasso(),
                        "Cannot return null from a non-@Nullable component method"));
        CompanyFragmentInjector.setAnalytics(instance,
                Preconditions.checkNotNull(appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the two required inputs; each setter rejects null at once, and calling it again
     * overwrites the earlier value.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast with the missing type's canonical name, e.g.
         * "it.evvibex.mario.app.di.AppComponent must be set". The result is typed as
         * FragmentInjector, so the concrete component stays hidden.
         */
        public FragmentInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerInformationComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
