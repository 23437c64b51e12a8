/*
 * Full-screen update prompt. The "isMandatory" extra picks the texts and, when it is true, hides
 * the dismiss button. The positive button opens the app's store page and the negative one closes
 * the prompt. A mandatory prompt left without a choice sends the user to the home screen and
 * finishes.
 */
package it.evvibex.mario.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;

public final class UpdateAlertActivity extends AppCompatActivity {
    @BindView(R.id.message) TextView message;
    @BindView(R.id.positive) TextView positive;
    @BindView(R.id.negative) TextView negative;

    /**
     * Read once in onCreate from the extra, defaulting to false when the extra is absent.
     */
    private boolean mandatory;
    /**
     * Each button sets this before it navigates, so the onPause that follows does not treat
     * leaving the screen as an escape. onResume clears it, so every return to the screen starts
     * over.
     */
    private boolean actionTaken = false;

    public static Intent createIntent(Context ctx, boolean mandatory) {
        return new Intent(ctx, UpdateAlertActivity.class)
                .putExtra("isMandatory", mandatory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_update);

        ButterKnife.bind(this);

        mandatory = getIntent().getBooleanExtra("isMandatory", false);

        if (mandatory) {
            message.setText(R.string.update_mandatory);
            positive.setText(R.string.update_mandatory_button);
            negative.setVisibility(View.GONE);
        } else {
            message.setText(R.string.update_optional);
            positive.setText(R.string.update_optional_open_store);
            negative.setText(R.string.update_optional_close);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionTaken = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a mandatory prompt reacts here; an optional one can be left freely.
        if (!actionTaken && mandatory) {
            // Left a mandatory update without choosing: go to the home screen
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);

            finish();
        }
    }

    @OnClick(R.id.positive)
    void onPositiveClicked() {
        actionTaken = true;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=it.evvibex.mario"));
        startActivity(marketIntent);
        finish();
    }

    @OnClick(R.id.negative)
    void onNegativeClicked() {
        actionTaken = true;
        finish();
    }
}
