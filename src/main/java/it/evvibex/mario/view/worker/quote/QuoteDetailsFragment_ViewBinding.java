/*
 * Uses ButterKnife to link QuoteDetailsFragment's view fields to the views in its inflated layout,
 * and sends taps on seven of those views to the fragment's handlers. The constructor finds each
 * view by id and assigns it to the fragment. For clickable views it also keeps its own reference,
 * so unbind can detach the listener later. unbind undoes all of this once: it nulls every fragment
 * view field and removes every listener, and a second call throws.
 */
package it.evvibex.mario.view.worker.quote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;
import it.evvibex.mario.view.DotsView;

public final class QuoteDetailsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as released.
   */
  private QuoteDetailsFragment target;

  /**
   * These seven references exist because unbind nulls the fragment's fields before it clears the
   * listeners, so it cannot reach the views through the fragment.
   */
  private View locationView;

  private View chatIconView;

  private View chatView;

  private View phoneIconView;

  private View phoneView;

  private View photoView;

  private View buttonView;

  /**
   * Must run on the main thread. Every lookup is required, so a missing id or a view of the wrong
   * class throws IllegalStateException, and the quoted field text names the view in that message.
   */
  @UiThread
  public QuoteDetailsFragment_ViewBinding(final QuoteDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the fragment field,
    // saved for unbind, then given its listener.
    View view;
    target.contactPhoto = Utils.findRequiredViewAsType(source, R.id.quote_details_contact_photo, "field 'contactPhoto'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.quote_details_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.quote_details_address, "field 'address'", TextView.class);
    target.urgency = Utils.findRequiredViewAsType(source, R.id.quote_details_urgency, "field 'urgency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quote_details_location, "field 'location' and method 'onLocationClicked'");
    target.location = Utils.castView(view, R.id.quote_details_location, "field 'location'", ImageView.class);
    locationView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous tap has been handled,
    // so a quick double tap calls onLocationClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    // The chat icon, chat text, phone icon and phone text all go to the same onClick. It receives
    // the tapped view and must tell the four apart from that view.
    view = Utils.findRequiredView(source, R.id.quote_details_chat_icon, "field 'chatIcon' and method 'onClick'");
    target.chatIcon = Utils.castView(view, R.id.quote_details_chat_icon, "field 'chatIcon'", ImageView.class);
    chatIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quote_details_chat, "field 'chat' and method 'onClick'");
    target.chat = Utils.castView(view, R.id.quote_details_chat, "field 'chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quote_details_phone_icon, "field 'phoneIcon' and method 'onClick'");
    target.phoneIcon = Utils.castView(view, R.id.quote_details_phone_icon, "field 'phoneIcon'", ImageView.class);
    phoneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quote_details_phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.quote_details_phone, "field 'phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo tap calls onPhotoClicked without passing the view.
    view = Utils.findRequiredView(source, R.id.quote_details_photo, "field 'photo' and method 'onPhotoClicked'");
    target.photo = Utils.castView(view, R.id.quote_details_photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
    // The fields from here through loader are display-only and get no listener, so unbind only
    // nulls them.
    target.dots = Utils.findRequiredViewAsType(source, R.id.quote_details_dots, "field 'dots'", DotsView.class);
    target.optionalLayout = Utils.findRequiredViewAsType(source, R.id.quote_details_optional_questions, "field 'optionalLayout'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.quote_details_description, "field 'description'", TextView.class);
    target.jobSubcategotyHint = Utils.findRequiredViewAsType(source, R.id.quote_details_job_subcategoty_hint, "field 'jobSubcategotyHint'", TextView.class);
    target.jobSubcategoty = Utils.findRequiredViewAsType(source, R.id.quote_details_job_subcategoty, "field 'jobSubcategoty'", TextView.class);
    target.jobSubcategotyLayout = Utils.findRequiredViewAsType(source, R.id.quote_details_job_subcategoty_layout, "field 'jobSubcategotyLayout'", FrameLayout.class);
    target.jobSubcategotyTypeHint = Utils.findRequiredViewAsType(source, R.id.quote_details_job_subcategoty_type_hint, "field 'jobSubcategotyTypeHint'", TextView.class);
    target.jobSubcategotyType = Utils.findRequiredViewAsType(source, R.id.quote_details_job_subcategoty_type, "field 'jobSubcategotyType'", TextView.class);
    target.jobSubcategotyTypeLayout = Utils.findRequiredViewAsType(source, R.id.quote_details_job_subcategoty_type_layout, "field 'jobSubcategotyTypeLayout'", FrameLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.quote_details_price, "field 'price'", TextView.class);
    target.freeInspection = Utils.findRequiredViewAsType(source, R.id.quote_details_free_inspection, "field 'freeInspection'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.quote_details_time, "field 'time'", TextView.class);
    target.quoteDescription = Utils.findRequiredViewAsType(source, R.id.quote_details_quote_description, "field 'quoteDescription'", TextView.class);
    // scroller and loader are bound as plain View without a type check, so any view class with
    // these ids is accepted.
    target.scroller = Utils.findRequiredView(source, R.id.scroller, "field 'scroller'");
    target.loader = Utils.findRequiredView(source, R.id.quote_loader, "field 'loader'");
    // A tap on the button layout calls askForReview.
    view = Utils.findRequiredView(source, R.id.button_layout, "field 'button' and method 'askForReview'");
    target.button = Utils.castView(view, R.id.button_layout, "field 'button'", FrameLayout.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.askForReview();
      }
    });
  }

  /**
   * Meant to be called once, when the fragment's view is torn down. A second call throws because
   * target is already null.
   */
  @Override
  public void unbind() {
    QuoteDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so if a later step throws, the binding still counts as
    // released.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout until a new
    // binding assigns them again.
    target.contactPhoto = null;
    target.name = null;
    target.address = null;
    target.urgency = null;
    target.location = null;
    target.chatIcon = null;
    target.chat = null;
    target.phoneIcon = null;
    target.phone = null;
    target.photo = null;
    target.dots = null;
    target.optionalLayout = null;
    target.description = null;
    target.jobSubcategotyHint = null;
    target.jobSubcategoty = null;
    target.jobSubcategotyLayout = null;
    target.jobSubcategotyTypeHint = null;
    target.jobSubcategotyType = null;
    target.jobSubcategotyTypeLayout = null;
    target.price = null;
    target.freeInspection = null;
    target.time = null;
    target.quoteDescription = null;
    target.scroller = null;
    target.loader = null;
    target.button = null;

    // The listeners must go because each one captures the fragment, and the old views would
    // otherwise keep it reachable.
    locationView.setOnClickListener(null);
    locationView = null;
    chatIconView.setOnClickListener(null);
    chatIconView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    phoneIconView.setOnClickListener(null);
    phoneIconView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
