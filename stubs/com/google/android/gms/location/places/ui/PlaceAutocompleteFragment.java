// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocompleteFragment
// (play-services-places, not served by Maven Central). A search field (id
// place_autocomplete_search_input) and a clear button (id place_autocomplete_clear_button); the
// search key looks the typed text up with android.location.Geocoder and reports the first place
// found, or an error Status, to the listener.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        EditText input = new EditText(context);
        input.setId(id(context, "place_autocomplete_search_input"));
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((view, actionId, event) -> {
            search(context, view.getText().toString().trim());
            return true;
        });
        ImageButton clear = new ImageButton(context);
        clear.setId(id(context, "place_autocomplete_clear_button"));
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setOnClickListener(view -> input.setText(""));

        LinearLayout layout = new LinearLayout(context);
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(clear);
        return layout;
    }

    private void search(Context context, String text) {
        if (text.isEmpty()) {
            return;
        }
        Observable.fromCallable(() -> new Geocoder(context).getFromLocationName(text, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> report(text, addresses),
                        error -> {
                            if (listener != null) {
                                listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, error.getMessage()));
                            }
                        });
    }

    private void report(String text, List<Address> addresses) {
        if (listener == null) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + text));
            return;
        }
        Address address = addresses.get(0);
        CharSequence name = address.getLocality() != null ? address.getLocality() : text;
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        listener.onPlaceSelected(new Place() {
            @Override public CharSequence getName() {
                return name;
            }

            @Override public LatLng getLatLng() {
                return latLng;
            }
        });
    }

    /** The app's own id of that name, as the layouts that hold this fragment look the views up by it. */
    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? View.NO_ID : id;
    }
}
