/*
 * Connects NewRequestQuestionsActivity's annotated fields and handlers to the views under a given
 * root. The constructor looks up each required view by id and assigns it, then routes clicks,
 * focus changes and after-text-changed events of the description field to onDescriptionClick,
 * onFocusChange and afterTextChanged. unbind undoes this once: it nulls the fields and detaches
 * all three listeners, so the activity no longer receives events.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;
import it.evvibex.mario.view.PhotoThumbnail;

public class NewRequestQuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private NewRequestQuestionsActivity target;

  /**
   * Kept so unbind can detach the listeners it attached; a TextWatcher can only be removed through
   * the same instance.
   */
  private View fieldTextAreaView;

  private TextWatcher fieldTextAreaTextWatcher;

  @UiThread
  public NewRequestQuestionsActivity_ViewBinding(final NewRequestQuestionsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the stated type, and the quoted string names the
    // field in the resulting error.
    target.progressPercent = Utils.findRequiredViewAsType(source, R.id.progressPercent, "field 'progressPercent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.first_thumbnail = Utils.findRequiredViewAsType(source, R.id.first_thumbnail, "field 'first_thumbnail'", PhotoThumbnail.class);
    target.second_thumbnail = Utils.findRequiredViewAsType(source, R.id.second_thumbnail, "field 'second_thumbnail'", PhotoThumbnail.class);
    target.third_thumbnail = Utils.findRequiredViewAsType(source, R.id.third_thumbnail, "field 'third_thumbnail'", PhotoThumbnail.class);
    target.forth_thumbnail = Utils.findRequiredViewAsType(source, R.id.fourth_thumbnail, "field 'forth_thumbnail'", PhotoThumbnail.class);
    view = Utils.findRequiredView(source, R.id.fieldTextArea, "field 'fieldTextArea', method 'onDescriptionClick', method 'onFocusChange', and method 'afterTextChanged'");
    target.fieldTextArea = Utils.castView(view, R.id.fieldTextArea, "field 'fieldTextArea'", EditText.class);
    fieldTextAreaView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a burst of
    // taps triggers one scroll post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDescriptionClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    // Only afterTextChanged is forwarded; the other two callbacks are left empty.
    fieldTextAreaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(fieldTextAreaTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestQuestionsActivity target = this.target;
    // A second unbind throws instead of clearing already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressPercent = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.save = null;
    target.top = null;
    target.scrollView = null;
    target.first_thumbnail = null;
    target.second_thumbnail = null;
    target.third_thumbnail = null;
    target.forth_thumbnail = null;
    target.fieldTextArea = null;

    fieldTextAreaView.setOnClickListener(null);
    fieldTextAreaView.setOnFocusChangeListener(null);
    ((TextView) fieldTextAreaView).removeTextChangedListener(fieldTextAreaTextWatcher);
    fieldTextAreaTextWatcher = null;
    fieldTextAreaView = null;
  }
}
