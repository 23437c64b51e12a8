/*
 * Hosts the templates screen: onCreate reads the expectations extra, builds the TemplatesComponent
 * and, on a first launch, shows the list fragment. Its fragments fetch that component to inject
 * TitleSetter and Navigator. These act on this activity to set the toolbar title, open the editor
 * on the back stack, go back, or finish with the chosen text as the result when the caller expects
 * an answer.
 */
package it.evvibex.mario.view.templates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import it.evvibex.mario.R;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.model.net.PrefilledAnswer;
import it.evvibex.mario.view.BaseActivity;

import javax.inject.Inject;

/**
 * Activity listing user templates.
 */
public final class TemplatesActivity extends BaseActivity implements Supplier {

    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private TemplatesInjector component;
    private boolean expectations;

    public static Intent createIntent(final Context context) {
        return new Intent(context, TemplatesActivity.class);
    }

    /**
     * With expectations true, selecting or saving a template finishes the activity with its text
     * instead of going back.
     */
    public static Intent createIntentWithExpectations(final Context context, final boolean expectations) {
        return createIntent(context).putExtra("expectations", expectations);
    }

    /**
     * Reads the text set by Navigator.returnAnswer; for example, a template saved with text
     * "Thanks" yields "Thanks", and a null intent yields null.
     */
    public static @Nullable String getAnswer(final @Nullable Intent intent) {
        return intent == null ? null : intent.getStringExtra("answer");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_templates);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_dark);
        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());

        // Read before showInitialFragment, which passes it on as the list's selectable flag; a
        // missing extra means false.
        expectations = getIntent().getBooleanExtra("expectations", false);

        // Built before the list fragment is added, since the fragments request a TemplatesInjector
        // in onActivityCreated.
        injectDependencies();
        showInitialFragment(savedInstanceState == null);
    }

    private void showInitialFragment(final boolean isFirstLaunch) {
        setTitle(R.string.settings_templates);
        // On recreation the fragment manager restores the previous fragments, so adding the list
        // again would stack a duplicate.
        if (isFirstLaunch) {
            replaceFragmentNow(R.id.fragment_container, TemplatesListFragment.newInstance(expectations));
        }
    }

    private void injectDependencies() {
        component = TemplatesComponent
                .builder()
                .setAppComponent(getComponent())
                .setModule(new ActivityModule(this))
                .build();
    }

    @Override
    public void setTitle(final CharSequence title) {
        // The toolbar TextView may not be bound yet, so null is skipped.
        if (this.title != null) this.title.setText(title);
    }

    @Override
    public void setTitle(final @StringRes int titleId) {
        if (title != null) title.setText(titleId);
    }

    @Override
    public Object get() {
        return getTemplatesComponent();
    }

    public TemplatesInjector getTemplatesComponent() {
        return component;
    }

    /**
     * Helper class to set title.
     */
    static final class TitleSetter {

        private final TemplatesActivity activity;

        @Inject
        TitleSetter(final TemplatesActivity activity) {
            this.activity = activity;
        }

        public void showTitle(final @StringRes int titleId) {
            activity.setTitle(titleId);
        }
    }

    /**
     * Helper class to perform navigation between fragments.
     */
    static final class Navigator {

        private final TemplatesActivity activity;

        @Inject
        Navigator(final TemplatesActivity activity) {
            this.activity = activity;
        }

        void showEditor(final @Nullable PrefilledAnswer answer) {
            activity.replaceFragmentWithBackStack(R.id.fragment_container, TemplateEditorFragment.newInstance(answer));
        }

        void navigateBack() {
            activity.onBackPressed();
        }

        /**
         * The answer's text, not the whole answer, goes into the result.
         */
        void returnAnswer(final PrefilledAnswer answer) {
            if (activity.expectations) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("answer", answer.getText()));
                activity.finish();
            } else {
                activity.onBackPressed();
            }
        }
    }
}
