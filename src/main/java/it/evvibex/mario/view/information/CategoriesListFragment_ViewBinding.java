/*
 * Connects the fragment's list field to the ListView in its layout and clears it again on unbind.
 * Once unbind has run, the fragment reference is null, so a second unbind throws instead of
 * clearing twice.
 */
package it.evvibex.mario.view.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class CategoriesListFragment_ViewBinding
  implements Unbinder
{
  private CategoriesListFragment fragment;
  
  @UiThread
  public CategoriesListFragment_ViewBinding(CategoriesListFragment target, View source)
  {
    this.fragment = target;
    target.list = Utils.findRequiredViewAsType(source, R.id.categories_list_list, "field 'list'", ListView.class);
  }
  
  public void unbind()
  {
    CategoriesListFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    target.list = null;
  }
}
