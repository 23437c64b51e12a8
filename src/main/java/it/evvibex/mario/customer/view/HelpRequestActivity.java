/*
 * Screen offering a phone assistance call and a link to the terms. The number is read once from
 * app preferences in onCreate. ButterKnife binds the two buttons after the layout is set.
 */
package it.evvibex.mario.customer.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.view.settings.TermsActivity;

public final class HelpRequestActivity extends Activity {
    private String phoneNumber;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_request);
        this.phoneNumber = App.getAppComponent(this).appPreferences().getAssistenzaCasaPhoneNumber();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_text)
    public void onButtonClicked() {
        // With no stored number the button does nothing.
        if (Utils2.isEmptyText(this.phoneNumber)) {
            return;
        }
        // ACTION_DIAL opens the dialer prefilled with the number without placing the call, so no
        // call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", this.phoneNumber, null)));
    }

    @OnClick(R.id.terms)
    public void onTermsClicked() {
        startActivity(TermsActivity.createIntent(this));
    }
}
