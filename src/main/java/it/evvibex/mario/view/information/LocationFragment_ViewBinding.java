/*
 * Fills LocationFragment's view fields from an inflated layout and routes the radius button's
 * clicks to onButtonClicked. unbind undoes both. Every lookup is required, so a missing id or a
 * wrong view type fails in the constructor. unbind clears the target reference first, so a second
 * call throws IllegalStateException.
 */
package it.evvibex.mario.view.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  private View buttonView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    target.bar = Utils.findRequiredViewAsType(source, R.id.radius_bar, "field 'bar'", SeekBar.class);
    target.radius = Utils.findRequiredViewAsType(source, R.id.radius_radius, "field 'radius'", TextView.class);
    target.searchLocker = Utils.findRequiredView(source, R.id.search_locker, "field 'searchLocker'");
    // The button view is looked up once and used both for the typed field and for the click
    // listener. buttonView keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.radius_button, "field 'button' and method 'onButtonClicked'");
    target.button = Utils.castView(view, R.id.radius_button, "field 'button'", TextView.class);
    buttonView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one that was just handled, so
    // rapid taps call onButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.place_autocomplete_search_input, "field 'city'", EditText.class);
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // A null target means unbind already ran, so this check rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.radius = null;
    target.searchLocker = null;
    target.button = null;
    target.city = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
