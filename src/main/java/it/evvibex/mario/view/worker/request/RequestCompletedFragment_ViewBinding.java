/*
 * Attaches RequestCompletedFragment's button click to onButtonClicked, and keeps the button so
 * unbind can detach the listener.
 */
package it.evvibex.mario.view.worker.request;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RequestCompletedFragment_ViewBinding implements Unbinder {
  private RequestCompletedFragment target;

  private View completedButton;

  @UiThread
  public RequestCompletedFragment_ViewBinding(final RequestCompletedFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.request_completed_button, "method 'onButtonClicked'");
    completedButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so closeScreen is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    completedButton.setOnClickListener(null);
    completedButton = null;
  }
}
