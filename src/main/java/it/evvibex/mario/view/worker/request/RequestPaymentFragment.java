/*
 * Shows how many credits a response to a request costs and how many the worker has, and offers a
 * top-up and a pay button. The request data arrives wrapped as a parcel in the arguments from
 * newInstance. loadData unwraps it in onActivityCreated, once injection has run and the views are
 * bound. Paying compares the price with the stored credits, treating null as zero, and either
 * shows an error toast or posts the quote and moves to the completed screen.
 */
package it.evvibex.mario.view.worker.request;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.RequestResponseData;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;

public final class RequestPaymentFragment extends BaseFragment {

  @Inject AppPreferences userData;
  @Inject MarioApi requestService;
  @Inject RequestActivity.ToolbarController titleHost;
  @Inject RequestActivity.FlowNavigator navigationHost;

  @BindView(R.id.request_payment_cost) TextView cost;
  @BindView(R.id.request_payment_credits) TextView credits;

  private Unbinder unbinder;

  private RequestResponseData requestData;
  /**
   * Blocks repeat quote posts while one is in flight; cleared on error or on completion.
   */
  private boolean submitting = false;

  public static RequestPaymentFragment newInstance(@NonNull RequestResponseData data) {
    RequestPaymentFragment fragment = new RequestPaymentFragment();
    Bundle args = new Bundle();
    args.putParcelable("data", Parcels.wrap(data));
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    View view = inflater.inflate(R.layout.fragment_request_payment, container, false);

    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    unbinder.unbind();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    loadData();
  }

  private void loadData() {
    getComponent(RequestComponent.class).inject(this);

    // Hiding the toolbar comes right after injection, since titleHost is only set by the injection
    // step.
    titleHost.hideToolbar();

    // The "data" key must match the one newInstance writes, or unwrapping fails.
    requestData = Parcels.unwrap(getArguments().getParcelable("data"));

    // The price both picks the plural form and fills the format, so a price of 1 and a price of 5
    // can use different wording.
    cost.setText(
        Html.fromHtml(
            getResources().getQuantityString(R.plurals.item_requests_cost_plural_format,
                requestData.getRequestPrice(), requestData.getRequestPrice())));

    Integer creditsLeft = userData.getCredits();
    // With no stored credits, the credits view keeps its layout text.
    if (creditsLeft != null)
      credits.setText(String.valueOf(creditsLeft));
  }

  @OnClick(R.id.request_payment_top_up) void onTopUpClicked() {
    App.setTags(getContext(), AnalyticsTracker.workerTapTopupCredits);
    navigationHost.openPayment();
  }

  @OnClick(R.id.request_payment_button) void onButtonClicked() {
    if (!submitting) {
      Integer creditsLeftInt = userData.getCredits();
      int creditsLeft = Utils2.intOrZero(creditsLeftInt);
      // For example, a price of 10 with 8 credits shows the low-credit toast and posts nothing; a
      // price of 8 with 8 credits goes ahead.
      if (requestData.getRequestPrice() > creditsLeft) {
        App.setTags(getContext(), AnalyticsTracker.workerTapCreditsCheckoutLowCredit);
        showToast(getContext().getString(R.string.toast_request_payment_error));
      } else {
        submitting = true;
        // Results arrive on the main thread because the success path navigates. On success,
        // submitting stays true until completion resets it.
        requestService.postQuote(requestData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(quote -> {
              Utils2.logDebug("RequestPaymentFragment", "Created quote: " + quote.getId());
              App.setTags(getContext(), AnalyticsTracker.workerTapCreditsCheckoutSuccess);
              navigationHost.showCompleted();
            }, e -> {
              Utils2.logException("RequestPaymentFragment", "Can not create quote!", e);
              submitting = false;
            }, () -> submitting = false);
      }
    }

  }
}
