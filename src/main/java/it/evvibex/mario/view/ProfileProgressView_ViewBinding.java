/*
 * Resolves the four colours and the stroke thickness from the context's resources into
 * ProfileProgressView's package-private fields; the View constructor passes on the view's own
 * context. unbind is empty because only plain values are held.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import it.evvibex.mario.R;

public final class ProfileProgressView_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public ProfileProgressView_ViewBinding(ProfileProgressView target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public ProfileProgressView_ViewBinding(ProfileProgressView target, Context context) {
        Resources res = context.getResources();
        target.low = ContextCompat.getColor(context, R.color.settingsProfileLow);
        target.medium = ContextCompat.getColor(context, R.color.settingsProfileMedium);
        target.good = ContextCompat.getColor(context, R.color.settingsProfileGood);
        target.back = ContextCompat.getColor(context, R.color.settingsProfileBack);
        // getDimensionPixelSize rounds to a whole pixel count and gives at least one pixel for a
        // non-zero dimension.
        target.thickness = res.getDimensionPixelSize(R.dimen.settings_progress_thickness);
    }

    @Override
    public void unbind() {
    }
}
