package it.evvibex.mario.customer.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Process-wide customer state: the last known position (refreshed by the home screen) and the
 * request counts of the last fetch (written by RequestPartitioner).
 */
public class CurrentLocation {

    public static int activeRequestsCount;
    public static int historyRequestsCount;

    private static LatLng latLng;

    public static LatLng getLatLng() {
        return latLng;
    }

    public static void setLatLng(LatLng latLng) {
        CurrentLocation.latLng = latLng;
    }
}
