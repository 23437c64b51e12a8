/*
 * Opens a screen holding the terms layout, with a toolbar set as the action bar; createIntent is
 * how SettingsFragment starts it.
 */
package it.evvibex.mario.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import it.evvibex.mario.R;
import it.evvibex.mario.view.BaseActivity;

/**
 * Shows the terms and conditions of the service.
 */
public final class TermsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, TermsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon gives the toolbar a back arrow, and clicking it acts like the back
        // key.
        toolbar.setNavigationIcon(R.drawable.back_dark);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        setTitle(R.string.customer_terms);
    }
}
