/*
 * Connects the two HelpRequestActivity buttons to its click methods when ButterKnife binds the
 * activity, and removes those listeners again on unbind. Each lookup fails with an error naming
 * the method if the layout lacks the id.
 */
package it.evvibex.mario.customer.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class HelpRequestActivity_ViewBinding implements Unbinder {
    private HelpRequestActivity target;
    private View button;
    private View termsButton;

    @UiThread
    public HelpRequestActivity_ViewBinding(final HelpRequestActivity target, final View source) {
        this.target = target;
        this.button = Utils.findRequiredView(source, R.id.button_text, "method 'onButtonClicked'");
        // DebouncingOnClickListener drops extra clicks that arrive before the next frame, so a
        // double tap fires the handler once.
        this.button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onButtonClicked();
            }
        });
        this.termsButton = Utils.findRequiredView(source, R.id.terms, "method 'onTermsClicked'");
        this.termsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onTermsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once, and a second call throws; clearing the listeners and the
        // target stops the views from holding on to the activity.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.button.setOnClickListener(null);
            this.button = null;
            this.termsButton.setOnClickListener(null);
            this.termsButton = null;
        }
    }
}
