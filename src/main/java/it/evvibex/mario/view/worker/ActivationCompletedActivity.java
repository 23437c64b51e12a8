package it.evvibex.mario.view.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.view.BaseActivity;

/**
 * The activity shown at the end of a worker's activation.
 * See the {@link #createIntent(Context)} method
 * for details about creating an intent to this activity.
 */
public final class ActivationCompletedActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ActivationCompletedActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_activation_completed);
        // Reaching this screen ends the pending activation in the session, so the flag is cleared
        // as soon as the screen is created.
        getSession().setActivationPending(false);
    }

    /**
     * The button behaves exactly like the back key.
     */
    @OnClick(R.id.button)
    void onButtonClick() {
        onBackPressed();
    }

    /**
     * Back never returns to the previous screen; it opens the worker home instead, and this
     * activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        startActivity(WorkerActivity.newIntent(this));
    }
}
