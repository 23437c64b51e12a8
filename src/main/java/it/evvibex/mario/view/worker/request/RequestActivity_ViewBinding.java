/*
 * Connects RequestActivity's toolbar, toolbar shadow and title fields to views found by id in the
 * inflated layout, and clears those fields again on unbind.
 */
package it.evvibex.mario.view.worker.request;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RequestActivity_ViewBinding implements Unbinder {
  private RequestActivity target;

  @UiThread
  public RequestActivity_ViewBinding(RequestActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has the wrong type; the quoted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestActivity target = this.target;
    // A second unbind call fails here because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarShadow = null;
    target.title = null;
  }
}
