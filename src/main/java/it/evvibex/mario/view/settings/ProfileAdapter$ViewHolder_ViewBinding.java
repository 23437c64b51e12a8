/*
 * Binds the three views of a profile row into a ProfileAdapter.ViewHolder and releases them again.
 * The constructor looks up each view by id in the inflated row and stores it in the matching
 * holder field. unbind sets those fields back to null and can run only once per binding.
 */
package it.evvibex.mario.view.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class ProfileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileAdapter.ViewHolder target;

  @UiThread
  public ProfileAdapter$ViewHolder_ViewBinding(ProfileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or if the view found has a different type,
    // so renaming an id in item_profile breaks binding here.
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_profile_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.item_profile_text, "field 'text'", TextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.item_profile_status, "field 'statusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileAdapter.ViewHolder target = this.target;
    // The target field doubles as the "still bound" flag, so a second unbind call fails here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.statusIcon = null;
  }
}
