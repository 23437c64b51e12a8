/*
 * Holds a fixed catalogue of analytics events as three-string arrays and sends each one to two
 * backends at once: a Google Analytics tracker configured from an XML resource, and Firebase
 * Analytics. A caller passes one of the public constants to sendEvent, which reads index 0 as the
 * category, index 1 as the action (also used as the Firebase event name) and index 2 as the label.
 * bindFocusEvent hooks that same send onto a text field gaining focus. The class is a singleton
 * with an injectable constructor, so the injection graph supplies the Context and shares one
 * instance, and both backends are created once there and reused by every send.
 */
package it.evvibex.mario.layer;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import it.evvibex.mario.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Every public array below has exactly three entries in the order sendEvent reads them: category,
 * then action, then label. Several events share one category and differ only by action, so any new
 * constant must keep that order and length.
 */
@Singleton public final class AnalyticsTracker {
  /**
   * Both role choices share the category "Select role" and differ only in action, so the two
   * roles' counts are read from one category split by action.
   */
  public static final String[] selectWorker =
      new String[] { "Select role", "select_worker", "# of click on worker" };

  public static final String[] selectCustomer =
      new String[] { "Select role", "select_customer", "# of click on customer" };

  public static final String[] workerFbLogin =
      new String[] { "FB login worker", "w_fb_login", "# of clicks on fb_login" };

  public static final String[] workerGPlusLogin =
      new String[] { "G+ login worker", "w_g+_login", "# of clicks on g+_login" };

  public static final String[] workerPhoneLogin =
      new String[] { "Phone login worker", "w_phone_login", "# of clicks on phone_login" };

  /**
   * Login callbacks reuse the category of the matching login click and differ only in action, so
   * clicks and completed callbacks for one provider sit side by side in one category.
   */
  public static final String[] workerCallbackLoginFb =
      new String[] { "FB login worker", "w_callback_login_fb", "# of callbacks from fb login" };

  public static final String[] workerCallbackLoginGPlus =
      new String[] { "G+ login worker", "w_callback_login_g+", "# of callbacks from g+ login" };

  /**
   * Next, back and picture on the account info screen share one category; sendEvent keeps them
   * apart only through the action string.
   */
  public static final String[] workerAccountConfirmInfo =
      new String[] { "Worker account info", "c_confirm_info", "# of click on button next" };

  public static final String[] workerBack =
      new String[] { "Worker account info", "w_back", "# of click on button back" };

  public static final String[] workerAddPicture =
      new String[] { "Worker account info", "w_add_picture", "# of click on button picture" };

  public static final String[] workerCallbackPhone =
      new String[] { "Phone login worker", "w_callback_phone", "# of callbacks from phone login" };

  public static final String[] workerConfirmPhone =
      new String[] { "Phone login worker", "w_confirm_phone", "# of confirm on phone login" };

  /**
   * The address step has two events, a tap on the field and a tap on next or skip; one action
   * covers both next and skip, so the two choices are not counted apart.
   */
  public static final String[] workerTapAddressField =
      new String[] { "Worker registration address", "w_tap_address_field",
          "# of click on text field address" };

  public static final String[] workerTapNextOrSkip =
      new String[] { "Worker registration address", "w_tap_next_or_skip",
          "# of click on button next or skip" };

  public static final String[] workerTapCategory =
      new String[] { "Select Category", "w_tap_category", "# of click on category" };

  public static final String[] workerTapDays =
      new String[] { "Select Workging Days", "w_tap_days", "# of click on button days" };

  public static final String[] workerTapHours =
      new String[] { "Select Working Hours", "w_tap_hours", "# of click on button hours" };

  /**
   * Unlike the shared-category groups, each profile input from here down to the logo button has
   * its own category. Used with bindFocusEvent, these count focus gains on the field, not edits or
   * submitted values.
   */
  public static final String[] workerInputCallingCost =
      new String[] { "Input calling cost", "w_input_calling_cost",
          "# of click on text field calling cost" };

  public static final String[] workerInputHourlyCost =
      new String[] { "Input hourly cost", "w_input_hourly_cost",
          "# of click on text field hourly cost" };

  public static final String[] workerInputCompanyName =
      new String[] { "Input company name", "w_input_company_name",
          "# of click on text field company name" };

  public static final String[] workerInputVat =
      new String[] { "Input VAT", "w_input_VAT", "# of click on text field VAT" };

  public static final String[] workerInputWebsite =
      new String[] { "Input website", "w_input_website", "# of click on text field website" };

  public static final String[] workerInputDescription =
      new String[] { "Input description", "w_input_description",
          "# of click on text field description" };

  public static final String[] workerAddCompanyLogo =
      new String[] { "Add company logo", "w_add_company_logo",
          "# of click on button add company logo" };

  /**
   * The "Pending Requests" category collects the tab tap, cell selection, swipe-to-hide, and both
   * the filter tap and the filter apply, so opening versus applying the filter can be compared
   * within one category.
   */
  public static final String[] workerTabPendingRequests =
      new String[] { "Pending Requests", "w_tab_pending_requests",
          "# of click on segment pending request" };

  public static final String[] workerSelectArchivedQuote =
      new String[] { "Archived Quotes", "w_select_archived_quote",
          "# of click on cell archived quote" };

  public static final String[] workerApplySortArchivedQuotes =
      new String[] { "Archived Quotes", "w_apply_sort_archived_quotes",
          "# of click on button sort archived quotes" };

  public static final String[] workerSelectPendingRequest =
      new String[] { "Pending Requests", "w_select_pending_request",
          "# of click on cell pending request" };

  public static final String[] workerHidePendingRequest =
      new String[] { "Pending Requests", "w_hide_pending_request",
          "# of swipe to hide on cell pending request" };

  public static final String[] workerTapFilterPendingRequests =
      new String[] { "Pending Requests", "w_tap_filter_pending_requests",
          "# of tap on button filter pending request" };

  public static final String[] workerApplyFilterPendingRequests =
      new String[] { "Pending Requests", "w_apply_filter_pending_requests",
          "# of tap on button apply filter pending request" };

  public static final String[] workerTabSentQuotes =
      new String[] { "Sent Quotes", "w_tab_sent_quotes", "# of click on segment sent quote" };

  public static final String[] workerSelectSentQuote =
      new String[] { "Sent Quotes", "w_select_sent_quote", "# of click on cell sent quote" };

  public static final String[] workerApplySortSentQuotes =
      new String[] { "Sent Quotes", "w_apply_sort_sent_quotes",
          "# of click on button sort sent quote" };

  public static final String[] workerTabArchivedQuotes =
      new String[] { "Archived Quotes", "w_tab_archived_quotes",
          "# of click on segment archived quote" };

  /**
   * Events on the pending request detail screen share one category; the two back and reply taps
   * let the share of viewed requests that get a reply be read from counts.
   */
  public static final String[] workerTapOnMap =
      new String[] { "Pending Request Detail", "w_tap_on_map",
          "# of click on button open map" };

  public static final String[] workerSwipeRequest =
      new String[] { "Pending Request Detail", "w_swipe_request",
          "# of swipes across request" };

  public static final String[] workerTapReply =
      new String[] { "Pending Request Detail", "w_tap_reply",
          "# of tap on button reply request" };

  public static final String[] workerTapBackToPendingRequestList =
      new String[] { "Pending Request Detail", "w_tap_back_to_pending_request_list",
          "# of tap button back to pending request list" };

  /**
   * The "Responde Quote" category spans the whole reply form: VAT included and excluded toggles,
   * min and max taps, the range inputs, free inspection, and checkout. Success and error of the
   * checkout tap are separate actions, so their ratio comes straight from the two counts.
   */
  public static final String[] workerTapVatIncl =
      new String[] { "Responde Quote", "w_tap_vat_incl",
          "# of tap on button VAT included" };

  public static final String[] workerQuoteInputDescription =
      new String[] { "Responde Quote", "w_input_description",
          "# of input description" };

  public static final String[] workerTapGoCheckoutSuccess =
      new String[] { "Responde Quote", "w_tap_go_checkout_success",
          "# of tap button go to checkout success" };

  public static final String[] workerTapGoCheckoutError =
      new String[] { "Responde Quote", "w_tap_go_checkout_error",
          "# of tap button go to checkout error" };

  public static final String[] workerTapBackToPendingRequestDetail =
      new String[] { "Responde Quote", "w_tap_back_to_pending_request_detail",
          "# of tap button back to pending request detail" };

  public static final String[] workerTapVatEscl =
      new String[] { "Responde Quote", "w_tap_vat_escl",
          "# of tap on button VAT escluded" };

  public static final String[] workerTapPriceMin =
      new String[] { "Responde Quote", "w_tap_price_min",
          "# of tap on text field price min" };

  public static final String[] workerTapPriceMax =
      new String[] { "Responde Quote", "w_tap_price_max",
          "# of tap on text field price max" };

  public static final String[] workerPriceRange =
      new String[] { "Responde Quote", "w_price_range",
          "# of input range price" };

  public static final String[] workerTapFreeIspection =
      new String[] { "Responde Quote", "w_tap_free_ispection",
          "# of tap free ispection" };

  public static final String[] workerTapHourMin =
      new String[] { "Responde Quote", "w_tap_hour_min",
          "# of tap on text field hour min" };

  public static final String[] workerTapHourMax =
      new String[] { "Responde Quote", "w_tap_hour_max",
          "# of tap on text field hour max" };

  public static final String[] workerHourRange =
      new String[] { "Responde Quote", "w_hour_range",
          "# of input hour price" };

  /**
   * Credit checkout events share one category; the low-credit path has its own checkout, alert
   * top-up and alert dismiss actions, so how often the alert leads to a top-up can be read against
   * how often it is dismissed.
   */
  public static final String[] workerTapCreditsCheckoutSuccess =
      new String[] { "Credits Checkout Worker", "w_tap_credits_checkout_success",
          "# of tap button credits checkout success" };

  public static final String[] workerTapTopupCredits =
      new String[] { "Credits Checkout Worker", "w_tap_topup_credits",
          "# of tap button topup credits" };

  public static final String[] workerTapBackToRespondQuote =
      new String[] { "Credits Checkout Worker", "w_tap_back_to_respond_quote",
          "# of tap button back to respond quote" };

  public static final String[] workerTapCreditsCheckoutLowCredit =
      new String[] { "Credits Checkout Worker", "w_tap_credits_checkout_low_credit",
          "# of tap button credits checkout low credit" };

  public static final String[] workerTopupFromLowCreditAlert =
      new String[] { "Credits Checkout Worker", "w_topup_from_low_credit_alert",
          "# of tap button topup on alert low credit" };

  public static final String[] workerTapBackToRequestPayment =
      new String[] { "Credits Checkout Worker", "w_tap_back_to_request_payment",
          "# of tap button back to request payment" };

  public static final String[] workerDismissLowCreditAlert =
      new String[] { "Credits Checkout Worker", "w_dismiss_low_credit_alert",
          "# of tap button dismiss on alert low credit" };

  /**
   * Quote detail events: asking for a review is split into the first tap, the confirm and the
   * dismiss, so each step of that confirmation can be counted.
   */
  public static final String[] workerTapAskReview =
      new String[] { "Quote Detail", "w_tap_ask_review",
          "# of tap button job done" };

  public static final String[] workerTapConfirmAskReview =
      new String[] { "Quote Detail", "w_tap_confirm_ask_review",
          "# of tap button job done" };

  public static final String[] workerDismissAskReview =
      new String[] { "Quote Detail", "w_dismiss_ask_review",
          "# of tap button dismiss ask review" };

  public static final String[] workerTapPersonalNote =
      new String[] { "Quote Detail", "w_tap_personal_note",
          "# of tap button personal note" };

  public static final String[] workerTapOpenMaps =
      new String[] { "Quote Detail", "w_tap_open_maps",
          "# of tap button open maps" };

  public static final String[] workerTapOpenChat =
      new String[] { "Quote Detail", "w_tap_open_chat",
          "# of tap button open chat" };

  public static final String[] workerTapOpenPhone =
      new String[] { "Quote Detail", "w_tap_open_phone",
          "# of tap button open phone" };

  /**
   * Personal notes have two events, note input and back, under one category.
   */
  public static final String[] workerInputNotes =
      new String[] { "Personal Notes Worker", "w_input_notes",
          "# of input on text field notes" };

  public static final String[] workerTapBackToQuoteDetail =
      new String[] { "Personal Notes Worker", "w_tap_back_to_quote_detail",
          "# of tap on button back to quote detail" };

  /**
   * Transaction screen events: expanding a cell, the top-up button and the amount button.
   */
  public static final String[] workerTapExpandTransaction =
      new String[] { "Transaction", "w_tap_expand_transaction",
          "# of tap for expanding cell transaction" };

  public static final String[] workerTapButtonTopup =
      new String[] { "Transaction", "w_tap_button_topup",
          "# of tap on button topup" };

  public static final String[] workerTapButtonAmount =
      new String[] { "Transaction", "w_tap_button_amount",
          "# of tap on button amount" };

  public static final String[] workerTapBackToTransaction =
      new String[] { "Topup Page", "w_tap_back_to_transaction",
          "# of tap on buttton back to transaction" };

  /**
   * Each credit pack on the top-up page is its own action under one category, so per-pack interest
   * comes from action totals, e.g. comparing the 10-credit count with the 100-credit count.
   */
  public static final String[] workerTap10Credits =
      new String[] { "Topup Page", "w_tap_10_credits",
          "# of tap on button 10 credits" };

  public static final String[] workerTap20Credits =
      new String[] { "Topup Page", "w_tap_20_credits",
          "# of tap on button 20 credits" };

  public static final String[] workerTap50Credits =
      new String[] { "Topup Page", "w_tap_50_credits",
          "# of tap on button 50 credits" };

  public static final String[] workerTap100Credits =
      new String[] { "Topup Page", "w_tap_100_credits",
          "# of tap on button 100 credits" };

  /**
   * Worker settings events, including a separate confirm and cancel for the logout alert, so
   * logouts started and actually confirmed can be compared.
   */
  public static final String[] workerTapModifyProfile =
      new String[] { "Worker Settings", "w_tap_modify profile",
          "# of tap on cell modify profile" };

  public static final String[] workerTapRateApp =
      new String[] { "Worker Settings", "w_tap_rate_app",
          "# of tap on cell rate app" };

  public static final String[] workerTapSupport =
      new String[] { "Worker Settings", "w_tap_support",
          "# of tap on cell support" };

  public static final String[] workerTapTos =
      new String[] { "Worker Settings", "w_tap_TOS",
          "# of tap on cell TOS" };

  public static final String[] workerTapLogout =
      new String[] { "Worker Settings", "w_tap_logout",
          "# of tap on cell logout" };

  public static final String[] workerTapShowPublicProfile =
      new String[] { "Worker Settings", "w_tap_show_public_profile",
          "# of tap on button pubblic profile" };

  public static final String[] workerTapConfirmLogout =
      new String[] { "Worker Settings", "w_tap_confirm_logout",
          "# of tap button confirm on alert logout" };

  public static final String[] workerTapCancellLogout =
      new String[] { "Worker Settings", "w_tap_cancell_logout",
          "# of tap button cancell on alert logout" };

  /**
   * Modify-profile page events: one per editable cell plus back and add photo, all under one
   * category.
   */
  public static final String[] workerTapWhereDoYouWorkCell =
      new String[] { "Worker Modify Profile Page", "w_tap_where_do_you_work_cell",
          "# of tap on cell where do you work ?" };

  public static final String[] workerTapCategoryCell =
      new String[] { "Worker Modify Profile Page", "w_tap_category_cell",
          "# of tap on cell category" };

  public static final String[] workerTapDaysHoursCell =
      new String[] { "Worker Modify Profile Page", "w_tap_days_hours_cell",
          "# of tap on cell days hours" };

  public static final String[] workerTapCost =
      new String[] { "Worker Modify Profile Page", "w_tap_cost",
          "# of tap on cell cost" };

  public static final String[] workerCompanyDetailsCell =
      new String[] { "Worker Modify Profile Page", "w_company_details_cell",
          "# of tap on cell company details" };

  public static final String[] workerTapBackToWorkerSetting =
      new String[] { "Worker Modify Profile Page", "w_tap_back_to_worker_setting",
          "# of tap on back to worker setting" };

  public static final String[] workerTapAddPhoto =
      new String[] { "Worker Modify Profile Page", "w_tap_add_photo",
          "# of tap on button add foto" };

  public static final String[] workerTapSortMyJobs =
      new String[] { "Worker My Jobs Page", "w_tap_sort_my_jobs",
          "# of tap on button sorting" };

  public static final String[] workerTapJobDetailCell =
      new String[] { "Worker My Jobs Page", "w_tap_job_detail_cell",
          "# of tap on cell job detail" };

  /**
   * Tab bar taps for the worker share the category "Tab bar", so action totals show how navigation
   * is spread across the five tabs.
   */
  public static final String[] workerTapMyJobsPage =
      new String[] { "Tab bar", "w_tap_my_jobs_page",
          "# of tap on tab my jobs page" };

  public static final String[] workerTapChatPage =
      new String[] { "Tab bar", "w_tap_chat_page",
          "# of tap on tab chat" };

  public static final String[] workerTapRequestsPage =
      new String[] { "Tab bar", "w_tap_requests_page",
          "# of tap on tab requests page" };

  public static final String[] workerTapTopupPage =
      new String[] { "Tab bar", "w_tap_topup_page",
          "# of tap on topup page" };

  public static final String[] workerTapSettingsPage =
      new String[] { "Tab bar", "w_tap_settings_page",
          "# of tap on settings page" };

  /**
   * The inactive-worker alert has show, complete-profile and dismiss events; the show count is the
   * base against which the other two are read.
   */
  public static final String[] workerShowAlertInactiveWorker =
      new String[] { "Alert inactive worker", "w_show_alert_inactive_worker",
          "# of show alert inactive worker" };

  public static final String[] workerTapCompleteProfile =
      new String[] { "Alert inactive worker", "w_tap_complete_profile",
          "# of tap complete profile alert inactive worker" };

  public static final String[] workerDismissAlertCompleteProfile =
      new String[] { "Alert inactive worker", "w_dismiss_alert_complete_profile",
          "# of dismiss alert complete profile" };

  /**
   * Customer login and account events mirror the worker ones with customer categories and c_
   * actions; the labels are identical to the worker labels, so a label alone does not tell the
   * roles apart.
   */
  public static final String[] customerFbLogin =
      new String[] { "FB login customer", "c_fb_login", "# of clicks on fb_login" };

  public static final String[] customerGPlusLogin =
      new String[] { "G+ login customer", "c_g+_login", "# of clicks on g+_login" };

  public static final String[] customerPhoneLogin =
      new String[] { "Phone login customer", "c_phone_login", "# of clicks on phone_login" };

  public static final String[] customerCallbackLoginFb =
      new String[] { "FB login customer", "c_callback_login_fb", "# of callbacks from fb login" };

  public static final String[] customerCallbackLoginGPlus =
      new String[] { "G+ login customer", "c_callback_login_g+", "# of callbacks from g+ login" };

  public static final String[] customerConfirmInfo =
      new String[] { "Customer account info", "c_confirm_info", "# of click on button next" };

  public static final String[] customerBack =
      new String[] { "Customer account info", "c_back", "# of click on button back" };

  public static final String[] customerAddPicture =
      new String[] { "Customer account info", "c_add_picture", "# of click on button picture" };

  public static final String[] customerCallbackPhone =
      new String[] { "Phone login customer", "c_callback_phone", "# of callbacks from phone login" };

  public static final String[] customerConfirmPhone =
      new String[] { "Phone login customer", "c_confirm_phone", "# of confirm on phone login" };

  /**
   * Google Analytics tracker created once in the constructor and used by every sendEvent call.
   */
  private Tracker tracker;
  /**
   * Firebase handle obtained once in the constructor; sendEvent logs to it after each Google
   * Analytics hit.
   */
  private FirebaseAnalytics firebaseAnalytics;

  /**
   * Called by the injector with a Context; together with the singleton scope, the tracker and
   * Firebase handle are created once and shared by every injected user of this class.
   */
  @Inject public AnalyticsTracker(Context context) {
    // newTracker is given the XML resource R.xml.global_tracker, so the tracker's settings come
    // from that resource rather than from code.
    tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  /**
   * Sends one event to both backends. The array must be non-null with at least three entries, or
   * indexing throws before anything is sent; entries past index 2 are ignored. Example:
   * sendEvent(workerTap10Credits) sends a Google Analytics hit with category "Topup Page", action
   * "w_tap_10_credits" and label "# of tap on button 10 credits", then a Firebase event named
   * "w_tap_10_credits" carrying the category and label as parameters.
   */
  public void sendEvent(String[] event) {
    // Google Analytics is sent first, so if this call throws, the Firebase event below is never
    // logged for that call.
    tracker.send(new HitBuilders.EventBuilder().setCategory(event[0]).setAction(event[1])
        .setLabel(event[2])
        .build());

    // Firebase events have no category or label slots, so both travel as bundle parameters while
    // the action string becomes the event name.
    Bundle bundle = new Bundle();
    bundle.putString("event_category", event[0]);
    bundle.putString("event_label", event[2]);
    firebaseAnalytics.logEvent(event[1], bundle);
  }

  /**
   * Sets the field's single focus listener, so it replaces any listener already set on that field,
   * and a later setOnFocusChangeListener call elsewhere removes this tracking.
   */
  public void bindFocusEvent(EditText field, String[] event) {
    field.setOnFocusChangeListener((v, hasFocus) -> {
      // Only gaining focus sends; losing focus sends nothing. Each re-entry counts again, e.g.
      // focus, blur, focus on one field sends the event twice.
      if (hasFocus) sendEvent(event);
    });
  }
}
