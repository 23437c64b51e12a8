/*
 * Shows toasts from any thread by posting each one to a Handler bound to the main looper. The
 * no-connection message appears only when App reports a current activity, and API errors use the
 * long duration.
 */
package it.evvibex.mario.layer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Toaster {
    private final Context context;
    private final Handler handler;

    @Inject
    Toaster(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void showToast(CharSequence message, boolean isLong) {
        // Posting defers the toast even when called on the main thread, so it appears after the
        // current message finishes.
        handler.post(() -> Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public void showNoConnectionToast() {
        final App app = ((App) context.getApplicationContext());

        if (app.getCurrentActivity() != null)
            showToast(context.getString(R.string.toast_internet_connection), false);
    }

    public void showApiErrorToast() {
        showToast(context.getString(R.string.toast_api_error), true);
    }
}
