/*
 * Resolves a free-text address to a FormattedAddress with structured parts and coordinates by
 * forward geocoding. The task runs the static geocode off the main thread and passes its result to
 * the listener in onPostExecute; geocode can also be called directly from any background thread.
 * It uses the same restricted OkHttp client, request layout and component mapping as
 * CurrentLocationTask. It differs in the query parameter and in keeping the caller's text as the
 * full address.
 */
package it.evvibex.mario.customer.tasks;

import android.os.AsyncTask;

import com.google.gson.Gson;

import it.evvibex.mario.customer.api.responses.GeocodedAddressResponse;
import it.evvibex.mario.customer.callbacks.AddressListener;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.model.vo.GeocodedAddress;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.DebugLog;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class GeocodeAddressTask extends AsyncTask<String, Integer, FormattedAddress> {

    /**
     * Receives the result on the main thread, including null when the lookup fails.
     */
    AddressListener listener;

    public GeocodeAddressTask(AddressListener listener) {
        this.listener = listener;
    }

    @Override
    protected FormattedAddress doInBackground(String... addresses) {
        // Only the first address string is used.
        return geocode(addresses[0]);
    }

    @Override
    protected void onPostExecute(FormattedAddress formattedAddress) {
        listener.onAddressChosen(formattedAddress);
    }


    public static FormattedAddress geocode(String address) {
        FormattedAddress formattedAddress = null;

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Restrict the client to these TLS versions and cipher suites
        ConnectionSpec spec =
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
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

        builder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT));
        final OkHttpClient client = builder.build();

        String result;
        try {
            StringBuilder urlBuilder = new StringBuilder();
            // Uses the mario.backend.url property as the base when it is set; it must end with a
            // slash because the path is appended directly.
            urlBuilder.append(System.getProperty("mario.backend.url", "https://maps.googleapis.com/") + "maps/api/geocode/json");

            // Encodes the text for a query string, so Via Roma 1 becomes Via+Roma+1 and commas
            // become %2C. A null address throws here, and the method returns null.
            urlBuilder.append("?address="+ URLEncoder.encode(address, "UTF8"));
            String language = Locale.getDefault().getLanguage();
            urlBuilder.append("&key=YOUR_GOOGLE_API_KEY").append("&sensor=false");
            urlBuilder.append("&language="+language);
            Request request = new Request.Builder()
                    .url(urlBuilder.toString())
                    .build();
            Response response = client.newCall(request).execute();
            // The body is read whatever the HTTP status code is; only I/O or URL errors end the
            // method at this point.
            result = response.body().string();
        } catch (Exception e) {
            DebugLog.error("Error processing Places API URL", e);
            // formattedAddress is still null here, so a failed request returns null.
            return formattedAddress;
        }

        try {
            // Created before parsing; like CurrentLocationTask, a malformed body yields null.
            formattedAddress = new FormattedAddress();
            Gson gson = new Gson();
            GeocodedAddressResponse addressResponse = gson.fromJson(result, GeocodedAddressResponse.class);
            // An empty or missing result list leaves the empty FormattedAddress created above,
            // which is returned instead of null.
            if(!CollectionUtils.isEmptyList(addressResponse.getResults())) {
                GeocodedAddress results = addressResponse.getResults().get(0);
                // Each component sets only the field of the first type it matches. Locality and
                // administrative_area_level_3 both set city, so the last of them in the list wins.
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
                // Stores the caller's input rather than the service's formatted address, so the
                // text the user typed is kept.
                formattedAddress.setFullAddress(address);
                // Coordinates stay unset when the result has no geometry or no location.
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
