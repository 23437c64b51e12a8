/*
 * Hosts one filter screen chosen by an int extra. createIntent stores the code, and onCreate sets
 * up the toolbar and builds the filters component. On a fresh start only, onCreate then adds the
 * matching fragment. The activity also hands the component out through get().
 */
package it.evvibex.mario.view.worker.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.view.BaseActivity;

public final class FiltersActivity extends BaseActivity implements Supplier {
    /**
     * Intent extra key for the screen code: 0 is requests, 1 is active quotes and 2 is archived
     * quotes.
     */
    private static final String SCREEN = "FiltersActivity-screen";
    private FiltersComponent filtersComponent;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView title;


    public static Intent createIntent(Context caller, int screenCode) {
        Intent intent = new Intent(caller, FiltersActivity.class);
        return intent.putExtra(SCREEN, screenCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_filters);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Built before setupFragment adds a fragment, so get() already returns the component once
        // a fragment is present.
        initInjector();
        // On recreation savedInstanceState is non-null and no fragment is replaced, which leaves
        // the one restored by the fragment manager.
        setupFragment(savedInstanceState == null);
    }

    private void setupFragment(boolean useDefault) {
        setTitle(R.string.title_filters);

        if (useDefault) {
            // A missing extra reads as -1 and, like any other unknown code, is logged and closes
            // the activity.
            switch (getIntent().getIntExtra(SCREEN, -1)) {
                case 0:
                    replaceFragmentNow(R.id.fragment_container, RequestsFilterFragment.newInstance());
                    break;

                case 1:
                    replaceFragmentNow(R.id.fragment_container, ActiveQuotesFilterFragment.newInstance());
                    break;

                case 2:
                    replaceFragmentNow(R.id.fragment_container, ArchivedQuotesFilterFragment.newInstance());
                    break;

                default:
                    Utils2.logError("FiltersActivity", "Unknown screen code for filters!");
                    finish();
                    break;
            }
        }
    }

    private void initInjector() {
        filtersComponent = DaggerFiltersComponent.builder()
                .appComponent(getComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override public Object get() {
        return getFiltersComponent();
    }

    /**
     * title is null until the toolbar views are bound and again after unbinding; calls made in
     * that window are ignored.
     */
    @Override
    public void setTitle(CharSequence text) {
        if (title != null) title.setText(text);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (title != null) title.setText(resId);
    }

    public FiltersComponent getFiltersComponent() {
        return filtersComponent;
    }
}
