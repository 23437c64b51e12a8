/*
 * Binds FiltersActivity's toolbar and title views by id in the constructor, throwing if either
 * view is missing or has the wrong type. unbind clears both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package it.evvibex.mario.view.worker.filters;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class FiltersActivity_ViewBinding implements Unbinder {
  private FiltersActivity target;

  @UiThread
  public FiltersActivity_ViewBinding(FiltersActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FiltersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
  }
}
