/*
 * Binds the worker screen's app bar, toolbar, title, tab strip, pager and floating button from the
 * given root view onto WorkerActivity's fields, and nulls them all on unbind.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class WorkerActivity_ViewBinding implements Unbinder {
  private WorkerActivity target;

  @UiThread
  public WorkerActivity_ViewBinding(WorkerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so the bound layout must
    // contain all six views.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    WorkerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast instead of touching the activity
    // again. After unbind, WorkerActivity's null checks on title, viewPager and fab turn later
    // calls into no-ops.
    this.target = null;

    target.appbar = null;
    target.toolbar = null;
    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.fab = null;
  }
}
