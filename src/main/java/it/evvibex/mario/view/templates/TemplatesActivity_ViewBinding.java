/*
 * Binds the activity's toolbar and its title TextView by id, and clears them again on unbind.
 */
package it.evvibex.mario.view.templates;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class TemplatesActivity_ViewBinding implements Unbinder {
  private TemplatesActivity target;

  @UiThread
  public TemplatesActivity_ViewBinding(TemplatesActivity target, View source) {
    this.target = target;

    // Fails if either view is missing from the layout or is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplatesActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
  }
}
