/*
 * Copies the layout's views into NewRequestFragment's annotated fields and sends localization
 * button clicks to localizationButtonClicked. ButterKnife.bind in onCreateView creates this
 * binding, and unbind, called from onDestroyView, undoes it. Each lookup throws an exception
 * naming the field if its view is missing or has another type.
 */
package it.evvibex.mario.customer.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class NewRequestFragment_ViewBinding implements Unbinder {
  private NewRequestFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View localizationButtonView;

  @UiThread
  public NewRequestFragment_ViewBinding(final NewRequestFragment target, View source) {
    this.target = target;

    View view;
    target.insert_address = Utils.findRequiredViewAsType(source, R.id.insert_address, "field 'insert_address'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.localization_button, "field 'localization_button' and method 'localizationButtonClicked'");
    target.localization_button = Utils.castView(view, R.id.localization_button, "field 'localization_button'", ImageButton.class);
    localizationButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow each other too quickly, so a fast
    // double tap starts a single location lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.localizationButtonClicked();
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'spinnerLayout'", RelativeLayout.class);
    target.place_autocomplete_search_input = Utils.findRequiredViewAsType(source, R.id.place_autocomplete_search_input, "field 'place_autocomplete_search_input'", EditText.class);
    target.place_autocomplete_clear_button = Utils.findRequiredViewAsType(source, R.id.place_autocomplete_clear_button, "field 'place_autocomplete_clear_button'", ImageButton.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearButton, "field 'clearButton'", ImageButton.class);
    target.autocomplete = Utils.findRequiredViewAsType(source, R.id.autocomplete, "field 'autocomplete'", ImageButton.class);
  }

  /**
   * Can run only once: a second call throws because target is already null. Nulling the fields is
   * what lets NewRequestFragment.onAddress detect that its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insert_address = null;
    target.localization_button = null;
    target.recycler_view = null;
    target.spinnerLayout = null;
    target.place_autocomplete_search_input = null;
    target.place_autocomplete_clear_button = null;
    target.clearButton = null;
    target.autocomplete = null;

    localizationButtonView.setOnClickListener(null);
    localizationButtonView = null;
  }
}
