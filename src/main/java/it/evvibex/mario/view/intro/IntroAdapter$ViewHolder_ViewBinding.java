/*
 * Finds the intro page's image and text views in a source view and assigns them to a ViewHolder; a
 * missing view throws. unbind nulls both fields, and a second call throws because the target is
 * already cleared.
 */
package it.evvibex.mario.view.intro;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class IntroAdapter$ViewHolder_ViewBinding implements Unbinder {

  private IntroAdapter.ViewHolder target;

  @UiThread
  public IntroAdapter$ViewHolder_ViewBinding(IntroAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.intro_item_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.intro_item_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroAdapter.ViewHolder target = this.target;
    // Guards against double unbinding; the target is forgotten before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }

}
