/*
 * Connects CategoryInfoActivity's three view fields to views found by id in the given root, and
 * clears them again on unbind.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class CategoryInfoActivity_ViewBinding implements Unbinder {
  private CategoryInfoActivity target;

  @UiThread
  public CategoryInfoActivity_ViewBinding(CategoryInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, stops binding with an error
    // naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    CategoryInfoActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.actionbar_title = null;
    target.webview = null;
  }
}
