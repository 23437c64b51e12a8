/*
 * Base for the app's activities: a lazily found loading spinner, keyboard hiding, and OK-only or
 * OK/Cancel alert dialogs, plus Icepick state saving and Calligraphy default fonts wired into the
 * lifecycle. The dialog helpers move onto the UI thread themselves, so background callbacks can
 * call them. The spinner helpers touch views directly and expect the UI thread. The subclass
 * layout must contain a view with id spinnerLayout for the spinner methods to have any effect.
 */
package it.evvibex.mario.customer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import icepick.Icepick;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.utils.DebugLog;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Cached result of the spinnerLayout lookup; it stays null until showSpinner first finds it,
     * so calling hideSpinner before any showSpinner does nothing.
     */
    private View spinnerLayout;

    public void showSpinner() {
        // The lookup happens lazily because subclasses set their content view after this class's
        // onCreate; if the layout lacks the id, the field stays null and the lookup is retried on
        // every call.
        if (spinnerLayout == null) {
            spinnerLayout = findViewById(R.id.spinnerLayout);
        }
        if (spinnerLayout != null) {
            spinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideSpinner() {
        if (spinnerLayout != null) {
            spinnerLayout.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        // Posted to the UI thread because getCurrentFocus and the input method call must run
        // there; with no focused view there is no window token to hide from, so nothing happens.
        runOnUiThread(() -> {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    public void showMessageDialog(String msg) {
        showDialog(getResources().getString(R.string.app_name), msg,
        null);
    }

    public void showErrorDialog(String msg) {
        showDialog(getResources().getString(R.string.default_dialog_error_title), msg, null);
    }

    public void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a closing
        // window.
        if (!isFinishing()) {
            try {
                runOnUiThread(() -> {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
                    alertDialogBuilder.setTitle(title);
                    // Not cancelable, so back presses and outside taps cannot close it and the
                    // listener runs only through the OK button.
                    alertDialogBuilder.setMessage(msg).setCancelable(false);
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.default_button_ok), (dialog, which) -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    });
                    // The activity may have gone away between posting and running, and showing on
                    // a dead window throws BadTokenException, which is only logged.
                    try {
                        alertDialogBuilder.create().show();
                    } catch (WindowManager.BadTokenException e) {
                        DebugLog.error(e);
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                DebugLog.error(e);
            }
        }
    }

    public void showConfirmDialog(String title, String msg,
                                  DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        if (!isFinishing()) {
            try {
                runOnUiThread(() -> {
                    // Uses the framework AlertDialog builder rather than the support one used by
                    // showDialog, so the two kinds of dialog may look different.
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(BaseActivity.this);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setMessage(msg).setCancelable(false);
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.default_button_ok), (dialog, which) -> {
                        dialog.dismiss();
                        if (onConfirm != null) {
                            onConfirm.onClick(dialog, which);
                        }
                    }).setNegativeButton(getResources().getString(R.string.default_button_cancel), (dialog, which) -> {
                        dialog.dismiss();
                        if (onCancel != null) {
                            onCancel.onClick(dialog, which);
                        }
                    });
                    try {
                        alertDialogBuilder.create().show();
                    } catch (WindowManager.BadTokenException e) {
                        DebugLog.error(e);
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                DebugLog.error(e);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Restores Icepick-annotated fields here so that subclass code running after
        // super.onCreate sees the saved values.
        Icepick.restoreInstanceState(this, savedInstanceState);

        // Sets the process-wide default font; the context wrapper installed in attachBaseContext
        // applies it to views inflated afterwards.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.roboto_regular))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState( outState );
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy intercept layout inflation and apply fontPath
        // attributes.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
