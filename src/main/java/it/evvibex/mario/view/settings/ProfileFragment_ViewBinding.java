/*
 * Connects ProfileFragment's fields to the views of its inflated layout and wires the photo's
 * clicks to onPhotoClicked. The constructor resolves every view by id, reads the border color from
 * resources, and keeps the photo view so unbind can remove its listener. unbind then nulls every
 * view field, which is what the fragment's null checks meet after onDestroyView.
 */
package it.evvibex.mario.view.settings;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;
import it.evvibex.mario.view.ProfileProgressView;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View photoView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The view is resolved once and then cast because it serves as both the photo field and the
    // click target. The message names both uses for the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.profile_photo, "field 'photo' and method 'onPhotoClicked'");
    target.photo = Utils.castView(view, R.id.profile_photo, "field 'photo'", ImageView.class);
    photoView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a quick double
    // tap starts the photo picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
    target.nameText = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameText'", TextView.class);
    target.progressLayout = Utils.findRequiredView(source, R.id.profile_progress_layout, "field 'progressLayout'");
    target.progressText = Utils.findRequiredViewAsType(source, R.id.profile_progress_text, "field 'progressText'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.profile_progress, "field 'progress'", ProfileProgressView.class);
    target.hintLayout = Utils.findRequiredView(source, R.id.profile_hint, "field 'hintLayout'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.profile_list_layout, "field 'layout'", LinearLayout.class);
    Context context = source.getContext();
    // The color is resolved from the source view's context at bind time. It is a plain int, so
    // unbind leaves it untouched.
    target.photoBorderColor = ContextCompat.getColor(context, R.color.settingsProfilePhotoBorder);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.photo = null;
    target.nameText = null;
    target.progressLayout = null;
    target.progressText = null;
    target.progress = null;
    target.hintLayout = null;
    target.layout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment along with
    // the view.
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
