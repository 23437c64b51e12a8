/*
 * Wires RequestCancelActivity's fields and two click handlers to views under a given root view.
 * The go-on button is both a field and a click target, so it is found once, cast to Button and
 * kept for unbinding. The back view only gets a listener. unbind clears the fields, removes both
 * listeners, and throws if it is called again.
 */
package it.evvibex.mario.customer.view.quotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class RequestCancelActivity_ViewBinding implements Unbinder {
  private RequestCancelActivity target;

  private View goOnButtonView;

  private View backView;

  @UiThread
  public RequestCancelActivity_ViewBinding(final RequestCancelActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    // The quoted text names both the field and the method, so an error for a missing view says
    // which members need it.
    view = Utils.findRequiredView(source, R.id.go_on_button, "field 'go_on_button' and method 'onNextClicked'");
    // castView throws when the view found is not a Button.
    target.go_on_button = Utils.castView(view, R.id.go_on_button, "field 'go_on_button'", Button.class);
    goOnButtonView = view;
    // Debounced, so quick repeated taps do not start a second cancel call while the first is being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackButtonPressed'");
    backView = view;
    // The back view is not a field, so it is kept only for unbinding its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestCancelActivity target = this.target;
    // target is set to null just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.go_on_button = null;
    target.recyclerView = null;

    // Both listeners capture the activity, so removing them leaves the views with no reference to
    // it.
    goOnButtonView.setOnClickListener(null);
    goOnButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
