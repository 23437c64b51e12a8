/*
 * Binds the three QuoteActivity view fields from the source view by id, failing with the named
 * field in the message when a required view is missing or of the wrong type. unbind nulls the
 * target before clearing the fields.
 */
package it.evvibex.mario.view.worker.quote;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class QuoteActivity_ViewBinding implements Unbinder {
  private QuoteActivity target;

  @UiThread
  public QuoteActivity_ViewBinding(QuoteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbarAction = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbarAction'");
  }

  @Override
  public void unbind() {
    QuoteActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.toolbarAction = null;
  }
}
