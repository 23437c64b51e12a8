/*
 * Hosts the quote screen: it takes either a parceled WorkerQuote or only a quote id from the
 * launching intent and, on first creation, puts a QuoteDetailsFragment for it into the fragment
 * container. onCreate builds a Dagger component from the app component and a module holding this
 * activity before it adds the fragment, and fragments fetch that component through the Supplier
 * method get() to inject themselves. The nested QuoteViewPresenter and QuoteNavigator are injected
 * into fragments and forward to this activity, so fragments can change the custom toolbar's title
 * and action button or start other screens without holding the activity themselves.
 */
package it.evvibex.mario.view.worker.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import it.evvibex.mario.R;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.GalleryActivity;
import it.evvibex.mario.view.RetryAction;
import it.evvibex.mario.view.worker.ChatActivity;
import it.evvibex.mario.view.worker.WorkerActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public final class QuoteActivity extends BaseActivity implements Supplier {

    /**
     * Set by initComponent in onCreate; null before then, so get() and getQuoteComponent() only
     * have a value afterwards.
     */
    private QuoteFragmentInjector component;

    @BindView(R.id.toolbar_action)
    View toolbarAction;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    /**
     * Stays null when the activity was started with createIntentWithQuoteId, since that intent
     * carries no "quote" extra.
     */
    private WorkerQuote quote;

    /**
     * The quote is wrapped with Parceler under the key "quote"; onCreate and loadQuoteFragment
     * unwrap it from that same key.
     */
    public static Intent createIntent(Context context, final WorkerQuote quote) {
        return new Intent(context, QuoteActivity.class)
                .putExtra("quote", Parcels.wrap(quote));
    }

    /**
     * Carries only the id under "quoteId"; with no "quote" extra, loadQuoteFragment builds the
     * fragment from this id and the fragment fetches the quote itself.
     */
    public static Intent createIntentWithQuoteId(Context context, final String quoteId) {
        return new Intent(context, QuoteActivity.class)
                .putExtra("quoteId", quoteId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_quote);

        if (quote == null) {
            this.quote = Parcels.unwrap(getIntent().getParcelableExtra("quote"));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        // The toolbar's back arrow goes through onBackPressed, so the task-root rule below applies
        // to it as well.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        initComponent();

        loadQuoteFragment(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // As task root, open the worker screen instead of going back
        if (isTaskRoot()) {
            // When nothing lies below this screen in the task, such as when it was opened straight
            // from outside the app, Back starts the worker screen and does not pop this activity.
            startActivity(WorkerActivity.newIntent(this));
        } else {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // A fragment that implements RetryAction gets retry() before the normal back handling
            // pops it or closes the activity.
            if (currentFragment instanceof RetryAction) {
                ((RetryAction) currentFragment).retry();
            }
            super.onBackPressed();
        }
    }

    /**
     * Both setTitle overrides write into the custom title TextView in the layout, not into the
     * action bar's own title.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        title.setText(resId);
    }

    public void showToolbarAction() {
        toolbarAction.setVisibility(View.VISIBLE);
    }

    public void hideToolbarAction() {
        toolbarAction.setVisibility(View.GONE);
    }

    /**
     * Skips the call when the action view is not bound, so a listener set then is simply dropped.
     */
    void setToolbarActionListener(View.OnClickListener listener) {
        if (toolbarAction != null) {
            toolbarAction.setOnClickListener(listener);
        }
    }

    /**
     * Supplier entry point: fragments look up the QuoteFragmentInjector through this to inject
     * their dependencies.
     */
    @Override
    public Object get() {
        return getQuoteComponent();
    }

    private void initComponent() {
        component = DaggerQuoteComponent
                .builder()
                .setAppComponent(getComponent())
                .setActivityModule(new QuoteActivityModule(this))
                .build();
    }

    private void loadQuoteFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        // A null result means the intent carried only a quote id, so the fragment is created from
        // that id; e.g. an intent from createIntentWithQuoteId takes the first branch.
        final WorkerQuote quote = Parcels.unwrap(getIntent().getParcelableExtra("quote"));
        if (quote == null) {
            replaceFragmentNow(R.id.fragment_container, QuoteDetailsFragment.newInstanceWithQuoteId(getIntent().getStringExtra("quoteId")));
        } else {
            replaceFragmentNow(R.id.fragment_container, QuoteDetailsFragment.newInstance(quote));
        }
    }

    public QuoteFragmentInjector getQuoteComponent() {
        return component;
    }

    /**
     * Forwards each toolbar change to the activity, so an injected fragment can set the title,
     * show or hide the action button and attach its click listener.
     */
    static final class QuoteViewPresenter {

        private QuoteActivity activity;

        @Inject
        QuoteViewPresenter(QuoteActivity activity) {
            this.activity = activity;
        }

        void setTitle(String title) {
            activity.setTitle(title);
        }

        void setTitleRes(@StringRes int titleRes) {
            activity.setTitle(titleRes);
        }

        void showToolbarAction() {
            activity.showToolbarAction();
        }

        void hideToolbarAction() {
            activity.hideToolbarAction();
        }

        void setToolbarActionListener(View.OnClickListener listener) {
            activity.setToolbarActionListener(listener);
        }
    }

    /**
     * Turns fragment requests into screen changes on the host activity: the gallery, the quote
     * note, the chat screen, or closing the quote screen.
     */
    static final class QuoteNavigator {

        private QuoteActivity activity;

        @Inject
        QuoteNavigator(QuoteActivity activity) {
            this.activity = activity;
        }

        public void openGallery(List<String> images) {
            activity.startActivity(GalleryActivity.createIntent(activity, images));
        }

        public void showQuoteNote(String quoteId, String workerNote) {
            // Added with a back stack, so Back from the note returns to the details fragment.
            activity.replaceFragmentWithBackStack(R.id.fragment_container, QuoteNoteFragment.newInstance(quoteId, workerNote));
        }

        public void openChat(String exchangeId, String customerEmail, String workerEmail) {
            // Participants go in a fixed order (exchange id, customer id, worker id), and that
            // order is what ChatActivity receives.
            List<String> chatParticipants = new ArrayList<>();
            chatParticipants.add(exchangeId);
            chatParticipants.add(customerEmail);
            chatParticipants.add(workerEmail);
            activity.startActivity(ChatActivity.createIntentWithParticipants(activity, chatParticipants));
        }

        void close() {
            activity.finish();
        }
    }
}
