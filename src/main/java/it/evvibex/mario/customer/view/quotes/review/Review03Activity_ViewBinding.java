/*
 * Connects Review03Activity to its inflated layout: the constructor looks up the text field and
 * counter by id and attaches click listeners to the back and confirm views, and unbind undoes all
 * of it. The required lookups throw when a view is absent, so the layout must contain all four
 * ids.
 */
package it.evvibex.mario.customer.view.quotes.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public class Review03Activity_ViewBinding implements Unbinder {
    private Review03Activity target;
    private View backView;
    private View confirmView;

    @UiThread
    public Review03Activity_ViewBinding(Review03Activity target, View source) {
        this.target = target;

        target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
        target.charCount = Utils.findRequiredViewAsType(source, R.id.charCount, "field 'charCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackButtonPressed'");
        backView = view;
        // The debouncing listener ignores clicks that follow too closely on a previous one, so a
        // double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmButtonClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Review03Activity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views and
        // listeners that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edittext = null;
        target.charCount = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
