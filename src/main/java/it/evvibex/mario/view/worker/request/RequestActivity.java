/*
 * Hosts the worker's request flow as a sequence of fragments in one container, and exposes a
 * RequestComponent that those fragments inject from. The component is built in onCreate from the
 * app component plus a RequestModule bound to this activity. Its ToolbarController and
 * FlowNavigator hold that same activity, so fragments can restyle the toolbar and push the next
 * step without touching the activity directly. Each forward step goes onto the fragment back
 * stack, and back presses log an analytics tag chosen by the stack depth at the time of the tap.
 */
package it.evvibex.mario.view.worker.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.model.RequestResponseData;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.GalleryActivity;
import it.evvibex.mario.view.worker.PaymentActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Supplier lets fragments fetch this activity's RequestComponent through get().
 */
public final class RequestActivity extends BaseActivity implements Supplier {

    /**
     * Null until initComponent runs in onCreate; get() returns null before then.
     */
    private RequestComponent component;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_shadow) View toolbarShadow;
    @BindView(R.id.title) TextView title;

    public static Intent createIntent(Context c) {
        return new Intent(c, RequestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_request);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The component is built before any fragment is added, so a fragment injecting during its
        // own setup finds it non-null.
        initComponent();
        // The details fragment is added only on first creation; after recreation the fragment
        // manager restores the existing fragments, and adding it again would duplicate it.
        addDetailsFragment(savedInstanceState == null);

    }

    /**
     * Both setTitle overrides write to the layout's own title TextView rather than the action bar
     * title.
     */
    @Override
    public void setTitle(CharSequence title){
        this.title.setText(title);
    }

    @Override
    public void setTitle(@StringRes int id){
        this.title.setText(id);
    }

    private void hideToolbar(){
        // Views may be null before binding or after unbinding, so each one is checked separately.
        if (this.toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        if (this.toolbarShadow != null) {
            toolbarShadow.setVisibility(View.GONE);
        }
    }

    private void showToolbar(){
        if (this.toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        if (this.toolbarShadow != null) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    private void initComponent(){
        component = RequestComponentImpl.builder()
                .appComponent(getComponent())
                .module(new RequestModule(this))
                .build();
    }

    private void addDetailsFragment(boolean includeDetails) {
        if (includeDetails) {
            replaceFragmentNow(R.id.fragment_container, RequestDetailsFragment.newInstance());
        }
    }

    @Override
    public Object get() {
        return getRequestComponent();
    }

    public RequestComponent getRequestComponent() {
        return component;
    }

    @Override
    public void onBackPressed() {

        // The depth is read before super.onBackPressed() pops an entry, so it reflects the screen
        // being left. For example, a depth of 2 logs workerTapBackToRespondQuote, while a depth of
        // 0 or above 3 logs nothing.
        int stackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        // The application context is taken before the pop and remains valid even if the back press
        // finishes this activity.
        Context context = this.getApplicationContext();
        super.onBackPressed();

        if (stackEntryCount == 1) {
            App.setTags(context, AnalyticsTracker.workerTapBackToPendingRequestList);
        } else if (stackEntryCount == 2) {
            App.setTags(context, AnalyticsTracker.workerTapBackToRespondQuote);
        } else if (stackEntryCount == 3) {
            App.setTags(context, AnalyticsTracker.workerTapBackToRequestPayment);
        }

    }

    static final class ToolbarController {
        private RequestActivity activity;

        @Inject ToolbarController(RequestActivity activity){
            this.activity = activity;
        }

        /**
         * Shows the toolbar first, so a title set after hideToolbar becomes visible again.
         */
        void showTitle(String string) {
            showToolbar();
            activity.setTitle(string);
        }

        void hideToolbar() {
            activity.hideToolbar();
        }

        void showToolbar() {
            activity.showToolbar();
        }
    }

    static final class FlowNavigator {
        private RequestActivity activity;

        @Inject FlowNavigator(RequestActivity activity) {
            this.activity = activity;
        }

        public void openGallery(List<String> images) {
            activity.startActivity(GalleryActivity.createIntent(activity, images));
        }

        public void showResponse(String id, int requestCost){
            // Each show method pushes its fragment onto the back stack, which raises the depth
            // that onBackPressed uses to pick its tag.
            activity.replaceFragmentWithBackStack(R.id.fragment_container, RequestResponseFragment.newInstance(id, requestCost));
        }

        public void showPayment(@NonNull RequestResponseData requestResponseData) {
            activity.replaceFragmentWithBackStack(R.id.fragment_container, RequestPaymentFragment.newInstance(requestResponseData));
        }

        public void showCompleted() {
            activity.replaceFragmentWithBackStack(R.id.fragment_container, RequestCompletedFragment.newInstance());
        }

        public void openPayment() {
            activity.startActivity(PaymentActivity.createIntent(activity));
        }

        /**
         * Finishes the whole activity, dropping every fragment on the back stack.
         */
        void closeScreen() {
            activity.finish();
        }
    }

}
