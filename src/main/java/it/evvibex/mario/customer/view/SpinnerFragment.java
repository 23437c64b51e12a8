/*
 * Fragment counterpart of the activity spinner helpers: showSpinner finds spinnerLayout inside the
 * given view on first use and caches it. hideSpinner does nothing until that has happened.
 */
package it.evvibex.mario.customer.view;

import android.support.v4.app.Fragment;
import android.view.View;

import it.evvibex.mario.R;

public class SpinnerFragment extends Fragment {
    public View spinnerLayout;

    public void showSpinner(View contextView) {
        if (spinnerLayout == null) {
            this.spinnerLayout = contextView.findViewById(R.id.spinnerLayout);
        }
        if (this.spinnerLayout != null) {
            this.spinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideSpinner() {
        if (this.spinnerLayout != null) {
            this.spinnerLayout.setVisibility(View.GONE);
        }
    }
}
