/*
 * Connects MyRequestActivity to its inflated layout for ButterKnife. The constructor looks up each
 * view under the given source, stores it in the activity's fields, wires the back button to
 * backClicked and loads two drawables from the source's context. unbind reverses this by clearing
 * the view fields and the back listener, so the activity no longer holds these views. It can run
 * only once, because a second call finds target already null and throws. The two drawable fields
 * are not touched by unbind.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

/**
 * Binds MyRequestActivity's views, its two dot drawables and its back click. Every view lookup is
 * required, so a layout without one of these ids fails when binding.
 */
public class MyRequestActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; becoming null afterwards is how a repeated unbind is detected.
   */
  private MyRequestActivity target;

  /**
   * Kept so unbind can remove the click listener that the constructor sets on it.
   */
  private View backView;

  @UiThread
  public MyRequestActivity_ViewBinding(final MyRequestActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call looks the id up under source and casts the view to the
    // given class; the quoted description only names the field in the failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.contact_date = Utils.findRequiredViewAsType(source, R.id.contact_date, "field 'contact_date'", TextView.class);
    target.credits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'credits'", TextView.class);
    target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.contact_address = Utils.findRequiredViewAsType(source, R.id.contact_address, "field 'contact_address'", TextView.class);
    target.circle_1 = Utils.findRequiredViewAsType(source, R.id.circle_1, "field 'circle_1'", ImageView.class);
    target.circle_2 = Utils.findRequiredViewAsType(source, R.id.circle_2, "field 'circle_2'", ImageView.class);
    target.circle_3 = Utils.findRequiredViewAsType(source, R.id.circle_3, "field 'circle_3'", ImageView.class);
    target.circle_4 = Utils.findRequiredViewAsType(source, R.id.circle_4, "field 'circle_4'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.description_text = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'description_text'", TextView.class);
    target.date_layout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'date_layout'", LinearLayout.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.work_object_layout = Utils.findRequiredViewAsType(source, R.id.work_object_layout, "field 'work_object_layout'", LinearLayout.class);
    target.work_object = Utils.findRequiredViewAsType(source, R.id.work_object, "field 'work_object'", TextView.class);
    target.work_type_layout = Utils.findRequiredViewAsType(source, R.id.work_type_layout, "field 'work_type_layout'", LinearLayout.class);
    target.work_type = Utils.findRequiredViewAsType(source, R.id.work_type, "field 'work_type'", TextView.class);
    target.more_info_layout = Utils.findRequiredViewAsType(source, R.id.more_info_layout, "field 'more_info_layout'", LinearLayout.class);
    target.more_info = Utils.findRequiredViewAsType(source, R.id.more_info, "field 'more_info'", TextView.class);
    // The back view is looked up without a cast because it only needs setOnClickListener, which
    // every View has.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClicked'");
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });

    // The drawables are resolved through the source view's context, so they follow that context's
    // theme and configuration.
    Context context = source.getContext();
    target.circle_dark_grey = ContextCompat.getDrawable(context, R.drawable.circle_dark_grey);
    target.circle_light_grey = ContextCompat.getDrawable(context, R.drawable.circle_light_grey);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above instead of
    // clearing twice.
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.date = null;
    target.contact_date = null;
    target.credits = null;
    target.contact_name = null;
    target.address = null;
    target.contact_address = null;
    target.circle_1 = null;
    target.circle_2 = null;
    target.circle_3 = null;
    target.circle_4 = null;
    target.viewpager = null;
    target.description = null;
    target.description_text = null;
    target.date_layout = null;
    target.address_layout = null;
    target.recyclerview = null;
    target.work_object_layout = null;
    target.work_object = null;
    target.work_type_layout = null;
    target.work_type = null;
    target.more_info_layout = null;
    target.more_info = null;

    // Removing the listener drops the anonymous listener, and with it the activity reference, from
    // the back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
