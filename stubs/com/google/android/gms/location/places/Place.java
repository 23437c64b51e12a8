// Stand-in for com.google.android.gms.location.places.Place (play-services-places, not served by
// Maven Central): a place found by the stand-in PlaceAutocompleteFragment.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    LatLng getLatLng();
}
