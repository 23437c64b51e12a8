/*
 * Binds the fragment's pager to the required view request_details_pager, and on unbind clears that
 * field; a second unbind throws IllegalStateException because the target has already been set to
 * null.
 */
package it.evvibex.mario.view.worker.request;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RequestDetailsFragment_ViewBinding implements Unbinder {
  private RequestDetailsFragment target;

  @UiThread public RequestDetailsFragment_ViewBinding(RequestDetailsFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.request_details_pager, "field 'pager'", ViewPager.class);
  }

  @Override public void unbind() {
    RequestDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
