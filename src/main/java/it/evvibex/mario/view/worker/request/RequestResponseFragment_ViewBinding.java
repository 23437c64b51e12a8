/*
 * Connects RequestResponseFragment's annotated fields and click handlers to the views of its
 * inflated layout. The constructor looks up each view by id, fails if one is absent or of the
 * wrong type, assigns it to the fragment and, for clickable ones, installs a listener that
 * forwards to the fragment's handler. Views that carry listeners are also kept in private fields
 * so that unbind can detach them; unbind then clears every fragment field it set, which is why the
 * fragment's delayed and asynchronous code checks its views for null.
 */
package it.evvibex.mario.view.worker.request;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RequestResponseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private RequestResponseFragment target;

  /**
   * Each of these view fields holds one clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131296847;

  private View view2131296854;

  private View view2131296845;

  private View view2131296853;

  private View view2131296846;

  private View view2131296852;

  private View view2131296843;

  /**
   * Must run on the UI thread. Both the included check box and its label route to the same
   * handler, so tapping either one runs onIncludedCheck once per tap.
   */
  @UiThread
  public RequestResponseFragment_ViewBinding(final RequestResponseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.request_response_check_included, "field 'checkIncluded' and method 'onIncludedCheck'");
    target.checkIncluded = Utils.castView(view, R.id.request_response_check_included, "field 'checkIncluded'", CheckBox.class);
    view2131296847 = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the current click
    // has been handled and the UI thread has moved on, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncludedCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_response_text_included, "field 'textIncluded' and method 'onIncludedCheck'");
    target.textIncluded = Utils.castView(view, R.id.request_response_text_included, "field 'textIncluded'", TextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncludedCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_response_check_excluded, "field 'checkExcluded' and method 'onExcludedCheck'");
    target.checkExcluded = Utils.castView(view, R.id.request_response_check_excluded, "field 'checkExcluded'", CheckBox.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcludedCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_response_text_excluded, "field 'textExcluded' and method 'onExcludedCheck'");
    target.textExcluded = Utils.castView(view, R.id.request_response_text_excluded, "field 'textExcluded'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcludedCheck();
      }
    });
    // These fields have no click handler, so a plain typed lookup is enough and nothing is kept
    // for unbind.
    target.priceFrom = Utils.findRequiredViewAsType(source, R.id.request_response_price_from, "field 'priceFrom'", EditText.class);
    target.priceTo = Utils.findRequiredViewAsType(source, R.id.request_response_price_to, "field 'priceTo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.request_response_check_free_inspection, "field 'freeInspection' and method 'onFreeInspectionClicked'");
    target.freeInspection = Utils.castView(view, R.id.request_response_check_free_inspection, "field 'freeInspection'", CheckBox.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeInspectionClicked();
      }
    });
    target.timeFrom = Utils.findRequiredViewAsType(source, R.id.request_response_time_from, "field 'timeFrom'", EditText.class);
    target.timeTo = Utils.findRequiredViewAsType(source, R.id.request_response_time_to, "field 'timeTo'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.request_response_description, "field 'description'", EditText.class);
    target.buttonLayout = Utils.findRequiredView(source, R.id.request_response_button_layout, "field 'buttonLayout'");
    // The template and submit buttons are bound only for clicks; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.request_response_template, "method 'onTemplateClicked'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_response_button, "method 'onButtonClicked'");
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RequestResponseFragment target = this.target;
    // A second unbind throws here instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIncluded = null;
    target.textIncluded = null;
    target.checkExcluded = null;
    target.textExcluded = null;
    target.priceFrom = null;
    target.priceTo = null;
    target.freeInspection = null;
    target.timeFrom = null;
    target.timeTo = null;
    target.description = null;
    target.buttonLayout = null;

    // Listeners are removed after the fragment fields are cleared; the kept references make this
    // possible even though the fragment no longer holds these views.
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
  }
}
