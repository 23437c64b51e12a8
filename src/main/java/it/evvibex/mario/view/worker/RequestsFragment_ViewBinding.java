/*
 * Looks up the requests tab strip, pager and swipe-to-refresh layout in the given view, stores
 * them on the fragment, and clears them again on unbind.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RequestsFragment_ViewBinding implements Unbinder {
  private RequestsFragment target;

  @UiThread
  public RequestsFragment_ViewBinding(RequestsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type, so the bound
    // layout must contain all three views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.requests_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.requests_pager, "field 'viewPager'", ViewPager.class);
    target.updater = Utils.findRequiredViewAsType(source, R.id.requests_updater, "field 'updater'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RequestsFragment target = this.target;
    // The first unbind nulls target, so a second unbind call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.updater = null;
  }
}
