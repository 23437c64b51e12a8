/*
 * Connects the activation-completed screen's button to its click handler and later undoes that
 * link. The constructor finds the button in the given view tree and installs a debouncing listener
 * that calls onButtonClick. unbind removes the listener and drops both references, and it may run
 * only once.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class ActivationCompletedActivity_ViewBinding implements Unbinder {
  private ActivationCompletedActivity target;

  private View button;

  @UiThread
  public ActivationCompletedActivity_ViewBinding(ActivationCompletedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    button.setOnClickListener(null);
    button = null;
  }
}
