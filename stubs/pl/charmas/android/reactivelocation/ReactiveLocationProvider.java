// Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider (Android-ReactiveLocation,
// not served by Maven Central). Locations come from Android's LocationManager and addresses from
// android.location.Geocoder instead of Google Play services.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Emitter;
import rx.Observable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The newest last known location among the enabled providers; completes empty when none has one. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(() -> {
            LocationManager manager = locationManager();
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best == null ? Observable.<Location>empty() : Observable.just(best);
        });
    }

    /**
     * Location updates from GPS for high accuracy, else from the network provider (each falls back to
     * the other when disabled), at the request's interval, stopping after its number of updates.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.<Location>create(emitter -> {
            LocationManager manager = locationManager();
            boolean highAccuracy = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
            String preferred = highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            String other = highAccuracy ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            String provider = manager.isProviderEnabled(preferred) ? preferred
                    : manager.isProviderEnabled(other) ? other : null;
            if (provider == null) {
                emitter.onError(new IllegalStateException("No location provider is enabled"));
                return;
            }
            LocationListener listener = new LocationListener() {
                @Override public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                @Override public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override public void onProviderEnabled(String provider) {
                }

                @Override public void onProviderDisabled(String provider) {
                }
            };
            emitter.setCancellation(() -> manager.removeUpdates(listener));
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, Looper.getMainLooper());
        }, Emitter.BackpressureMode.BUFFER).take(request.getNumUpdates());
    }

    /** Blocks the subscribing thread on the Geocoder; emits an empty list when it finds nothing. */
    public Observable<List<Address>> getReverseGeocodeObservable(Locale locale, double latitude, double longitude,
                                                                 int maxResults) {
        return Observable.fromCallable(() -> {
            List<Address> addresses = new Geocoder(context, locale).getFromLocation(latitude, longitude, maxResults);
            return addresses == null ? Collections.<Address>emptyList() : addresses;
        });
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
