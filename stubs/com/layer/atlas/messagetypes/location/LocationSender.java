// Stand-in for Layer Atlas (com.layer.atlas): sends the device's last known location as a
// "location/coordinate" message ({"lat","lon"}), asking for the location permission first if needed.
package com.layer.atlas.messagetypes.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.JsonObject;
import com.layer.atlas.messagetypes.AttachmentSender;

import java.nio.charset.StandardCharsets;

public class LocationSender extends AttachmentSender {

    static final String MIME_TYPE = "location/coordinate";
    static final int REQUEST_CODE = 0x4C03;

    private final Activity activity;

    public LocationSender(String title, Integer icon, Activity activity) {
        super(title, icon);
        this.activity = activity;
    }

    @Override
    public boolean requestSend() {
        if (getConversation() == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            return true;
        }
        return sendLastLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendLastLocation();
        }
    }

    /** The newest fix of the enabled providers; false when there is none. */
    @SuppressLint("MissingPermission")
    private boolean sendLastLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            Log.w("LocationSender", "No known location");
            return false;
        }
        JsonObject coordinate = new JsonObject();
        coordinate.addProperty("lat", best.getLatitude());
        coordinate.addProperty("lon", best.getLongitude());
        return send(getLayerClient().newMessage(getLayerClient().newMessagePart(MIME_TYPE, coordinate.toString().getBytes(StandardCharsets.UTF_8))));
    }
}
