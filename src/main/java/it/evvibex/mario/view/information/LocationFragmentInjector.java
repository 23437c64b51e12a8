/*
 * Static setters that fill LocationFragment's injected fields. The two handler setters take Object
 * and cast it, so passing the wrong handler type fails with ClassCastException.
 */
package it.evvibex.mario.view.information;

public final class LocationFragmentInjector {
  public static void setPresenter(LocationFragment instance, LocationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setActivityCallbacks(LocationFragment instance,
      Object activityCallbacks) {
    instance.activityCallbacks = (InformationActivity.NavigationHandler) activityCallbacks;
  }

  public static void setTitleHandler(LocationFragment instance, Object titleHandler) {
    instance.titleHandler = (InformationActivity.TitleHandler) titleHandler;
  }
}
