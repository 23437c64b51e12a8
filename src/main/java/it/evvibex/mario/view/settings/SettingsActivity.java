/*
 * Hosts the settings screens in one fragment container under a toolbar whose back arrow acts like
 * the back key. onCreate reads from the intent which screen to open, builds the SettingsComponent
 * that fragments inject from, and adds the first fragment only on a fresh start. TitleController
 * and NavigationHandler are injected into fragments so they can set the shared title and open
 * other screens or activities. Back presses are first offered to the current fragment if it
 * implements RetryAction, then handled as usual.
 */
package it.evvibex.mario.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import it.evvibex.mario.R;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.RetryAction;
import it.evvibex.mario.view.information.InformationActivity;
import it.evvibex.mario.view.templates.TemplatesActivity;

import javax.inject.Inject;

public final class SettingsActivity extends BaseActivity implements Supplier<SettingsInjector> {

    @BindView(R.id.settings_toolbar)Toolbar toolbar;
    @BindView(R.id.settings_title)TextView title;
    private SettingsInjector component;
    private Integer screenCode;

    @Override
    public SettingsInjector get() {
        return getSettingsComponent();
    }

    public static Intent newIntent(final Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    /**
     * A screenCode of 1 opens the profile screen; any other value, including the 0 default that
     * newIntent leaves, opens the general settings screen.
     */
    public static Intent newIntentForScreen(final Context context, final int screenCode) {
        final Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("screenCode", screenCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_settings);
        // screenCode is a private instance field set only here, so on a new instance it is null
        // and is read from the intent, defaulting to 0 when the extra is absent.
        if (screenCode == null) {
            screenCode = getIntent().getIntExtra("screenCode", 0);
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());

        // The component is built before the first fragment is added so it exists when that
        // fragment injects itself.
        setupComponent();
        showInitialFragment(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the photo picker result belongs to the fragment that started it
        if (9175 == requestCode) {
            // The result is handed straight to the fragment in the container, which checks the
            // result code itself.
            getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container).onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
        // Lets the current fragment react before the default handling pops it or finishes the
        // activity.
        if (fragment instanceof RetryAction) {
            ((RetryAction)fragment).retry();
        }
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        title.setText(resId);
    }

    private void setupComponent() {
        component = SettingsComponent.builder()
                .setAppComponent(getComponent())
                .setActivityModule(new SettingsActivityModule(this))
                .build();
    }

    private void showInitialFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the previous fragment, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            if (screenCode == 1) {
                replaceFragmentNow(R.id.settings_fragment_container, ProfileFragment.newInstance());
            } else {
                replaceFragmentNow(R.id.settings_fragment_container, SettingsFragment.newInstance());
            }
        }
    }

    public SettingsInjector getSettingsComponent() {
        return component;
    }

    static final class TitleController {
        private SettingsActivity activity;

        @Inject
        TitleController(SettingsActivity activity) {
            this.activity = activity;
        }

        void setActivityTitle(@StringRes int resId) {
            activity.setTitle(resId);
        }
    }

    static final class NavigationHandler {
        private final SettingsActivity activity;
        private final AppPreferences userRepository;

        @Inject
        NavigationHandler(SettingsActivity activity, AppPreferences userRepository) {
            this.activity = activity;
            this.userRepository = userRepository;
        }

        void showProfileOrUserFragment() {
            // Workers get the profile screen and everyone else gets UserFragment. The fragment is
            // added to the back stack, so back returns to the previous settings screen.
            final Fragment fragment = userRepository.isWorker()
                    ? ProfileFragment.newInstance() : UserFragment.newInstance();
            activity.replaceFragmentWithBackStack(R.id.settings_fragment_container, fragment);
        }

        public void openWorkArea() {
            // The int passed to InformationActivity selects which of its screens opens. The two
            // newIntentForView variants open screen 1, like openConditions, and also pass a layout
            // id within it.
            activity.startActivity(InformationActivity.newIntentForScreen(activity, 0));
        }

        public void openConditions() {
            activity.startActivity(InformationActivity.newIntentForScreen(activity, 1));
        }

        public void openConditionsDays() {
            activity.startActivity(InformationActivity.newIntentForView(activity, 1,
                    R.id.conditions_days_layout));
        }

        public void openConditionsExitCost() {
            activity.startActivity(InformationActivity.newIntentForView(activity, 1,
                    R.id.conditions_exit_cost_layout));
        }

        public void openCompany() {
            activity.startActivity(InformationActivity.newIntentForScreen(activity, 2));
        }

        public void openTemplates() {
            activity.startActivity(TemplatesActivity.createIntent(activity));
        }
    }
}
