/*
 * Screen where a response to one request is filled in (price range, time range, free inspection,
 * the included or excluded choice and a description) and then submitted. onActivityCreated injects
 * dependencies through RequestComponent, starts RequestResponsePresenter with the request id and
 * cost from the arguments, and later lifecycle calls forward resume, pause, destroy and state
 * saving to it. The fragment implements RequestResponseView, so the presenter reads the form
 * through its getters and reports outcomes through its show methods; a successful submit is handed
 * to the shared FlowNavigator. Because bound view fields become null after onDestroyView, posted
 * and asynchronous callbacks check them before use.
 */
package it.evvibex.mario.view.worker.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.model.RequestResponseData;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.templates.TemplatesActivity;

import javax.inject.Inject;

public final class RequestResponseFragment extends BaseFragment implements RequestResponseView {

    private static final String TAG = "RequestResponse";

    /**
     * Argument keys written by newInstance and read back in initPresenter.
     */
    private static final String REQUEST_ID = "requestId";
    private static final String REQUEST_COST = "requestCost";

    /**
     * Request code for the template picker; onActivityResult acts only on results carrying this
     * code together with RESULT_OK.
     */
    private static final int REQUEST_TEMPLATE = 123;

    @BindView(R.id.request_response_check_included) CheckBox checkIncluded;
    @BindView(R.id.request_response_text_included) TextView textIncluded;

    @BindView(R.id.request_response_check_excluded) CheckBox checkExcluded;
    @BindView(R.id.request_response_text_excluded) TextView textExcluded;

    @BindView(R.id.request_response_price_from) EditText priceFrom;
    @BindView(R.id.request_response_price_to) EditText priceTo;

    @BindView(R.id.request_response_check_free_inspection) CheckBox freeInspection;

    @BindView(R.id.request_response_time_from) EditText timeFrom;
    @BindView(R.id.request_response_time_to) EditText timeTo;

    @BindView(R.id.request_response_description) EditText description;

    @BindView(R.id.request_response_button_layout) View buttonLayout;

    /**
     * These stay null until initPresenter runs the component's inject, which is why the lifecycle
     * callbacks below test presenter for null.
     */
    @Inject RequestResponsePresenter presenter;
    @Inject RequestActivity.FlowNavigator requestHandler;
    @Inject RequestActivity.ToolbarController toolbarController;
    @Inject MarioApi userRepository;
    @Inject AnalyticsTracker tracker;

    /**
     * Recomputed by the global layout listener on every layout pass.
     */
    private boolean keyboardOpen = false;
    private Unbinder unbinder;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Storing both values in the arguments lets them survive fragment recreation, since
     * initPresenter reads them from getArguments rather than from fields.
     */
    public static RequestResponseFragment newInstance(String requestId, int requestCost) {
        RequestResponseFragment fragment = new RequestResponseFragment();

        Bundle args = new Bundle();
        args.putString(REQUEST_ID, requestId);
        args.putInt(REQUEST_COST, requestCost);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_response, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is detached here while getView still returns the view; the bindings are
        // cleared only after super.onDestroyView.
        if (layoutListener != null && getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection happens inside initPresenter, so restoreState must follow it; calling it first
        // would hit a null presenter.
        initPresenter();
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    private void initPresenter() {
        // Must come first: every injected field used below is null until this call.
        getComponent(RequestComponent.class).inject(this);

        // attachView precedes start because start immediately calls setIncluded and setExcluded on
        // the view, leaving the included option selected.
        presenter.attachView(this);
        presenter.start(getArguments().getString(REQUEST_ID), getArguments().getInt(REQUEST_COST));

        toolbarController.showTitle("Invio preventivo");

        // Each listener reacts only to the next action and returns true only if focus actually
        // moved, so focus walks priceFrom, priceTo, timeFrom, timeTo; any other action falls
        // through to default handling.
        priceFrom.setOnEditorActionListener((v, actionId, event) -> (actionId == EditorInfo.IME_ACTION_NEXT) && priceTo.requestFocus());
        priceTo.setOnEditorActionListener((v, actionId, event) -> (actionId == EditorInfo.IME_ACTION_NEXT) && timeFrom.requestFocus());
        timeFrom.setOnEditorActionListener((v, actionId, event) -> (actionId == EditorInfo.IME_ACTION_NEXT) && timeTo.requestFocus());

        tracker.bindFocusEvent(description, AnalyticsTracker.workerQuoteInputDescription);
        tracker.bindFocusEvent(priceFrom, AnalyticsTracker.workerTapPriceMin);
        tracker.bindFocusEvent(priceTo, AnalyticsTracker.workerTapPriceMax);
        tracker.bindFocusEvent(timeFrom, AnalyticsTracker.workerTapHourMin);
        tracker.bindFocusEvent(timeTo, AnalyticsTracker.workerTapHourMax);

        View view = getView();
        if (view != null) {
            // The height gap between the root view and this fragment's view stands for the
            // keyboard: a root of 1920 px and a fragment of 1100 px give 820, which counts as open
            // if Utils2.dpToPx returns less than that for 200. While it is open, the button bar
            // hides unless the description has focus.
            layoutListener = () -> {
                // getContext is null once the fragment is detached, so the listener does nothing
                // then.
                if (getContext() != null) {
                    View rootView = view.getRootView();
                    int heightDiff = rootView.getHeight() - view.getHeight();
                    this.keyboardOpen = heightDiff > Utils2.dpToPx(getContext(), 200f); // keyboard should be at least 200 dp

                    if (buttonLayout != null && description != null) {
                        buttonLayout.setVisibility(keyboardOpen && !description.isFocused()?View.GONE:View.VISIBLE);
                    }
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // The refreshed user is not used here; both outcomes are only logged, and supplying an
        // error handler keeps a failed refresh away from RxJava's default error path.
        userRepository.refreshCurrentUser().subscribe(user -> {
            Utils2.logDebug(TAG, "Actualized user data.");
        }, throwable -> {
            Utils2.logException(TAG, "Can not actualize user data!", throwable);
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replaces rather than appends to the description; description can be null if the result
        // arrives after the views were unbound.
        if (requestCode == REQUEST_TEMPLATE && resultCode == Activity.RESULT_OK) {
            String template = TemplatesActivity.getAnswer(data);
            Utils2.logDebug(TAG, "Got template: " + template);
            if (description != null) {
                description.setText(template);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.pause();
        }

        // Hides the keyboard using the description's window token, or the root view's if that
        // binding is already cleared.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow((description != null)? description.getWindowToken() : getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state goes into outState before the superclass writes its own.
        if (presenter != null) {
            presenter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setIncluded(boolean value) {
        checkIncluded.setChecked(value);
        // Checked shows the label through the HTML checked format at full opacity; unchecked shows
        // the plain label at half opacity.
        textIncluded.setText(value?Html.fromHtml(getString(R.string.request_response_checked_format, getString(R.string.request_response_check_included))):getString(R.string.request_response_check_included));
        textIncluded.setAlpha(value?1:0.5f);
    }

    @Override
    public void setExcluded(boolean value) {
        checkExcluded.setChecked(value);
        textExcluded.setText(value?Html.fromHtml(getString(R.string.request_response_checked_format, getString(R.string.request_response_check_excluded))):getString(R.string.request_response_check_excluded));
        textExcluded.setAlpha(value?1:0.5f);
    }

    @Override
    public boolean isIncluded() {
        return checkIncluded.isChecked();
    }

    @Override
    public String getMinPrice() {
        return priceFrom.getText().toString();
    }

    @Override
    public String getMaxPrice() {
        return priceTo.getText().toString();
    }

    @Override
    public boolean isFreeInspection() {
        return freeInspection.isChecked();
    }

    @Override
    public String getMinTime() {
        return timeFrom.getText().toString();
    }

    @Override
    public String getMaxTime() {
        return timeTo.getText().toString();
    }

    @Override
    public String getDescription() {
        return description.getText().toString();
    }

    @Override
    public void showMandatoryFieldsAlert() {
        // Tags the failed attempt before the alert is shown.
        App.setTags(getContext(), AnalyticsTracker.workerTapGoCheckoutError);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_attention)
                .setMessage(R.string.request_response_mandatory_fields_alert)
                .show();
    }

    @Override
    public void showEmptyPriceAlert() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_attention)
                .setMessage(R.string.request_response_empty_price_alert)
                .setPositiveButton(R.string.request_response_empty_price_alert_positive, (dialog, which) -> {
                    // Confirming sets the presenter's flag and resubmits, so the second submit
                    // takes the zero-price path instead of showing this alert again.
                    presenter.confirmEmptyPrice();
                    onButtonClicked();
                })
                .setNegativeButton(R.string.alert_cancel, (dialog, which) -> {
                    // no op
                }).show();
    }

    @Override
    public void showInvalidDataAlert() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_attention)
                .setMessage(R.string.request_response_invalid_data_alert)
                .show();
    }

    @OnClick({R.id.request_response_check_included, R.id.request_response_text_included})
    void onIncludedCheck() {
        tracker.sendEvent(AnalyticsTracker.workerTapVatIncl);
        // Keeps the two boxes exclusive by deciding from the other box: if excluded was checked
        // the click selects included, otherwise it selects excluded.
        if (checkExcluded.isChecked()) {
            setIncluded(true);
            setExcluded(false);
        } else {
            setIncluded(false);
            setExcluded(true);
        }

        // After 300 ms, if both boxes ended up equal, the pair is forced back to included; the
        // null checks cover views unbound in the meantime.
        checkIncluded.postDelayed(() -> {
            if (checkIncluded != null && checkExcluded != null && checkIncluded.isChecked() == checkExcluded.isChecked()) {
                setIncluded(true);
                setExcluded(false);
            }
        }, 300);
    }

    @OnClick({R.id.request_response_check_excluded, R.id.request_response_text_excluded})
    void onExcludedCheck() {
        tracker.sendEvent(AnalyticsTracker.workerTapVatEscl);
        // Mirror of onIncludedCheck, deciding from the included box: excluded is selected if
        // included was checked, otherwise included.
        if (checkIncluded.isChecked()) {
            setIncluded(false);
            setExcluded(true);
        } else {
            setIncluded(true);
            setExcluded(false);
        }

        checkExcluded.postDelayed(() -> {
            if (checkIncluded != null && checkExcluded != null && checkIncluded.isChecked() == checkExcluded.isChecked()) {
                setIncluded(true);
                setExcluded(false);
            }
        }, 300);
    }

    @OnClick(R.id.request_response_check_free_inspection)
    void onFreeInspectionClicked() {
        tracker.sendEvent(AnalyticsTracker.workerTapFreeIspection);
    }

    @OnClick(R.id.request_response_template)
    void onTemplateClicked() {
        Intent intent = TemplatesActivity.createIntentWithExpectations(getContext(), true);
        // The picked text comes back in onActivityResult under REQUEST_TEMPLATE.
        startActivityForResult(intent, REQUEST_TEMPLATE);
    }

    @OnClick(R.id.request_response_button)
    void onButtonClicked() {
        // Also called from the empty-price alert after confirmation.
        presenter.submit();
    }

    @Override
    public void showResponseSent(RequestResponseData response) {
        App.setTags(getContext(), AnalyticsTracker.workerTapGoCheckoutSuccess);
        // Reached only once the presenter has validated the form and built the response; moving to
        // payment is left to the shared FlowNavigator.
        requestHandler.showPayment(response);
    }
}
