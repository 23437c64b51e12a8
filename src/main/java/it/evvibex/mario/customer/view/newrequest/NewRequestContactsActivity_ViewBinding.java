/*
 * Connects NewRequestContactsActivity to its layout. The constructor finds the title and both
 * radio buttons by id, stores them in the activity's fields, and hooks four clickable views to the
 * activity's click handlers. unbind reverses this by clearing those fields and removing each
 * listener, and it may run only once per binding.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class NewRequestContactsActivity_ViewBinding implements Unbinder {
  private NewRequestContactsActivity target;

  /**
   * The four clicked views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View chatLayoutView;

  private View phoneLayoutView;

  private View backView;

  private View goOnButtonView;

  @UiThread
  public NewRequestContactsActivity_ViewBinding(final NewRequestContactsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up by id, remembered in its field, then given a
    // listener.
    View view;
    target.actionbar_title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbar_title'", TextView.class);
    target.radio_chat = Utils.findRequiredViewAsType(source, R.id.radio_chat, "field 'radio_chat'", RadioButton.class);
    target.radio_chat_and_telephone = Utils.findRequiredViewAsType(source, R.id.radio_chat_and_telephone, "field 'radio_chat_and_telephone'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.chat_layout, "method 'onChatLayoutClicked'");
    chatLayoutView = view;
    // The debouncing listener drops further clicks until it re-arms on a later main-thread pass.
    // This helps keep a fast double tap, for example on the go-on button, from running a handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChatLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onPhoneLayoutClicked'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPhoneLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_on_button, "method 'onNextClicked'");
    goOnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar_title = null;
    target.radio_chat = null;
    target.radio_chat_and_telephone = null;

    chatLayoutView.setOnClickListener(null);
    chatLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    goOnButtonView.setOnClickListener(null);
    goOnButtonView = null;
  }
}
