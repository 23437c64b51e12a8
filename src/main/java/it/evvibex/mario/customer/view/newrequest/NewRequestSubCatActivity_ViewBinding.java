/*
 * Connects NewRequestSubCatActivity to its layout. The constructor finds each required view by id,
 * casts it into the activity's matching field, and attaches debounced click listeners that call
 * goOnButtonClicked and backButtonClicked. unbind reverses all of this and may run only once.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class NewRequestSubCatActivity_ViewBinding implements Unbinder {
  private NewRequestSubCatActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared; the back view has no field in the activity at all.
   */
  private View goOnButtonView;

  private View backView;

  @UiThread
  public NewRequestSubCatActivity_ViewBinding(final NewRequestSubCatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the described field if the id is missing or the view
    // has another type, so a mismatched layout shows up as soon as the screen binds.
    target.nested_scrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nested_scrollview'", NestedScrollView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", TextView.class);
    target.new_request_title = Utils.findRequiredViewAsType(source, R.id.new_request_title, "field 'new_request_title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.other_edittext = Utils.findRequiredViewAsType(source, R.id.other_edittext, "field 'other_edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.go_on_button, "field 'go_on_button' and method 'goOnButtonClicked'");
    target.go_on_button = Utils.castView(view, R.id.go_on_button, "field 'go_on_button'", Button.class);
    goOnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOnButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'backButtonClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestSubCatActivity target = this.target;
    // The target is cleared before anything else, so a second call throws instead of acting on
    // bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nested_scrollview = null;
    target.profession = null;
    target.new_request_title = null;
    target.image = null;
    target.recycler_view = null;
    target.other_edittext = null;
    target.go_on_button = null;

    goOnButtonView.setOnClickListener(null);
    goOnButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
