/*
 * Binds ModalWebActivity's title, toolbar and WebView, failing with a named message if any is
 * missing or of the wrong type, and sends clicks on both the close and info views to the one
 * onClick method, which switches on the view id. Both clicked views are kept so unbind can remove
 * their listeners; unbind also drops the activity's view references and throws if called twice.
 */
package it.evvibex.mario.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class ModalWebActivity_ViewBinding implements Unbinder {
    
    private ModalWebActivity target;
    private View closeView;
    private View infoView;

    @UiThread
    public ModalWebActivity_ViewBinding(final ModalWebActivity target, final View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        // Each listener passes along the clicked view itself, which onClick needs to tell close
        // from info.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.info, "method 'onClick'");
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ModalWebActivity fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        fragment.title = null;
        fragment.toolbar = null;
        fragment.webview = null;
        closeView.setOnClickListener(null);
        closeView = null;
        infoView.setOnClickListener(null);
        infoView = null;
    }

}
