/*
 * Assigns MyJobsFragment's list field from the inflated view and throws if that view is missing or
 * is not a RecyclerView. unbind nulls the field; a second call throws.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class MyJobsFragment_ViewBinding implements Unbinder {
  private MyJobsFragment target;

  @UiThread
  public MyJobsFragment_ViewBinding(MyJobsFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyJobsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
