package it.evvibex.mario.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import it.evvibex.mario.app.di.Supplier;

/**
 * Base class for fragments. Fragments retain their instance, restore and save their state and keep
 * the context they were last attached to.
 */
public abstract class BaseFragment extends Fragment {

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields persist while the activity and
        // views are recreated.
        setRetainInstance(true);
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected <C> C getComponent(Class<C> componentType) {
        // The host activity must implement Supplier, and its component must be of componentType,
        // or a ClassCastException is thrown.
        final Supplier componentSupplier = (Supplier) getActivity();
        return componentType.cast(componentSupplier.get());
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // State is restored only after the host activity has finished onCreate.
        super.onActivityCreated(savedInstanceState);
        //Restore the saved state into this fragment.
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //Save the state of this fragment into the outgoing bundle.
        icepick.Icepick.saveInstanceState(this, savedInstanceState);
    }

    @Override
    public Context getContext() {
        // After detaching, this still returns the last attached context. It falls back to the
        // framework value only if none was seen.
        return context == null ? super.getContext() : context;
    }
}
