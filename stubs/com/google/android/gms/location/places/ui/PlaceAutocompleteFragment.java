// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocompleteFragment
// (play-services-places, not served by Maven Central). A search field (id
// place_autocomplete_search_input) and a clear button (id place_autocomplete_clear_button); the
// search key looks the typed text up with the Geocoding web service (at the "mario.backend.url"
// setting when set, as the app's other Google web-service calls) and reports the first place
// found, or an error Status, to the listener.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unlike the library fragment, whose search field opens the Places autocomplete screen when tapped
 * and reports the place picked there, the field in this stub takes typed text. Any editor action
 * on it geocodes that text on an io thread, then hands the first result, or an error Status, to
 * the listener on the main thread.
 */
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
            search(view.getText().toString().trim());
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

    private void search(String text) {
        if (text.isEmpty()) {
            return;
        }
        String url = System.getProperty("mario.backend.url", "https://maps.googleapis.com/")
                + "maps/api/geocode/json?address=" + Uri.encode(text);
        Observable.fromCallable(() -> {
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                        return new JsonParser().parse(response.body().string()).getAsJsonObject();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> report(text, reply),
                        error -> {
                            if (listener != null) {
                                listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, error.getMessage()));
                            }
                        });
    }

    /** The place is named after the result's locality, else after the text typed. */
    private void report(String text, JsonObject reply) {
        if (listener == null) {
            return;
        }
        JsonArray results = reply.getAsJsonArray("results");
        if (results == null || results.size() == 0) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + text));
            return;
        }
        JsonObject result = results.get(0).getAsJsonObject();
        String locality = text;
        for (JsonElement component : result.getAsJsonArray("address_components")) {
            if (component.getAsJsonObject().getAsJsonArray("types").toString().contains("\"locality\"")) {
                locality = component.getAsJsonObject().get("long_name").getAsString();
            }
        }
        CharSequence name = locality;
        JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
        LatLng latLng = new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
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
