/*
 * Shows and edits the note of one quote. newInstance stores the quote id and the starting note in
 * the arguments. Once the activity exists, the fragment injects itself, sets up the shared toolbar
 * presenter and fills the text box. On each pause it sends the text to MarioApi if it differs from
 * the starting note.
 */
package it.evvibex.mario.view.worker.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.RetryAction;

import javax.inject.Inject;

public final class QuoteNoteFragment extends BaseFragment implements RetryAction {
  private Unbinder unbinder;

  @BindView(R.id.quote_note)
  EditText note;

  @Inject
  QuoteActivity.QuoteViewPresenter presenter;
  @Inject
  MarioApi repository;
  @Inject
  AnalyticsTracker analytics;

  /**
   * onPause and setupView read these values back by the same keys, "quoteId" and "note".
   */
  public static QuoteNoteFragment newInstance(String quoteId, String note) {
    QuoteNoteFragment fragment = new QuoteNoteFragment();
    Bundle args = new Bundle();
    args.putString("quoteId", quoteId);
    args.putString("note", note);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_note, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onCreateView has already run at this point, so note is bound before setupView writes to it.
    injectDependencies();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Save the note only when it differs from the one passed in
    if (!Utils2.objectsEqual(getArguments().getString("note"), note.getText().toString())) {
      // The text is always compared with the original argument, not the last text saved. An edited
      // note is therefore sent again on every later pause, and failures are only logged.
      repository.updateQuoteNotes(note.getText().toString(), getArguments().getString("quoteId"))
          .subscribe(quote -> Utils2.logDebug("QuoteNoteFragment", "Updated quote: " + quote.getId()), throwable -> Utils2.logException("QuoteNoteFragment", "Can not save note!", throwable));
    }
  }

  @Override
  public void retry() {
    analytics.sendEvent(AnalyticsTracker.workerTapBackToQuoteDetail);
  }

  private void injectDependencies() {
    // Must come before setupView, which uses presenter and analytics.
    getComponent(QuoteFragmentInjector.class).inject(this);
    setupView();
  }

  private void setupView() {
    presenter.setTitle("Note");
    // The note screen has no toolbar action, so its listener is cleared and the action hidden.
    presenter.setToolbarActionListener(null);
    presenter.hideToolbarAction();
    note.setText(getArguments().getString("note"));
    analytics.bindFocusEvent(note, AnalyticsTracker.workerInputNotes);
  }
}
