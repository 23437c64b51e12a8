/*
 * Shows a survey page from a WebViewUrl in a JavaScript-enabled WebView and closes once the page
 * reports the survey done. While the activity is resumed, a timer asks the loaded page every three
 * seconds to evaluate the survey's trigger and pass the result to a bridge object exposed as
 * window.ANDROID. A result of "true" reports the survey id through the API and finishes. Close
 * finishes directly; info shows the survey's alert text.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.WebViewUrl;

import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class ModalWebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.webview)
    WebView webview;

    private WebViewUrl survey;

    private Subscription surveySubscription;

    /**
     * Parceler wraps the WebViewUrl so it travels as a Parcelable extra; onCreate unwraps it the
     * same way.
     */
    public static Intent createIntent(final Context context, final WebViewUrl survey ) {
        return new Intent(context, ModalWebActivity.class)
                .putExtra("survey", Parcels.wrap(survey));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_modal_web);
        this.survey = Parcels.unwrap(getIntent().getParcelableExtra("survey"));

        if ( title != null ) {
            title.setText(Utils2.fromHtml(survey.getTitle()));
        }

        final WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // The bridge name must match the window.ANDROID reference in the polling script.
        webview.addJavascriptInterface(new JsBridge(), "ANDROID");
        webview.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        } );
        webview.loadUrl(survey.getUrl());
    }

    /**
     * Polling starts on resume and stops on pause, so it runs only while the activity is in front,
     * with a new subscription each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startSurveyCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSurveyCheck();
    }

    @OnClick({R.id.close, R.id.info})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.info:
                showInfoDialog();
                break;
            default:
                // Do nothing...
                break;
        }
    }

    private void showInfoDialog() {
        new AlertDialog.Builder(this)
                .setMessage(survey.getAlert())
                .show();
    }

    private void startSurveyCheck() {
        Utils2.logDebug("ModalWebActivity", "Subscribing to survey check");
        // Every 3 seconds, once the page is fully loaded, ask the page whether the survey is done
        surveySubscription = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> {
                    final int progress = webview.getProgress();
                    Utils2.logDebug("ModalWebActivity", "Time: " + tick + " progress: " + progress);
                    return progress == 100;
                })
                .subscribe(tick -> webview.loadUrl("javascript:window.ANDROID.checkHTML(" + survey.getTrigger() + ");"),
                        e -> Utils2.logException("ModalWebActivity", "Error on survey check!", e));
    }

    private void stopSurveyCheck() {
        Utils2.logDebug("ModalWebActivity", "Unsubscribing from survey check");
        // Covers a subscription that ended early, for example after an error.
        if (surveySubscription != null && !surveySubscription.isUnsubscribed()) {
            surveySubscription.unsubscribe();
        }
    }

    private final class JsBridge {
        @JavascriptInterface
        public void checkHTML(final String html) {
            // Only a case-insensitive "true" with a survey loaded counts as done; any other value
            // is ignored and polling goes on.
            if (survey != null && "true".equalsIgnoreCase(html)) {
                getApi().reportSurvey(survey.getId());
                ModalWebActivity.this.finish();
            }
        }
    }

}
