/*
 * Uses ButterKnife to link QuoteNoteFragment's note field to its EditText, and clears that field
 * on unbind.
 */
package it.evvibex.mario.view.worker.quote;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class QuoteNoteFragment_ViewBinding implements Unbinder {
  private QuoteNoteFragment target;

  @UiThread
  public QuoteNoteFragment_ViewBinding(QuoteNoteFragment target, View source) {
    this.target = target;

    // A missing id or a view that is not an EditText throws IllegalStateException.
    target.note = Utils.findRequiredViewAsType(source, R.id.quote_note, "field 'note'", EditText.class);
  }

  @Override
  public void unbind() {
    QuoteNoteFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note = null;
  }
}
