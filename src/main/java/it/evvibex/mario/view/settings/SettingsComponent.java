/*
 * Wires the settings screens' dependencies by hand in the shape of a Dagger component. The builder
 * requires a SettingsActivityModule and an AppComponent. initialize then chains the providers: the
 * activity provider feeds the title controller, and together with a preferences provider backed by
 * AppComponent it also feeds the navigation handler. The three inject methods fill
 * SettingsFragment, ProfileFragment and UserFragment. The title controller and navigation handler
 * come from DoubleCheck providers, so all fragments of one component share them, while each
 * presenter is new and AppComponent is queried on every injection.
 */
package it.evvibex.mario.view.settings;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.layer.AppPreferences;

public final class SettingsComponent implements SettingsInjector {

    private Provider<SettingsActivity> settingsActivityProvider;
    private Provider<SettingsActivity.TitleController> titleControllerProvider;
    /**
     * This provider is not wrapped in DoubleCheck, so each get asks AppComponent again.
     */
    private UserSessionProvider userSessionProvider;
    private Provider<SettingsActivity.NavigationHandler> navigationHandlerProvider;
    /**
     * Source of the app-wide objects (preferences, permissions, API, analytics, Picasso), which
     * the inject methods fetch on every call.
     */
    private AppComponent appComponent;

    /**
     * Private so that instances come only from SettingsComponentBuilder.build, which checks both
     * inputs first.
     */
    private SettingsComponent(SettingsComponentBuilder settingsComponentBuilder) {
        initialize(settingsComponentBuilder);
    }

    public static SettingsComponentBuilder builder() {
        return new SettingsComponentBuilder();
    }

    /**
     * Builds a presenter through the bare constructor and then fills all four of its fields from
     * AppComponent. A new presenter is created for every ProfileFragment injection.
     */
    private ProfilePresenter createProfilePresenter() {
        return injectProfilePresenter(ProfilePresenterFactory.newInstance());
    }

    private UserPresenter createUserPresenter() {
        return injectUserPresenter(UserPresenterFactory.newInstance());
    }

    private void initialize(final SettingsComponentBuilder builder) {
        // Order matters here. The factories capture the provider reference passed to them, so the
        // activity provider must exist before the title controller and navigation handler
        // providers are built from it. DoubleCheck makes each of these a single instance per
        // component.
        this.settingsActivityProvider = DoubleCheck.provider(ProvideActivityFactory.create(builder.activityModule));
        this.titleControllerProvider =
                DoubleCheck.provider(TitleControllerFactory.create(settingsActivityProvider));
        // Built from builder.appComponent, because this.appComponent is assigned only at the end
        // of initialize.
        this.userSessionProvider = new SettingsComponent.UserSessionProvider(builder.appComponent);
        this.navigationHandlerProvider =
                DoubleCheck.provider(
                        NavigationHandlerFactory.create(
                                settingsActivityProvider, userSessionProvider));
        this.appComponent = builder.appComponent;
    }

    @Override
    public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
    }

    @Override
    public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
    }

    @Override
    public void inject(UserFragment fragment) {
        injectUserFragment(fragment);
    }

    /**
     * The title controller and navigation handler are the component's shared instances.
     * Preferences and analytics come straight from AppComponent, and a null from either throws
     * NullPointerException with the given message.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragmentMembers.injectTitleController(
                instance, this.titleControllerProvider.get());
        SettingsFragmentMembers.injectNavigationHandler(
                instance, this.navigationHandlerProvider.get());
        SettingsFragmentMembers.injectUserSession(
                instance,
                Preconditions.checkNotNull(
                        appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentMembers.injectAnalytics(
                instance,
                Preconditions.checkNotNull(
                        appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
        ProfilePresenterMembers.injectUserSession(
                instance,
                Preconditions.checkNotNull(
                        appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        ProfilePresenterMembers.injectPermissions(
                instance,
                Preconditions.checkNotNull(
                        appComponent.rxPermissions(),
                        "Cannot return null from a non-@Nullable component method"));
        ProfilePresenterMembers.injectApiService(
                instance,
                Preconditions.checkNotNull(
                        appComponent.networkManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ProfilePresenterMembers.injectAnalytics(
                instance,
                Preconditions.checkNotNull(
                        appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Each ProfileFragment injection gets its own new ProfilePresenter. The navigation handler and
     * title controller are the instances shared with the component's other fragments.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragmentMembers.injectProfilePresenter(instance, createProfilePresenter());
        ProfileFragmentMembers.injectNavigationHandler(
                instance, this.navigationHandlerProvider.get());
        ProfileFragmentMembers.injectTitleController(
                instance, this.titleControllerProvider.get());
        ProfileFragmentMembers.injectUserSession(
                instance,
                Preconditions.checkNotNull(
                        appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        ProfileFragmentMembers.injectPicasso(
                instance,
                Preconditions.checkNotNull(
                        appComponent.picasso(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Mirrors injectProfilePresenter: the same four AppComponent objects go into the matching
     * UserPresenter fields, and a null from any of them throws.
     */
    private UserPresenter injectUserPresenter(UserPresenter instance) {
        UserPresenterMembers.injectUserSession(
                instance,
                Preconditions.checkNotNull(
                        appComponent.appPreferences(),
                        "Cannot return null from a non-@Nullable component method"));
        UserPresenterMembers.injectPermissions(
                instance,
                Preconditions.checkNotNull(
                        appComponent.rxPermissions(),
                        "Cannot return null from a non-@Nullable component method"));
        UserPresenterMembers.injectApiService(
                instance,
                Preconditions.checkNotNull(
                        appComponent.networkManager(),
                        "Cannot return null from a non-@Nullable component method"));
        UserPresenterMembers.injectAnalytics(
                instance,
                Preconditions.checkNotNull(
                        appComponent.analyticsTracker(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * UserFragment receives only a new presenter, the shared title controller and Picasso. It gets
     * no navigation handler or preferences.
     */
    private UserFragment injectUserFragment(UserFragment instance) {
        UserFragmentMembers.injectUserPresenter(instance, createUserPresenter());
        UserFragmentMembers.injectTitleController(
                instance, this.titleControllerProvider.get());
        UserFragmentMembers.injectPicasso(
                instance,
                Preconditions.checkNotNull(
                        appComponent.picasso(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Adapts AppComponent.appPreferences() to the Provider that NavigationHandlerFactory expects.
     * It caches nothing: each get calls AppComponent again and rejects a null result.
     */
    private static class UserSessionProvider implements Provider<AppPreferences> {
        private final AppComponent appComponent;

        UserSessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppPreferences get() {
            return Preconditions.checkNotNull(
                    appComponent.appPreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Collects the two required inputs. The setters reject null immediately, and build refuses to
     * proceed while either input is unset.
     */
    public static final class SettingsComponentBuilder {
        private SettingsActivityModule activityModule;
        private AppComponent appComponent;

        private SettingsComponentBuilder() {
        }

        /**
         * Throws IllegalStateException naming the missing type. For example, a builder given only
         * an AppComponent fails with the module's canonical name followed by " must be set".
         */
        public SettingsInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException(
                        SettingsActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SettingsComponent(this);
        }

        public SettingsComponentBuilder setActivityModule(SettingsActivityModule activityModule) {
            // A null argument throws NullPointerException here, so a field can be missing at build
            // only if its setter was never called.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public SettingsComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
