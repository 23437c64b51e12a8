/*
 * Supplies place-name suggestions to an auto-complete text field by calling the Places
 * Autocomplete web service. Typing drives getFilter: performFiltering calls fetchPredictions on
 * the filter's background thread. publishResults then stores the description strings in
 * predictions on the UI thread and refreshes the list. getView renders each string and forwards
 * taps on its text to the optional click listener, passing the string itself. Empty results clear
 * predictions, so getCount drops to zero.
 */
package it.evvibex.mario.customer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.utils.DebugLog;
import it.evvibex.mario.net.TlsSocketFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
    /**
     * Current suggestions; null when there are none, which getCount treats as zero entries.
     */
    private ArrayList<String> predictions;
    Context context;
    int itemLayoutId;
    int textViewId;
    LayoutInflater inflater;

    ItemClickListener<FormattedAddress> clickListener;

    public PlacesAutocompleteAdapter(Context context,
            LayoutInflater inflater,
            int itemLayoutId,
            int textViewId) {
        super(context, itemLayoutId, textViewId);
        this.context = context;
        this.inflater = inflater;
        this.itemLayoutId = itemLayoutId;
        this.textViewId = textViewId;
    }

    @Override
    public int getCount() {
        return this.predictions != null ? this.predictions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Callers must stay below getCount; while predictions is null any call throws.
        return this.predictions.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = null;
                try {
                    filterResults = new FilterResults();
                    // A null constraint leaves count 0 and values null, which publishResults turns
                    // into an empty list.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList<String> _predictions = fetchPredictions(PlacesAutocompleteAdapter.this.context, constraint.toString());
                        // Assign the data to the FilterResults
                        filterResults.values = _predictions;
                        // fetchPredictions returns null on network failure, and this reports it as
                        // zero results.
                        if (_predictions != null) {
                            filterResults.count = _predictions.size();
                        } else {
                            filterResults.count = 0;
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged and still yields a FilterResults with count 0 instead
                    // of an exception.
                    DebugLog.error(e);
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                try {
                    // Zero results invalidate the data set, telling the attached view that the old
                    // rows are gone, while new results only signal a change.
                    if (results != null && results.count > 0) {
                        PlacesAutocompleteAdapter.this.predictions = (ArrayList) results.values;
                        notifyDataSetChanged();
                    } else {
                        PlacesAutocompleteAdapter.this.predictions = null;
                        notifyDataSetInvalidated();
                    }
                } catch (Exception e) {
                    Utils2.logException("PlacesAutocomplete", "Can not publish the filtering results!", e);
                }
            }
        };
    }

    public ItemClickListener<FormattedAddress> getClickListener() {
        return clickListener;
    }

    public void setClickListener(ItemClickListener<FormattedAddress> clickListener) {
        this.clickListener = clickListener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View itemView = convertView;
            if (convertView == null) {
                // Reuses convertView when the list recycles a row, and inflates a new one
                // otherwise.
                itemView = this.inflater.inflate(this.itemLayoutId, parent, false);
            }

            TextView textView = (TextView)itemView.findViewById(this.textViewId);
            textView.setText((String)this.predictions.get(position));
            // The string is read from predictions at tap time, not captured when the row was
            // drawn.
            textView.setOnClickListener(row -> {
                if (getClickListener() != null) {
                    getClickListener().onItemClick(row, predictions.get(position), position);
                }
            });
            return itemView;
        } catch (Exception e) {
            // Any failure yields an empty placeholder View so the list keeps drawing.
            Utils2.logException("PlacesAutocomplete", "Can not get view!", e);
            return new View(getContext());
        }
    }

    /**
     * Makes a blocking HTTP call, so it must run off the UI thread, as it does from
     * performFiltering. It returns null when the URL or the connection fails. A parse failure
     * returns null, or the entries read before the failure.
     */
    public static ArrayList<String> fetchPredictions(Context context,
                                                     String input) {
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            // The base URL comes from the mario.backend.url system property when set, and
            // otherwise from the public Google Maps endpoint. The device language picks the
            // suggestion language. The input is URL-encoded so spaces and symbols survive, e.g.
            // "via roma 1" becomes via+roma+1.
            String urlStr = System.getProperty("mario.backend.url", "https://maps.googleapis.com/") + "maps/api/place/autocomplete/json?key="
                    + "YOUR_PLACES_API_KEY"
                    + "&language=" + Locale.getDefault().getLanguage()
                    + "&input="
                    + URLEncoder.encode(input, "UTF8");
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Older Android versions need an explicit TLS socket factory
            if (Build.VERSION.SDK_INT < 21) {
                TlsSocketFactory factory = App.getAppComponent(context).tlsSocketFactory();
                if (factory.isTlsSupported()) {
                    if (conn instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(factory);
                    }
                } else {
                    Log.e("TestActivity", "Can not set TLS factory!");
                }
            }
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // Reads in 1024-character chunks until the stream ends.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
            in.close();
        } catch (MalformedURLException e) {
            Log.e("TestActivity", "Error processing Places API URL", e);
            return null;
        } catch (IOException e) {
            Log.e("TestActivity", "Error connecting to Places API", e);
            return null;
        } finally {
            // Runs on success and on both error returns, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }

        ArrayList<String> resultList = null;
        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                // Keeps only each prediction's description text; other fields in the response are
                // dropped.
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        return resultList;
    }

    /**
     * Receives the tapped prediction as a plain string; the type parameter T is not used by the
     * method.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, String address, int position);
    }
}
