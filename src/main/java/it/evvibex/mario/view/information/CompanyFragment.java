/*
 * Edit screen for a company's name, code, site, description and logo. It acts as the CompanyView
 * for an injected presenter that loads, fills, reads and saves these values. Injection, attaching
 * the view and the first load all happen in onActivityCreated, after onCreateView has bound the
 * widgets. Lifecycle callbacks are forwarded to the presenter as start, pause, stop, and state
 * save or restore. Logo picking goes through the presenter with request code 4093, and the result
 * comes back through onActivityResult. Focus on each text field is reported to the analytics
 * tracker.
 */
package it.evvibex.mario.view.information;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

public final class CompanyFragment extends BaseFragment
        implements CompanyView {

    @Inject
    CompanyPresenter presenter;

    @Inject
    InformationActivity.NavigationHandler navigator;

    @Inject
    InformationActivity.TitleHandler activityCallbacks;

    @Inject
    Picasso picasso;
    @Inject
    AnalyticsTracker analytics;

    @BindView(R.id.company_logo)
    ImageView logo;
    @BindView(R.id.company_logo_hint_image)
    View logoHintImage;
    @BindView(R.id.company_logo_hint_text)
    View logoHintText;
    @BindView(R.id.company_name)
    EditText name;
    @BindView(R.id.company_code)
    EditText code;
    @BindView(R.id.company_site)
    EditText site;
    @BindView(R.id.company_description)
    EditText description;

    private Unbinder unbinder;


    public static CompanyFragment newInstance() {
        CompanyFragment fragment = new CompanyFragment();
        return fragment;
    }

    public CompanyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        // Restoring runs after initViews has attached the view and requested the company, so the
        // saved state is applied after the fresh load has been asked for.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    private void initViews() {
        // The injected fields, presenter among them, stay null until this call in
        // onActivityCreated. The lifecycle methods below guard presenter with null checks
        // accordingly.
        getComponent(FragmentInjector.class).injectCompany(this);
        presenter.attachView(this);
        presenter.loadCompany();

        analytics.bindFocusEvent(name, AnalyticsTracker.workerInputCompanyName);
        analytics.bindFocusEvent(code, AnalyticsTracker.workerInputVat);
        analytics.bindFocusEvent(site, AnalyticsTracker.workerInputWebsite);
        analytics.bindFocusEvent(description, AnalyticsTracker.workerInputDescription);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.start();
        activityCallbacks.showTitle(R.string.company_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter's state goes into the bundle before super saves the fragment's own state.
        // restoreState reads it back in onActivityCreated.
        if (presenter != null) {
            presenter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code must match the one passed to pickImage in onLogoClicked. A pick that was
        // cancelled, or a result with any other code, is ignored.
        if (requestCode == 4093 && resultCode == Activity.RESULT_OK) {
            presenter.onImagePicked(getContext(), data);
        }
    }

    @OnClick(R.id.company_logo_layout)
    void onLogoClicked() {
        presenter.pickImage(getActivity(), 4093);
    }

    @OnClick(R.id.company_button)
    void onButtonClicked() {
        presenter.saveCompany();
    }

    /**
     * Each getter returns the field's current text as a String, read at the moment the presenter
     * asks.
     */
    @Override
    public String getName() {
        return name.getText().toString();
    }

    @Override
    public String getCompanyCode() {
        return code.getText().toString();
    }

    @Override
    public String getCompanySite() {
        return site.getText().toString();
    }

    @Override
    public String getCompanyDescription() {
        return description.getText().toString();
    }

    @Override
    public void setName(String value) {
        name.setText(value);
    }

    @Override
    public void setCompanyCode(String value) {
        code.setText(value);
    }

    @Override
    public void setCompanySite(String value) {
        site.setText(value);
    }

    @Override
    public void setCompanyDescription(String value) {
        description.setText(value);
    }

    @Override
    public void setLogo(Uri logoUri) {
        // Both hints are hidden once any logo is set, and nothing in this class shows them again.
        logoHintImage.setVisibility(View.GONE);
        logoHintText.setVisibility(View.GONE);
        // Picasso scales the image to fit inside a box 300 dp wide and company_logo_layout_height
        // tall. centerInside keeps the image's aspect ratio within that box.
        picasso.load(logoUri)
                .resize(Utils2.dpToPx(getContext(), 300), getResources().getDimensionPixelSize(R.dimen.company_logo_layout_height))
                .centerInside()
                .into(logo);
    }

    @Override
    public void showPermissionHint() {
        showToast(getContext().getString(R.string.worker_name_permission));
    }

    @Override
    public void exitToWorker() {
        // Saving leaves this screen without waiting for the server's answer.
        navigator.exitToWorker();
    }
}
