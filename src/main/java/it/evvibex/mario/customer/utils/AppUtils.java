package it.evvibex.mario.customer.utils;

import android.location.Location;

import java.io.IOException;
import java.text.DecimalFormat;

import retrofit2.Response;

public class AppUtils {

    /**
     * The raw error body of an unsuccessful response; null when there is none.
     */
    public static String readErrorBody(Response response) throws IOException {
        return response.errorBody() == null ? null : response.errorBody().string();
    }

    /**
     * Up to two decimals, none for whole numbers: 50.0 gives "50", 4.25 gives "4.25".
     */
    public static String formatNumber(Number number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * Straight-line distance between two points in kilometres.
     */
    public static Float distanceKm(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0] / 1000f;
    }
}
