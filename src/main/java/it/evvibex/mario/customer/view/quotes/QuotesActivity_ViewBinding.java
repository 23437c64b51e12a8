/*
 * Connects QuotesActivity's bound fields and its back handler to views under a given root view.
 * The constructor looks up each id, checks that the view exists and has the expected type, and
 * fills the fields. unbind clears those fields and removes the click listener so the activity no
 * longer holds the views, and it may run only once.
 */
package it.evvibex.mario.customer.view.quotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class QuotesActivity_ViewBinding implements Unbinder {
  private QuotesActivity target;

  private View backView;

  @UiThread
  public QuotesActivity_ViewBinding(final QuotesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    target.answers_text = Utils.findRequiredViewAsType(source, R.id.answers_text, "field 'answers_text'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.no_response_layout = Utils.findRequiredViewAsType(source, R.id.no_response_layout, "field 'no_response_layout'", RelativeLayout.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backClicked'");
    // The back view is kept so unbind can remove its listener later.
    backView = view;
    // The debouncing listener ignores further taps that come right after one is handled, so one
    // quick double tap calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesActivity target = this.target;
    // target is set to null just below, so a second unbind call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.actionbar_title = null;
    target.answers_text = null;
    target.recycler_view = null;
    target.no_response_layout = null;
    target.swipeToRefresh = null;

    // Removing the listener drops the listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
