/*
 * Builds the object graph for the templates screen. The builder takes an ActivityModule and an
 * AppComponent, initialize wraps the activity, TitleSetter and Navigator providers, and each
 * inject call fills a fragment's fields. Because the providers are wrapped in DoubleCheck, both
 * fragments in one activity share the same TitleSetter and Navigator, while the MarioApi is
 * fetched from the app component at each injection.
 */
package it.evvibex.mario.view.templates;

import it.evvibex.mario.app.di.AppComponent;

import javax.inject.Provider;

/**
 * Component providing all dependencies required for templates screen.
 */
public final class TemplatesComponent implements TemplatesInjector {

    private Provider<TemplatesActivity> activityProvider;
    private Provider<TemplatesActivity.TitleSetter> titleSetterProvider;
    private Provider<TemplatesActivity.Navigator> navigatorProvider;
    private AppComponent appComponent;

    private TemplatesComponent(final TemplatesComponentBuilder builder) {
        initialize(builder);
    }

    public static TemplatesComponentBuilder builder() {
        return new TemplatesComponentBuilder();
    }

    private void initialize(final TemplatesComponentBuilder builder) {
        // The activity provider is created first because both factories below read from it.
        this.activityProvider = dagger.internal.DoubleCheck.provider(TemplatesActivityProvider.create(builder.module));
        // DoubleCheck keeps the first instance built, so later get calls return that same
        // TitleSetter.
        this.titleSetterProvider = dagger.internal.DoubleCheck.provider(TitleSetterFactory.create(activityProvider));
        this.navigatorProvider = dagger.internal.DoubleCheck.provider(NavigatorFactory.create(activityProvider));
        this.appComponent = builder.appComponent;
    }

    /**
     * Called by TemplatesListFragment.setupView; the same pattern serves the editor through the
     * other overload.
     */
    @Override
    public void inject(final TemplatesListFragment fragment) {
        injectListFragment(fragment);
    }

    @Override
    public void inject(final TemplateEditorFragment fragment) {
        injectEditorFragment(fragment);
    }

    private TemplatesListFragment injectListFragment(final TemplatesListFragment instance) {
        TemplatesListFragmentInjector.injectTitleSetter(instance, titleSetterProvider.get());
        TemplatesListFragmentInjector.injectNavigator(instance, navigatorProvider.get());
        // A null networkManager from the app component throws NullPointerException here, at
        // injection time.
        TemplatesListFragmentInjector.injectApi(instance, dagger.internal.Preconditions.checkNotNull(appComponent.networkManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private TemplateEditorFragment injectEditorFragment(final TemplateEditorFragment instance) {
        TemplateEditorFragmentInjector.injectTitleSetter(instance, titleSetterProvider.get());
        TemplateEditorFragmentInjector.injectNavigator(instance, navigatorProvider.get());
        TemplateEditorFragmentInjector.injectApi(instance, dagger.internal.Preconditions.checkNotNull(appComponent.networkManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class TemplatesComponentBuilder {

        private ActivityModule module;
        private AppComponent appComponent;

        private TemplatesComponentBuilder() {}

        /**
         * Both the module and the app component are required; a missing one throws
         * IllegalStateException naming its type.
         */
        public TemplatesInjector build() {
            if (module == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new TemplatesComponent(this);
        }

        public TemplatesComponentBuilder setModule(final ActivityModule module) {
            // A null argument is rejected here, before build is reached.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public TemplatesComponentBuilder setAppComponent(final AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
