/*
 * Wires the whole application object graph. The builder requires an AppModule and supplies a
 * NetworkModule, and initialization chains every factory into a provider wrapped by DoubleCheck,
 * so each object is built on first request and then reused by this component. The accessors hand
 * out those cached instances. The three inject methods push them into App, BaseActivity and
 * InstallationIntentService through their injector helpers. Building a second component yields a
 * separate set of instances.
 */
package it.evvibex.mario.app.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.app.App;
import it.evvibex.mario.app.InstallationIntentService;
import it.evvibex.mario.app.AppInjector;
import it.evvibex.mario.app.InstallationIntentServiceInjector;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.RequestFilterStateFactory;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.layer.RequestsHolderFactory;
import it.evvibex.mario.layer.ServiceFactory;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.layer.TimingLabelsFactory;
import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.layer.ToasterFactory;
import it.evvibex.mario.layer.ContextBoundFactory;
import it.evvibex.mario.net.ApiService;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.net.TlsSocketFactory;
import it.evvibex.mario.net.TlsSocketFactoryProvider;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.BaseActivityInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds a memoizing provider; no object behind it exists until its get() is first
   * called.
   */
  private Provider<Context> contextProvider;

  private Provider<TlsSocketFactory> tlsSocketFactoryProvider;

  private Provider<Toaster> toasterProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<RequestFilterState> requestFilterStateProvider;

  private Provider<MarioApi> marioApiProvider;

  private Provider<LayerManager> layerManagerProvider;

  private Provider<Picasso> picassoProvider;

  private Provider<TimingLabels> timingLabelsProvider;

  private Provider<pl.charmas.android.reactivelocation.ReactiveLocationProvider>
      reactiveLocationProvider;

  private Provider<com.tbruyelle.rxpermissions.RxPermissions> rxPermissionsProvider;

  private Provider<RequestsHolder> requestsHolderProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each builder yields an independent component; appModule() must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider objects passed to it at this moment, so a
   * provider must be assigned before any line that passes it on. Moving the okHttpClientProvider
   * assignment above toasterProvider, for instance, would hand that factory a null provider.
   * DoubleCheck.provider turns each factory into a per-component singleton, created under a lock
   * on the first get.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = dagger.internal.DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    this.tlsSocketFactoryProvider = dagger.internal.DoubleCheck.provider(TlsSocketFactoryProvider.getInstance());
    this.toasterProvider = dagger.internal.DoubleCheck.provider(ToasterFactory.create(contextProvider));
    this.okHttpClientProvider =
        dagger.internal.DoubleCheck.provider(
            ProvideOkHttpClientFactory.create(
                builder.networkModule, contextProvider, tlsSocketFactoryProvider, toasterProvider));
    this.retrofitProvider =
        dagger.internal.DoubleCheck.provider(ProvideRetrofitFactory.create(builder.networkModule, okHttpClientProvider));
    this.apiServiceProvider =
        dagger.internal.DoubleCheck.provider(ProvideApiServiceFactory.create(builder.networkModule, retrofitProvider));
    this.appPreferencesProvider = dagger.internal.DoubleCheck.provider(ProvideAppPreferencesFactory.create(builder.appModule, contextProvider));
    this.requestFilterStateProvider = dagger.internal.DoubleCheck.provider(RequestFilterStateFactory.getInstance());
    // Resolving MarioApi pulls in the API service, which needs Retrofit, which needs the
    // OkHttpClient with its context, TLS factory and toaster, plus preferences and filter state.
    // The first request for it therefore builds the whole network stack.
    this.marioApiProvider =
        dagger.internal.DoubleCheck.provider(
            ProvideNetworkManagerFactory.create(
                builder.networkModule,
                contextProvider,
                apiServiceProvider,
                appPreferencesProvider,
                toasterProvider,
                requestFilterStateProvider));
    this.layerManagerProvider =
        dagger.internal.DoubleCheck.provider(ServiceFactory.create(contextProvider, marioApiProvider));
    // Picasso depends on LayerManager, which depends on MarioApi, so the first picasso() call also
    // builds the API client and HTTP stack.
    this.picassoProvider =
        dagger.internal.DoubleCheck.provider(
            ProvidePicassoFactory.create(builder.networkModule, contextProvider, layerManagerProvider));
    this.timingLabelsProvider = dagger.internal.DoubleCheck.provider(TimingLabelsFactory.getInstance());
    this.reactiveLocationProvider =
        dagger.internal.DoubleCheck.provider(ProvideReactiveLocationFactory.create(builder.appModule, contextProvider));
    this.rxPermissionsProvider =
        dagger.internal.DoubleCheck.provider(ProvideRxPermissionsFactory.create(builder.appModule, contextProvider));
    this.requestsHolderProvider = dagger.internal.DoubleCheck.provider(RequestsHolderFactory.getInstance());
    this.analyticsTrackerProvider =
        dagger.internal.DoubleCheck.provider(ContextBoundFactory.create(contextProvider));
  }

  @Override
  public Picasso picasso() {
    // Like every accessor here, returns the same instance on each call for this component.
    return picassoProvider.get();
  }

  @Override
  public Toaster toaster() {
    return toasterProvider.get();
  }

  @Override
  public LayerManager layerManager() {
    return layerManagerProvider.get();
  }

  @Override
  public MarioApi networkManager() {
    return marioApiProvider.get();
  }

  @Override
  public AppPreferences appPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public TimingLabels timingLabels() {
    return timingLabelsProvider.get();
  }

  @Override
  public pl.charmas.android.reactivelocation.ReactiveLocationProvider reactiveLocation() {
    return reactiveLocationProvider.get();
  }

  @Override
  public com.tbruyelle.rxpermissions.RxPermissions rxPermissions() {
    return rxPermissionsProvider.get();
  }

  @Override
  public RequestsHolder requestsHolder() {
    return requestsHolderProvider.get();
  }

  @Override
  public RequestFilterState requestFilterState() {
    return requestFilterStateProvider.get();
  }

  @Override
  public TlsSocketFactory tlsSocketFactory() {
    return tlsSocketFactoryProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public AnalyticsTracker analyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectView(baseActivity);
  }

  @Override
  public void inject(InstallationIntentService service) {
    injectInstallationService(service);
  }

  /**
   * Resolves all eight dependencies immediately, so injecting App creates the entire graph up
   * front. That includes Picasso, whose module method also registers it as Picasso's singleton.
   */
  private App injectApp(App instance) {
    AppInjector.setStore(instance, appPreferencesProvider.get());
    AppInjector.setSession(instance, timingLabelsProvider.get());
    AppInjector.setApiClient(instance, marioApiProvider.get());
    AppInjector.setPermissions(instance, rxPermissionsProvider.get());
    AppInjector.setLocationProvider(instance, reactiveLocationProvider.get());
    AppInjector.setUtils(instance, layerManagerProvider.get());
    AppInjector.setTagManager(instance, analyticsTrackerProvider.get());
    AppInjector.setImageLoader(instance, picassoProvider.get());
    return instance;
  }

  private BaseActivity injectView(BaseActivity instance) {
    // Activities receive Lazy wrappers instead of instances, so nothing is built until the
    // activity first calls get(). Each wrapper reads through the shared provider, so all
    // activities still share one object per type.
    BaseActivityInjector.injectApiService(instance, dagger.internal.DoubleCheck.lazy(marioApiProvider));
    BaseActivityInjector.injectSession(instance, dagger.internal.DoubleCheck.lazy(appPreferencesProvider));
    BaseActivityInjector.injectPicasso(instance, dagger.internal.DoubleCheck.lazy(picassoProvider));
    BaseActivityInjector.injectAnalytics(instance, dagger.internal.DoubleCheck.lazy(analyticsTrackerProvider));
    return instance;
  }

  private InstallationIntentService injectInstallationService(
      InstallationIntentService instance) {
    // Unlike activities, the service gets its five dependencies eagerly at injection time.
    InstallationIntentServiceInjector.setApiClient(instance, marioApiProvider.get());
    InstallationIntentServiceInjector.setPermissions(instance, rxPermissionsProvider.get());
    InstallationIntentServiceInjector.setLocationProvider(instance, reactiveLocationProvider.get());
    InstallationIntentServiceInjector.setStore(instance, appPreferencesProvider.get());
    InstallationIntentServiceInjector.setUtils(instance, layerManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;
    private NetworkModule networkModule;

    private Builder() {}

    /**
     * The AppModule is mandatory because the Context comes only from it; without one, build throws
     * IllegalStateException naming the class. The network module is always a new NetworkModule,
     * since the builder has no setter for it.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null immediately with a NullPointerException, so the failure surfaces here rather
      // than in build().
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
