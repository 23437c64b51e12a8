/*
 * Connects PublicProfileActivity's view fields to the views with the matching ids and routes
 * clicks on the back view to onBackViewClicked. The constructor does all lookups and listener
 * setup at once. unbind then clears those fields and the listener so the activity no longer holds
 * the views.
 */
package it.evvibex.mario.view.publicprofile;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class PublicProfileActivity_ViewBinding implements Unbinder {
  private PublicProfileActivity target;

  private View profileBackView;

  @UiThread
  public PublicProfileActivity_ViewBinding(final PublicProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.background = Utils.findRequiredViewAsType(source, R.id.profile_background, "field 'background'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.profile_back, "method 'onBackViewClicked'");
    // The back view is kept so unbind can remove its click listener later.
    profileBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap triggers only one
    // back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublicProfileActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.tabLayout = null;
    target.viewPager = null;

    profileBackView.setOnClickListener(null);
    profileBackView = null;
  }
}
