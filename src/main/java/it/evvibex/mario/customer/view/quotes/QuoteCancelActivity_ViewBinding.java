/*
 * ButterKnife binding for QuoteCancelActivity. It fills the title, list and continue-button fields
 * from the source view, sends continue clicks to onNextClicked and back clicks to
 * onBackButtonPressed, and unbind reverses all of it.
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

public class QuoteCancelActivity_ViewBinding implements Unbinder {
  private QuoteCancelActivity target;

  private View goOnButtonView;

  private View backView;

  @UiThread
  public QuoteCancelActivity_ViewBinding(final QuoteCancelActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The continue button is both a field and a click target, so the view is found once, cast to
    // Button for the field and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.go_on_button, "field 'go_on_button' and method 'onNextClicked'");
    target.go_on_button = Utils.castView(view, R.id.go_on_button, "field 'go_on_button'", Button.class);
    goOnButtonView = view;
    // Debouncing ignores a repeat tap until the main thread has handled the first one, so a quick
    // double tap does not send the decision twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackButtonPressed'");
    backView = view;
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
    QuoteCancelActivity target = this.target;
    // Calling unbind a second time throws rather than touching views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.recyclerView = null;
    target.go_on_button = null;

    goOnButtonView.setOnClickListener(null);
    goOnButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
