/*
 * Turns a LatLng into a FormattedAddress by reverse geocoding over HTTP on a background thread.
 * execute passes the coordinate to doInBackground, which calls reverseGeocode. That method builds
 * a restricted OkHttp client, fetches JSON from the geocode endpoint, parses it with Gson and
 * copies the first result's components. onPostExecute then hands the address, or null on failure,
 * to the callback if it is still reachable.
 */
package it.evvibex.mario.customer.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import it.evvibex.mario.customer.api.responses.GeocodedAddressResponse;
import it.evvibex.mario.customer.callbacks.AddressCallback;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.model.vo.GeocodedAddress;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.DebugLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class CurrentLocationTask extends AsyncTask<LatLng, Integer, FormattedAddress> {

	/**
	 * Held weakly so a pending request does not keep the callback's owner alive; onPostExecute
	 * skips delivery once the callback has been collected.
	 */
	WeakReference<AddressCallback> callbackRef;
	WeakReference<Context> contextRef;

	public CurrentLocationTask(WeakReference<AddressCallback> callbackRef, WeakReference<Context> contextRef) {
		this.callbackRef = callbackRef;
		this.contextRef = contextRef;
	}

	@Override
	protected FormattedAddress doInBackground(LatLng... locations) {
		// Only the first coordinate is geocoded; any extra arguments are ignored.
		return reverseGeocode(locations[0]);
	}

	@Override
	protected void onPostExecute(FormattedAddress formattedAddress) {
		if(this.callbackRef != null && this.callbackRef.get() != null)
			callbackRef.get().onAddress(formattedAddress);
	}

	public FormattedAddress reverseGeocode(LatLng latLng) {
		FormattedAddress formattedAddress = null;

		final OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Restrict the client to these TLS versions and cipher suites
		ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
				.tlsVersions(TlsVersion.TLS_1_2)
				.cipherSuites(
						CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
						CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
						CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
						CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
						CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
						CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
						CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
						CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
						CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
						CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
				.build();

		// As the only TLS spec, this permits no fallback, so a server without TLS 1.2 and one of
		// these suites fails the handshake. CLEARTEXT serves only a plain-http mario.backend.url.
		builder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT));
		final OkHttpClient client = builder.build();

		String result;
		try {
			StringBuilder builder2 = new StringBuilder();
			// The mario.backend.url system property replaces the default host and must end with a
			// slash, since the path is appended directly.
			builder2.append(System.getProperty("mario.backend.url", "https://maps.googleapis.com/") + "maps/api/geocode/json");

			// Coordinates are appended as decimal text, so 45.46 and 9.19 give latlng=45.46,9.19.
			builder2.append("?latlng="+latLng.latitude+","+latLng.longitude);
			// The device language selects the language of the returned names, for example it for
			// an Italian locale.
			String language = Locale.getDefault().getLanguage();
			builder2.append("&key=YOUR_GOOGLE_API_KEY").append("&sensor=false");
			builder2.append("&language="+language);
			Request request = new Request.Builder()
					.url(builder2.toString())
					.build();
			Response response = client.newCall(request).execute();
			// The body is read whatever the HTTP status is; a body that is not JSON fails in the
			// parsing step below rather than here.
			result = response.body().string();
		} catch (Exception e) {
			DebugLog.error("Error processing Places API URL", e);
			return null;
		}

		try {
			Gson gson = new Gson();
			GeocodedAddressResponse addressResponse = gson.fromJson(result, GeocodedAddressResponse.class);
			// Any failure while parsing or reading the body leaves null.
			formattedAddress = new FormattedAddress();

			// With no results the method returns an empty FormattedAddress rather than null, which
			// sets it apart from the null of a failed request.
			if(!CollectionUtils.isEmptyList(addressResponse.getResults())) {
				GeocodedAddress results = addressResponse.getResults().get(0);
				// Each component fills at most one field, the one for the first type it matches in
				// this chain. Both locality and administrative_area_level_3 write city, so
				// whichever comes later in the component list wins.
				for (GeocodedAddress.AddressComponent ac : results.getAddressComponents()) {
					if (ac.hasType("route")) {
						formattedAddress.setAddress(ac.getLongName());
					} else if (ac.hasType("locality")) {
						formattedAddress.setCity(ac.getLongName());
					} else if (ac.hasType("administrative_area_level_3")) {
						formattedAddress.setCity(ac.getLongName());
					} else if (ac.hasType("administrative_area_level_2")) {
						formattedAddress.setAdministrativeArea(ac.getLongName());
					} else if (ac.hasType("administrative_area_level_1")) {
						formattedAddress.setRegion(ac.getLongName());
					} else if (ac.hasType("country")) {
						formattedAddress.setCountry(ac.getLongName());
					} else if (ac.hasType("postal_code")) {
						formattedAddress.setZip(ac.getLongName());
					}
				}
				// Unlike GeocodeAddressTask, the full address here is the service's own formatted
				// string.
				formattedAddress.setFullAddress(results.getFormattedAddress());
				if (results.getGeometry() != null && results.getGeometry().getLocation() != null) {
					formattedAddress.setLatitude(results.getGeometry().getLocation().getLat());
					formattedAddress.setLongitude(results.getGeometry().getLocation().getLng());
				}
			}
		} catch (Exception e) {
			DebugLog.error("Cannot process results", e);
			formattedAddress = null;
		}
		return formattedAddress;
	}

}
