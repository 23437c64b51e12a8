/*
 * Binds StartActivity's three icon fields and wires clicks on the customer and worker layouts to
 * their handler methods, then reverses all of it in unbind. The constructor needs every listed id
 * to be present in the source view, and unbind may run only once.
 */
package it.evvibex.mario.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class StartActivity_ViewBinding implements Unbinder {

    private StartActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View customerLayout;
    private View workerLayout;

    @UiThread
    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // error message names the field given here.
        target.customerIcon = Utils.findRequiredViewAsType(source, R.id.start_customer, "field 'customerIcon'", ImageView.class);
        target.workerIcon = Utils.findRequiredViewAsType(source, R.id.start_worker, "field 'workerIcon'", ImageView.class);
        target.logoIcon = Utils.findRequiredViewAsType(source, R.id.start_mini_logo, "field 'logoIcon'", ImageView.class);
        View customerView = Utils.findRequiredView(source, R.id.start_customer_layout, "method 'onCustomerLayoutClicked'");
        customerLayout = customerView;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a
        // double tap runs the handler once.
        customerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCustomerLayoutClicked();
            }
        });
        View workerView = Utils.findRequiredView(source, R.id.start_worker_layout, "method 'onWorkerLayoutClicked'");
        workerLayout = workerView;
        workerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWorkerLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final StartActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.customerIcon = null;
        target.workerIcon = null;
        target.logoIcon = null;

        customerLayout.setOnClickListener(null);
        customerLayout = null;
        workerLayout.setOnClickListener(null);
        workerLayout = null;
    }

}
