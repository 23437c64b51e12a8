/*
 * Shows a confirmation after a review is sent and may open a survey page before closing itself.
 * Each onResume checks a shared preference flag: when it is set, the user is back from the survey,
 * so the flag is cleared and the screen finishes after a short delay. Otherwise it asks the
 * network manager for a web-view URL and, if one arrives, sets the flag and opens
 * ModalWebActivity. If no URL arrives, the delayed finish is scheduled instead.
 */
package it.evvibex.mario.customer.view.quotes.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.net.WebViewUrl;
import it.evvibex.mario.view.ModalWebActivity;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReviewInsertedActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ReviewInsertedActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_review_inserted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences preferences = App.getAppComponent(this).appPreferences();
        if (preferences.hasJustDisplayedSurvey()) {
            preferences.setHasJustDisplayedSurvey(false);
            scheduleFinish();
        } else {
            App.getAppComponent(this)
                    .networkManager()
                    .getWebViewUrl(true, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        if (!preferences.hasJustDisplayedSurvey()) {
                            scheduleFinish();
                        }
                    })
                    .subscribe((Action1<WebViewUrl>) url -> {
                        if (url != null) {
                            preferences.setHasJustDisplayedSurvey(true);
                            startActivity(ModalWebActivity.createIntent(this, url));
                        }
                    });
        }
    }

    private void scheduleFinish() {
        // The confirmation stays visible for 1.5 s before the activity finishes.
        new Handler().postDelayed(new FinishActivityRunnable(this), 1500L);
    }

    /**
     * Holds the activity weakly so a pending delayed post does not keep a destroyed activity
     * reachable; run does nothing if the activity has already been collected.
     */
    private static class FinishActivityRunnable implements Runnable {
        private final WeakReference<Activity> activityRef;

        FinishActivityRunnable(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
