/*
 * Connects NewRequestDetailsActivity's view fields and handler methods to views found under a
 * given root, and undoes all of it in unbind. The constructor looks up each id with
 * findRequiredView, which throws when a view is absent or of the wrong type. Views that carry
 * handlers are also kept in private fields so unbind can detach their listeners. Clicks go through
 * DebouncingOnClickListener, while long clicks use a plain listener that returns the activity's
 * boolean. unbind works once; a second call throws because target has already been set to null.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;
import it.evvibex.mario.view.PhotoThumbnail;

/**
 * Holds the target until unbind clears it; a null target marks the bindings as released.
 */
public class NewRequestDetailsActivity_ViewBinding implements Unbinder {
  private NewRequestDetailsActivity target;

  /**
   * Each of these fields remembers a view whose listeners must be removed in unbind.
   */
  private View backView;

  private View infoView;

  private View firstThumbnailView;

  private View secondThumbnailView;

  private View thirdThumbnailView;

  private View fourthThumbnailView;

  private View goOnButtonView;

  /**
   * Must run on the UI thread, with source as the root view that contains every id looked up
   * below.
   */
  @UiThread
  public NewRequestDetailsActivity_ViewBinding(final NewRequestDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view; it appears in the
    // exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'backClicked'");
    // Casts the found view to the declared field type and fails with the same description if it is
    // something else.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing wrapper drops repeated clicks that arrive in quick succession, so one tap
    // invokes backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'infoClicked'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", ImageButton.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClicked();
      }
    });
    target.address_edittext = Utils.findRequiredViewAsType(source, R.id.address_edittext, "field 'address_edittext'", AutoCompleteTextView.class);
    target.when_layout = Utils.findRequiredViewAsType(source, R.id.when_layout, "field 'when_layout'", LinearLayout.class);
    target.when_edittext = Utils.findRequiredViewAsType(source, R.id.when_edittext, "field 'when_edittext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_thumbnail, "field 'first_thumbnail', method 'firstImageClicked', and method 'firstImageLongClicked'");
    target.first_thumbnail = Utils.castView(view, R.id.first_thumbnail, "field 'first_thumbnail'", PhotoThumbnail.class);
    firstThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstImageClicked();
      }
    });
    // The activity's return value is passed through; each handler returns true, which consumes the
    // long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.firstImageLongClicked();
      }
    });
    // The remaining thumbnails follow the same pattern as the first: a click listener calls the
    // slot's click method and a long-click listener calls its long-click method.
    view = Utils.findRequiredView(source, R.id.second_thumbnail, "field 'second_thumbnail', method 'secondImageClicked', and method 'secondImageLongClicked'");
    target.second_thumbnail = Utils.castView(view, R.id.second_thumbnail, "field 'second_thumbnail'", PhotoThumbnail.class);
    secondThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondImageClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.secondImageLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.third_thumbnail, "field 'third_thumbnail', method 'thirdImageClicked', and method 'thirdImageLongClicked'");
    target.third_thumbnail = Utils.castView(view, R.id.third_thumbnail, "field 'third_thumbnail'", PhotoThumbnail.class);
    thirdThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdImageClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.thirdImageLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fourth_thumbnail, "field 'fourth_thumbnail', method 'fourthImageClicked', and method 'forthImageLongClicked'");
    target.fourth_thumbnail = Utils.castView(view, R.id.fourth_thumbnail, "field 'fourth_thumbnail'", PhotoThumbnail.class);
    fourthThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fourthImageClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.forthImageLongClicked();
      }
    });
    target.description_edittext = Utils.findRequiredViewAsType(source, R.id.description_edittext, "field 'description_edittext'", EditText.class);
    // Continue button: a click runs goOnButtonClicked, which validates the form and moves on to
    // the contacts screen.
    view = Utils.findRequiredView(source, R.id.go_on_button, "field 'go_on_button' and method 'goOnButtonClicked'");
    target.go_on_button = Utils.castView(view, R.id.go_on_button, "field 'go_on_button'", Button.class);
    goOnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOnButtonClicked();
      }
    });
    target.nested_scrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nested_scrollview'", NestedScrollView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.place_autocomplete_search_input = Utils.findRequiredViewAsType(source, R.id.place_autocomplete_search_input, "field 'place_autocomplete_search_input'", EditText.class);
    // Bound as a plain View, so no cast or type check is applied.
    target.callClickAutocompleteFragment = Utils.findRequiredView(source, R.id.callClickAutocompleteFragment, "field 'callClickAutocompleteFragment'");
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearButton, "field 'clearButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestDetailsActivity target = this.target;
    // Guards against a second unbind; at that point target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view hierarchy.
    target.back = null;
    target.actionbar_title = null;
    target.info = null;
    target.address_edittext = null;
    target.when_layout = null;
    target.when_edittext = null;
    target.first_thumbnail = null;
    target.second_thumbnail = null;
    target.third_thumbnail = null;
    target.fourth_thumbnail = null;
    target.description_edittext = null;
    target.go_on_button = null;
    target.nested_scrollview = null;
    target.spinner = null;
    target.place_autocomplete_search_input = null;
    target.callClickAutocompleteFragment = null;
    target.clearButton = null;

    // Listeners are detached before the saved views are dropped. Only views that had handlers
    // attached are listed here.
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    firstThumbnailView.setOnClickListener(null);
    firstThumbnailView.setOnLongClickListener(null);
    firstThumbnailView = null;
    secondThumbnailView.setOnClickListener(null);
    secondThumbnailView.setOnLongClickListener(null);
    secondThumbnailView = null;
    thirdThumbnailView.setOnClickListener(null);
    thirdThumbnailView.setOnLongClickListener(null);
    thirdThumbnailView = null;
    fourthThumbnailView.setOnClickListener(null);
    fourthThumbnailView.setOnLongClickListener(null);
    fourthThumbnailView = null;
    goOnButtonView.setOnClickListener(null);
    goOnButtonView = null;
  }
}
