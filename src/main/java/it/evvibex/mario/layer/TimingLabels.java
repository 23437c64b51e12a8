/*
 * Keeps a key-to-label map loaded from a JSON array and uses it to turn a request's intervention
 * timing key into display text. The static format methods fetch the instance from the App
 * component and translate the key. For the two urgent keys, they replace the label with a date one
 * or two days after the given date. The map is a synchronizedMap and compound accesses also lock
 * it, so a reload replaces the whole set while readers see the old or the new contents.
 */
package it.evvibex.mario.layer;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.model.net.CustomerRequest;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import static java.util.Collections.synchronizedMap;
import static java.util.Locale.ITALY;
import static java.util.concurrent.TimeUnit.DAYS;

@Singleton
public final class TimingLabels {

    private final Map<String, String> translations = synchronizedMap(new LinkedHashMap<String, String>());

    /**
     * The formatted date is upper-cased before it is inserted into the format string.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd - MM - yyyy", ITALY);

    @Inject public TimingLabels() {}

    public static String formatInterventionTiming(Context context, CustomerRequest request) {
        return formatInterventionTimingOn(context, request, request.getCreationTime());
    }

    /**
     * An unknown timing key gives an empty label from translate; a null date skips the urgent
     * formatting and returns that translation.
     */
    public static String formatInterventionTimingOn(Context context, CustomerRequest request, Date date) {
        final TimingLabels lbls = App.getAppComponent(context).timingLabels();
        final String timing = request.getInterventionTiming();
        String label = lbls.translate(timing);

        if (date != null) {
            final long start = date.getTime();
            if ("urgent_tomorrow".equalsIgnoreCase(timing)) {
                // The caller's Date is shifted in place, by DAYS.toMillis(1) or 86,400,000 ms
                // here, to format it, then reset to start, so it is unchanged after return.
                date.setTime(date.getTime() + DAYS.toMillis(1));
                label = context.getString(R.string.timing_urgency_format, dateFormat.format(date).toUpperCase(ITALY));
            }
            else if ("urgent_day_after_tomorrow".equalsIgnoreCase(timing)) {
                date.setTime(date.getTime() + DAYS.toMillis(2));
                label = context.getString(R.string.timing_urgency_format, dateFormat.format(date).toUpperCase(ITALY));
            }
            date.setTime(start);
        }

        return label;
    }

    public void loadTranslations(String json) {
        final Type type = new TypeToken<ArrayList<TranslationEntry>>() {}.getType();
        final Gson gson = new Gson();
        // Each entry carries key, value and is_active, bound through the SerializedName
        // annotations on TranslationEntry.
        final List<TranslationEntry> translations = gson.fromJson(json, type);

        synchronized (this.translations) {
            //noinspection SynchronizationOnLocalVariableOrMethodParameter
            this.translations.clear();
            for (TranslationEntry e : translations) {
                if (e.active)
                    this.translations.put(e.key, e.value);
                else
                    this.translations.remove(e.key);
            }
        }
    }

    /*
    Can be called everywhere
     */

    @NonNull
    public String translate(String key) {
        synchronized (translations) {
            final String value = translations.get(key);
            // Missing keys become "", so callers never receive null.
            return value == null ? "" : value;
        }
    }

    @NonNull
    public Map<String, String> getAllTranslations() {
        final Map<String, String> clone = new LinkedHashMap<>();

        // A synchronizedMap must be iterated while holding its lock, so the copy is made inside
        // this block and the caller gets an unsynchronized snapshot in insertion order.
        synchronized (translations) {
            for (Map.Entry<String, String> translation: translations.entrySet()) {
                clone.put(translation.getKey(), translation.getValue());
            }
        }

        return clone;
    }

    public static boolean hasUrgentTiming(List<String> timings) {
        // List.contains makes this an exact, case-sensitive match, unlike isUrgentEntry and the
        // format method.
        return timings.contains("urgent_day_after_tomorrow") || timings.contains("urgent_tomorrow");
    }

    public static boolean isUrgentEntry(Map.Entry<String, String> e) {
        return e.getKey().equalsIgnoreCase("urgent_day_after_tomorrow") || e.getKey().equalsIgnoreCase("urgent_tomorrow");
    }

    /**
     * Gson fills these fields by reflection; toString returns only the value.
     */
    private static final class TranslationEntry {
        @SerializedName("key") String key;

        @SerializedName("value") String value;

        @SerializedName("is_active") boolean active;

        @Override
        public String toString() {
            return value;
        }
    }
}
