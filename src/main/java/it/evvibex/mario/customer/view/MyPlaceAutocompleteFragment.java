/*
 * PlaceAutocompleteFragment that runs an optional callback after the standard handling of every
 * activity result, cancellations included.
 */
package it.evvibex.mario.customer.view;

import android.content.Intent;

import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;

public class MyPlaceAutocompleteFragment extends PlaceAutocompleteFragment {
    private Runnable resultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.resultCallback != null) {
            this.resultCallback.run();
        }
    }
}
