/*
 * Static setters that assign CompanyFragment's fields one at a time. Each writes its argument
 * straight into the field, with no null check, and a second call overwrites the first.
 */
package it.evvibex.mario.view.information;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.AnalyticsTracker;

/**
 * setInformationCallbacks casts to NavigationHandler and setActivityCallbacks casts to
 * TitleHandler, so a mismatched argument fails with ClassCastException. setAnalytics fills
 * analytics.
 */
public final class CompanyFragmentInjector {
  public static void setPresenter(CompanyFragment instance, CompanyPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setInformationCallbacks(CompanyFragment instance,
      Object informationCallbacks) {
    instance.navigator = (InformationActivity.NavigationHandler) informationCallbacks;
  }

  public static void setActivityCallbacks(CompanyFragment instance, Object busSupplier) {
    instance.activityCallbacks = (InformationActivity.TitleHandler) busSupplier;
  }

  public static void setPicasso(CompanyFragment instance, Picasso picasso) {
    // setPresenter, setPicasso and setAnalytics take typed arguments, so unlike the two callback
    // setters they need no cast.
    instance.picasso = picasso;
  }

  public static void setAnalytics(CompanyFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
