/*
 * Connects the fragment's single button to onButtonClick through a debouncing click listener and
 * detaches it on unbind. It binds no fields, only the click method.
 */
package it.evvibex.mario.view.login;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class WorkerDoneFragment_ViewBinding implements Unbinder {
  private WorkerDoneFragment target;

  private View buttonView;

  @UiThread
  public WorkerDoneFragment_ViewBinding(final WorkerDoneFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no view with R.id.button.
    view = Utils.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    WorkerDoneFragment target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
