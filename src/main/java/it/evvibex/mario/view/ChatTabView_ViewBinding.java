/*
 * Copies ChatTabView's colour, dimension and drawable resources from a Context straight into the
 * view's package-visible fields; the View-based constructor just passes along the view's own
 * context.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import it.evvibex.mario.R;

public final class ChatTabView_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public ChatTabView_ViewBinding(final ChatTabView target, final View source) {
        this(target, source.getContext());
    }

    @UiThread
    public ChatTabView_ViewBinding(final ChatTabView target, final Context context) {
        final Resources res = context.getResources();
        target.red = ContextCompat.getColor(context, R.color.customer_red);
        target.white = ContextCompat.getColor(context, R.color.customer_white);
        // getDimension returns unrounded pixels as a float, which the view uses for text size and
        // margins.
        target.textSize = res.getDimension(R.dimen.chat_tab_text_size);
        target.circleMargin = res.getDimension(R.dimen.chat_tab_circle_margin);
        target.margin = res.getDimension(R.dimen.chat_tab_margin);
        target.inactiveIcon = ContextCompat.getDrawable(context, R.drawable.icon_tab_chat_not_selected);
        target.activeIcon = ContextCompat.getDrawable(context, R.drawable.icon_tab_chat_selected);
    }

    /**
     * Only resource values are copied and no listeners or view references are kept, so unbinding
     * has nothing to undo.
     */
    @Override
    public void unbind() {
        // Nothing to unbind.
    }

}
