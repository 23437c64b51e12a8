/*
 * Handles OneSignal pushes. When the app is in focus and has a current activity, it shows an
 * in-app alert dialog; otherwise it posts a system notification whose tap intent and sound come
 * from the payload's additional data. Both paths read a "landing" key. The alert may act on it at
 * once or offer it behind an OK button, while buildLandingIntent maps it to a target screen and
 * falls back to the splash screen.
 */
package it.evvibex.mario.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import it.evvibex.mario.LogConfig;
import it.evvibex.mario.SplashActivity;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.customer.view.quotes.QuoteDetailsActivity;
import it.evvibex.mario.view.publicprofile.PublicProfileActivity;
import it.evvibex.mario.view.worker.ActivationCompletedActivity;
import it.evvibex.mario.view.worker.WorkerActivity;
import it.evvibex.mario.view.worker.quote.QuoteActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneSignalNotificationService extends NotificationExtenderService {
    /**
     * Shows an alert when the app is active and has a current activity, a notification otherwise.
     */
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult message) {
        boolean isActive = message.isAppInFocus;
        String title = message.payload.body;
        JSONObject additionalData = message.payload.additionalData;
        if (LogConfig.debugEnabled) {
            logNotification(title, additionalData);
        }

        // The current activity can be null even while the app is in focus; the notification path
        // is then used instead of the alert.
        Activity current = ((App) getApplicationContext()).getCurrentActivity();
        if (isActive && current != null) {
            Utils2.logDebug("App-Notification", "Should show alert");
            showAlert(current, title, additionalData);
        } else {
            Utils2.logDebug("App-Notification", "Should show notification");
            // The tap intent is built now from the payload, and the sound flag may be null when no
            // known sound is named.
            Utils2.showNotification(this, title, buildLandingIntent(this, additionalData), soundFor(additionalData));
        }

        // It is supposed that the notification have been handled.
        return true;
    }

    /**
     * Maps the payload's sound name to a three-state flag, matched case-insensitively:
     * "worker.wav" gives true and "customer.wav" gives false. Null data, a missing key or any
     * other name gives null.
     */
    private static Boolean soundFor(@Nullable JSONObject data) {
        boolean sound = data != null && data.has("sound");
        if (!sound) {
            // Not present
            return null;
        }

        String soundName = data.optString("sound");
        if ("worker.wav".equalsIgnoreCase(soundName)) {
            return true;
        } else if ("customer.wav".equalsIgnoreCase(soundName)) {
            return false;
        }

        // Not identified
        return null;
    }

    private static void showAlert(Activity activity, String message, @Nullable JSONObject data) {
        // All dialog work is posted to the activity's UI thread, since views may only be touched
        // there.
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Fetch data
            String landing = data == null ? "" : data.optString("landing");
            String ok = data == null ? "" : data.optString("ok_button");
            String cancel = data == null ? "" : data.optString("dismiss_button");

            if (!Utils2.isEmptyText(message)) {
                builder.setMessage(message);
            }

            boolean ignoreAction = false;
            // The two special landings act at once and set ignoreAction, so no dialog is shown and
            // their button texts are never used. Any other landing only gets an OK button, and
            // only if an OK text was sent; that button opens the mapped screen.
            switch (landing) {
                case "new_customer_request":
                    // Special action to send a broadcast
                    activity.sendOrderedBroadcast(new Intent("it.evvibex.mario.REFRESH_REQUESTS"), "it.evvibex.mario.permission.WORKER");
                    ignoreAction = true;
                    break;
                case "worker_profile_active":
                    // Special action to open the activation screen
                    activity.startActivity(ActivationCompletedActivity.createIntent(activity));
                    ignoreAction = true;
                    break;
                default:
                    if (!Utils2.isEmptyText(ok)) {
                        builder.setPositiveButton(ok, (dialog, which) -> OneSignalNotificationService.startLanding(activity, data));
                    }
                    break;
            }

            if (!Utils2.isEmptyText(cancel)) {
                builder.setNegativeButton(cancel, (dialog, which) -> {
                });
            }

            if (!ignoreAction) {
                try {
                    builder.show();
                } catch (WindowManager.BadTokenException e) {
                    Utils2.logException("App-Notification", "Can not show alert!", e);
                }
            }
        });
    }


    private static void startLanding(@NonNull Context context, @Nullable JSONObject data) {
        context.startActivity(buildLandingIntent(context, data));
    }

    private static Intent buildLandingIntent(@NonNull Context context, @Nullable JSONObject data) {
        // The splash screen stays as the result when the user is logged out or the landing is
        // empty or unknown. Only this default gets NEW_TASK and CLEAR_TOP here; a replacement
        // intent carries whatever flags its factory sets.
        Intent output = new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (Utils2.isLoggedIn()) {
            String landing = data == null ? "" : data.optString("landing");
            String requestId = data == null ? "" : data.optString("quote_id");
            switch (landing) {
                case "make_new_customer_request":
                    output = HomeActivity.newIntent(context);
                    break;
                case "worker_quote_detail":
                    output = QuoteDetailsActivity.createIntentFromQuoteId(context, requestId);
                    break;
                case "worker_quote_list":
                    output = HomeActivity.newIntentWithScreenCode(context, 21);
                    break;
                case "worker_transaction_refund":
                    output = WorkerActivity.newIntentWithScreenCode(context, 2);
                    break;
                case "worker_quote_cancelled":
                    output = WorkerActivity.newIntentWithScreenCode(context, 103);
                    break;
                case "worker_quote_open":
                case "worker_quote_read":
                case "worker_quote_declined":
                case "worker_quote_accepted":
                case "worker_job_not_done":
                case "worker_accept_another_quote":
                    // For example, "worker_quote_open" with an empty quote_id gives the
                    // screen-code 102 intent, while a non-empty quote_id opens that quote
                    // directly.
                    if (Utils2.isEmptyText(requestId)) {
                        // Missing ID
                        output = WorkerActivity.newIntentWithScreenCode(context, 102);
                    } else {
                        // Open specific ID
                        output = QuoteActivity.createIntentWithQuoteId(context, requestId);
                    }
                    break;
                case "worker_quote_reject":
                case "new_customer_request":
                case "worker_profile_active":
                    // Default landing
                    output = WorkerActivity.newIntent(context);
                    break;
                case "worker_job_done":
                    // Show the public profile
                    output = PublicProfileActivity.newIntent(context);
                    break;
            }
        }

        return output;
    }

    private void logNotification(String message, @Nullable JSONObject data) {
        String dataLog = "";
        if (data != null) {
            try {
                // Pretty-prints the JSON with a two-space indent on a new line; if that fails,
                // only the message text is logged.
                dataLog = "\n" + data.toString(2);
            } catch (JSONException e) {
                Utils2.logException("Notification", "Can not parse data!", e);
            }
        }

        Utils2.logDebug("Notification", "Got notification: " + message + dataLog);
    }
}
