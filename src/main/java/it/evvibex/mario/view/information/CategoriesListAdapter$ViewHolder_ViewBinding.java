/*
 * Connects a CategoriesListAdapter.ViewHolder to its row view. The constructor fills the holder's
 * text and tumbler fields from the row, and unbind sets them back to null.
 */
package it.evvibex.mario.view.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class CategoriesListAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private CategoriesListAdapter.ViewHolder holder;
  
  @UiThread
  public CategoriesListAdapter$ViewHolder_ViewBinding(CategoriesListAdapter.ViewHolder target, View source)
  {
    // The holder is kept so unbind can reach it. Setting it to null afterwards marks the binding
    // as cleared, so a second unbind throws.
    this.holder = target;
    target.text = Utils.findRequiredViewAsType(source, R.id.item_condition_text, "field 'text'", TextView.class);
    target.tumbler = Utils.findRequiredViewAsType(source, R.id.item_condition_switch, "field 'tumbler'", Switch.class);
  }
  
  public void unbind()
  {
    CategoriesListAdapter.ViewHolder target = this.holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    target.text = null;
    target.tumbler = null;
  }
}
