/*
 * Keeps the chosen center and radius for the location screen and mirrors them on a GoogleMap and a
 * LocationView. init loads the saved values for the work area or for filters. onMapReady finds a
 * center, either the stored value or the device location after a permission prompt, and
 * reverse-geocodes it to a city name. setRadius and onPlaceSelected update the state and redraw
 * the circle. save writes center, radius and place name to the matching preferences, posts the
 * work location when not in filter mode, and navigates back. attachView must come first, since
 * every path writes to the view.
 */
package it.evvibex.mario.view.information;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class LocationPresenter {
    @Inject RxPermissions rxPermissions;
    @Inject ReactiveLocationProvider reactiveLocation;
    @Inject MarioApi apiClient;
	@Inject AppPreferences settings;
	private LocationView view;
    private GoogleMap map;
    private boolean forFilters;
    private LatLng selectedLatLng;
    /**
     * In kilometres. init sets it from preferences, or 20 when the stored value is 0, and
     * setRadius sets it to progress * 5 + 5.
     */
    private int radius;
    private String placeName;
    /**
     * Both subscriptions are created in onMapReady and released in stop.
     */
    private Subscription geocodeSubscription;
    private Subscription locationSubscription;

    @Inject public LocationPresenter() {
    }

	public void attachView(@NonNull LocationView view) {
		this.view = view;
	}

	public void init(boolean forFilters) {
        this.forFilters = forFilters;
        this.selectedLatLng = forFilters ? settings.getFilterCenter() : settings.getOperativityCenter();
        this.radius = forFilters ? settings.getFilterRadius() : settings.getOperativityRadius();
        // A stored 0 is treated as nothing saved, so the default is 20 km.
        if (this.radius == 0)
            this.radius = 20;
        // Seek bar progress counts steps of 5 km starting at 5 km
        int rad = (this.radius - 5) / 5;
        // A maximum of 59 steps puts the right end at 59 * 5 + 5 = 300 km.
        view.setMaxRadius(59);
        view.setRadiusProgress(rad);
	}

	public void start() {
	}

    public void pause() {
    }

    public void stop() {
        // Both are set together in onMapReady; unsubscribing an ended one does nothing.
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            geocodeSubscription.unsubscribe();
        }
    }

	public void restoreState(Bundle savedInstanceState) {
    }

	public void saveState(Bundle outState) {
	}

    public void onMapReady(GoogleMap map) {
        this.map = map;

        // The camera starts on a fixed point at zoom 6 before any location is known.
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.9, 12.49), 6));
        Observable<LatLng> locationObservable;
        // With no stored center, the chain asks for ACCESS_FINE_LOCATION and switches the
        // my-location button to match the answer. On a grant it requests at most two
        // balanced-power updates one second apart. A denial yields an empty stream.
        if (selectedLatLng == null) {
            locationObservable = rxPermissions.request(ACCESS_FINE_LOCATION).
                    doOnNext(granted -> {
                        Utils2.logDebug("LocationPresenter", "Location permission: " + granted);
                        map.getUiSettings().setMyLocationButtonEnabled(granted);
                    }).
                    observeOn(AndroidSchedulers.mainThread()).
                    flatMap(granted -> {
                        Observable<Location> location = Observable.empty();
                        if (granted) {
                            LocationRequest request = LocationRequest.create()
                                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                                    .setNumUpdates(2)
                                    .setInterval(1000);
                            location = reactiveLocation.getUpdatedLocation(request);
                        }
                        return location;
                    }).
                    map(location -> new LatLng(location.getLatitude(), location.getLongitude())).
                    cache();
        } else {
            locationObservable = Observable.just(selectedLatLng).cache();
        }

        // Each location is reverse-geocoded to at most one Address. When no location arrives,
        // defaultIfEmpty gives an empty list and nothing reaches the view. Addresses without a
        // locality are dropped, and debounce keeps only the last name when values come within 300
        // ms of each other.
        geocodeSubscription = locationObservable.
                flatMap(latLng -> reactiveLocation.getReverseGeocodeObservable(Locale.ITALY, latLng.latitude, latLng.longitude, 1)).
				defaultIfEmpty(Collections.emptyList()).
                flatMap(Observable::from).
                map(Address::getLocality).
                filter(val -> !Utils2.isEmptyText(val)).
				debounce(300, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(placeName -> {
                    Utils2.logDebug("LocationPresenter", "Reverse geocode: " + placeName);
					this.placeName = placeName;
                    view.showCity(this.placeName);
                }, error -> Utils2.logException("LocationPresenter", "Can not reverse geocode!", error));

        // Each emitted location replaces selectedLatLng and moves the camera, so with two updates
        // the camera moves twice.
        locationSubscription = locationObservable.
                defaultIfEmpty((LatLng)null).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(latLng -> {
                    selectedLatLng = latLng;
                    // Example: a radius of 20 gives zoomForRadius(120) = 16 - log2(120) ≈ 16 -
                    // 6.91 = 9.09.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, zoomForRadius(radius * 6)));
                    drawRadius(selectedLatLng);
                }, error -> Utils2.logException("LocationPresenter", "Can not get location!", error));

        // Returning true consumes marker clicks, which stops the map's default marker behaviour.
        this.map.setOnMarkerClickListener((marker) -> true);
    }

    public void save() {
        // Only the work area is posted, with the radius in metres: 20 km is sent as 20000. With no
        // center the post is skipped, but the preferences below are still written. The request is
        // not awaited.
        if (selectedLatLng != null && !forFilters) {
            apiClient.postWorkLocation(selectedLatLng, radius * 1000).subscribe(
                    postedUser -> Utils2.logDebug("LocationPresenter",
                            String.format(Locale.US, "Posted location: %f,%f Radius: %d (Km)",
                                    selectedLatLng.latitude, selectedLatLng.longitude, radius)),
                    error -> Utils2.logException("LocationPresenter", "Error on post location!", error));
        }

		if (forFilters) {
			settings.setFilterCenter(selectedLatLng);
			settings.setFilterRadius(radius);
			settings.setFilterPlaceName(placeName);
		} else {
			settings.setOperativityCenter(selectedLatLng);
			settings.setOperativityRadius(radius);
			settings.setOperativityPlaceName(placeName);
		}
        view.navigateBack();
    }

    public void setRadius(int progress) {
		// Example: progress 0 gives 5 km, progress 3 gives 20 km and progress 59 gives 300 km.
		radius = progress * 5 + 5;
		view.showRadius(radius);
        // Until the map is ready and a center exists, only the label changes. The draw in
        // onMapReady later uses the current radius.
        if (map != null && selectedLatLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng,
                    zoomForRadius(radius * 6)));
            drawRadius(selectedLatLng);
        }
    }

    public void onPlaceSelected(Place place) {
        Utils2.logDebug("LocationPresenter", "Got place");
		placeName = place.getName().toString();
		view.showCity(placeName);
        selectedLatLng = place.getLatLng();
        if (map != null) {
            // The camera keeps its current zoom here, unlike setRadius, which also zooms.
            map.animateCamera(CameraUpdateFactory.newLatLng(selectedLatLng));
            drawRadius(selectedLatLng);
        }
    }

    public void onPlaceError(Status status) {
        Utils2.logError("LocationPresenter", "Place autocomplete error: " +
                status.getStatusMessage());
    }

    /**
     * The zoom drops by one for each doubling of the argument: 16 - log2(meters). Example: 1024
     * gives 16 - 10 = 6.
     */
    private static float zoomForRadius(double meters) {
        double deltaZoomForRadius = Math.log(meters) / Math.log(2);
        double zoomForRadius = 16 - deltaZoomForRadius;
        return (float) zoomForRadius;
    }

    private void drawRadius (LatLng latLng) {
        // Drawing is skipped while the view has no Context. When it runs, map.clear removes the
        // previous circle and marker, so only one pair is shown.
        Context context = view.getContext();
        if (context != null) {
            map.clear();
            CircleOptions options = new CircleOptions().
                    center(latLng).
                    radius(radius * 1000).
                    fillColor(ContextCompat.getColor(context, R.color.registrationCircleColor)).
                    strokeColor(ContextCompat.getColor(context, R.color.registrationCircleBorderColor)).
                    strokeWidth(context.getResources().getDimension(R.dimen.registration_circle_border_thickness));
            map.addCircle(options);
            map.addMarker(new MarkerOptions().
                    position(latLng).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)).
                    anchor(0.25f, 0.95f));
        }
    }
}
