/*
 * Dagger factory for CompanyPresenter. get creates a new presenter on each call and passes one
 * value from each of the four providers to a CompanyPresenterInjector method, in
 * constructor-parameter order. newInstance returns a presenter on which none of these calls has
 * been made.
 */
package it.evvibex.mario.view.information;

import com.tbruyelle.rxpermissions.RxPermissions;

import dagger.internal.Factory;

import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Provider;

public final class CompanyPresenterFactory implements Factory<CompanyPresenter> {
  private Provider<RxPermissions> rxPermissions;

  private Provider<AppPreferences> settings;

  private Provider<MarioApi> apiClient;

  private Provider<AnalyticsTracker> analytics;

  public CompanyPresenterFactory(Provider<RxPermissions> rxPermissions, Provider<AppPreferences> settings,
      Provider<MarioApi> apiClient, Provider<AnalyticsTracker> analytics) {
    this.rxPermissions = rxPermissions;
    this.settings = settings;
    this.apiClient = apiClient;
    this.analytics = analytics;
  }

  @Override
  public CompanyPresenter get() {
    // The constructor does nothing, so no view is attached yet. attachView must still follow
    // before loadCompany or saveCompany.
    CompanyPresenter instance = new CompanyPresenter();
    CompanyPresenterInjector.injectPermissions(instance, rxPermissions.get());
    CompanyPresenterInjector.injectRepository(instance, settings.get());
    CompanyPresenterInjector.injectApi(instance, apiClient.get());
    CompanyPresenterInjector.injectAnalytics(instance, analytics.get());
    return instance;
  }

  public static CompanyPresenter newInstance() {
    return new CompanyPresenter();
  }
}
