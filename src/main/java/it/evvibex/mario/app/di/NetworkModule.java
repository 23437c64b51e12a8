/*
 * Builds the networking and image-loading objects: an OkHttpClient with a User-Agent header, retry
 * handling and optional body logging; Retrofit on top of it; the ApiService proxy Retrofit
 * creates; the MarioApi wrapper; and Picasso. Requests pass through the interceptors in the order
 * added. Failures come back through proceedWithRetry, which may also clear the connection pool of
 * the client held by the app component.
 */
package it.evvibex.mario.app.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import it.evvibex.mario.LogConfig;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.Toaster;
import it.evvibex.mario.net.ApiService;
import it.evvibex.mario.net.IOExceptionDecorator;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.net.MessagePartRequestHandler;
import it.evvibex.mario.net.TlsSocketFactory;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    @Singleton
    MarioApi provideNetworkManager(Context context, ApiService apiService, AppPreferences appPreferences,
                                   Toaster toaster, RequestFilterState requestFilterState) {
        return new MarioApi(context, apiService, appPreferences, toaster, requestFilterState);
    }

    /**
     * Provides OkHttp for API communication.
     * Adds a User-Agent header to each request and retries interrupted ones.
     */
    @Singleton
    OkHttpClient provideOkHttpClient(Context context, TlsSocketFactory tlsSocketFactory, Toaster toaster) {
        // Old android versions get a custom TLS socket factory
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .followSslRedirects(true)
                .followRedirects(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Application interceptors run in the order added, so this one wraps
                    // IOExceptionDecorator and the logger, and exceptions from them or the network
                    // reach proceedWithRetry's catch blocks. header() replaces any existing
                    // User-Agent instead of adding a second.
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .header("User-Agent", MarioApi.USER_AGENT)
                            .build();
                    return proceedWithRetry(context, toaster, chain, request, 0);
                })
                .addInterceptor(new IOExceptionDecorator())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(
                        LogConfig.debugEnabled
                                ? HttpLoggingInterceptor.Level.BODY
                                : HttpLoggingInterceptor.Level.NONE));

        // Below API 21 the custom factory is installed only when it reports TLS support and a
        // platform X509 trust manager is found. Otherwise OkHttp's default socket factory stays
        // and an error is logged.
        if (Build.VERSION.SDK_INT < 21) {
            X509TrustManager trustManager = tlsSocketFactory.isTlsSupported() ? platformTrustManager() : null;
            if (trustManager != null) {
                client.sslSocketFactory(tlsSocketFactory, trustManager);
            } else {
                Utils2.logError("NetworkModule", "Can not set TLS factory!");
            }
        }
        return client.build();
    }

    // Trust manager backed by the platform's default trust store
    private static X509TrustManager platformTrustManager() {
        try {
            // A null KeyStore makes the factory use the system's default trust anchors. The first
            // X509TrustManager is returned; null comes back when none exists or setup throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }

    /**
     * Retries by recursion on the same request. With retryCount starting at 0, an
     * InterruptedIOException (socket timeouts included) triggers calls with 1, 2 and 3, so a
     * request gets four attempts before the last failure is logged and rethrown.
     * UnknownHostException is never retried.
     */
    private Response proceedWithRetry(Context context, Toaster toaster, Interceptor.Chain chain, Request request,
                                      int retryCount) throws IOException {
        try {
            return chain.proceed(request);
        } catch (UnknownHostException e) {
            // The no-connection toast appears on every DNS failure. Only when the device still
            // reports a network is the failure logged and every pooled connection evicted, so
            // later requests open fresh connections.
            toaster.showNoConnectionToast();
            if (Utils2.isNetworkConnected(context)) {
                Utils2.logException("Network", "Connection issue while online!", e);
                ConnectionPool connectionPool = App.getAppComponent(context).okHttpClient().connectionPool();
                if (connectionPool != null) {
                    connectionPool.evictAll();
                }
            }
            throw e;
        } catch (InterruptedIOException interruppted) {
            if (retryCount < 3) {
                return proceedWithRetry(context, toaster, chain, request, retryCount + 1);
            } else {
                Utils2.logException("Network", "That weird timeout error!", interruppted);
                throw interruppted;
            }
        }
    }

    /**
     * Creates an instance of {@link Picasso} to be used in the app
     * and sets it as the singleton instance.
     */
    @Singleton
    Picasso providePicasso(Context context, LayerManager utils) {
        Picasso picasso = new Picasso.Builder(context)
                .addRequestHandler(new MessagePartRequestHandler(utils))
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .loggingEnabled(false)
                .indicatorsEnabled(false)
                .listener((source, uri, exception) ->
                        Utils2.logException("Picasso", "Error on image: " + uri, exception))
                .build();
        // Picasso.setSingletonInstance throws if a singleton already exists, so this may run only
        // once per process; asking a second component for Picasso would fail here.
        Picasso.setSingletonInstance(picasso);
        return picasso;
    }

    /**
     * Retrofit for the API.
     */
    @Named("api")
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client) {
        // The pattern carries no time zone, so Gson reads and writes dates in the device's default
        // zone.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // Retrofit rejects a base URL that does not end in '/', so keep the trailing slash on
        // both. The "mario.backend.url" system property points the app at another server.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("mario.backend.url", App.isProduction()
                        ? "https://api.app.example/"
                        : "https://api-staging.app.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Singleton
    ApiService provideApiService(@Named("api") Retrofit retrofit) {
        // Retrofit.create returns a proxy for ApiService whose calls use the Gson converter and
        // RxJava call adapter configured above.
        return retrofit.create(ApiService.class);
    }
}
