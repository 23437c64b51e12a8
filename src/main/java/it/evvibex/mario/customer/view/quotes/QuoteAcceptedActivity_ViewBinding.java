/*
 * ButterKnife binding for QuoteAcceptedActivity. The constructor looks up the two labels and the
 * three clickable layouts in the source view and routes each click to the activity's handler, and
 * unbind detaches all of it. findRequiredView throws an exception that names the field or method
 * from its description string if an id is missing from the layout.
 */
package it.evvibex.mario.customer.view.quotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class QuoteAcceptedActivity_ViewBinding implements Unbinder {
  private QuoteAcceptedActivity target;

  private View chatLayoutView;

  private View reviewLayoutView;

  private View closeView;

  @UiThread
  public QuoteAcceptedActivity_ViewBinding(final QuoteAcceptedActivity target, View source) {
    this.target = target;

    View view;
    target.chatWithLabel = Utils.findRequiredViewAsType(source, R.id.chatWithLabel, "field 'chatWithLabel'", TextView.class);
    target.reviewLabel = Utils.findRequiredViewAsType(source, R.id.reviewLabel, "field 'reviewLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_layout, "method 'chatWithClicked'");
    chatLayoutView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the main thread has handled
    // the first one, so a double tap starts only one chat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatWithClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.review_layout, "method 'onReviewClicked'");
    reviewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteAcceptedActivity target = this.target;
    // A second call to unbind throws instead of failing on views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatWithLabel = null;
    target.reviewLabel = null;

    // The listeners are removed so that the views no longer reach the activity through the
    // anonymous classes.
    chatLayoutView.setOnClickListener(null);
    chatLayoutView = null;
    reviewLayoutView.setOnClickListener(null);
    reviewLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
