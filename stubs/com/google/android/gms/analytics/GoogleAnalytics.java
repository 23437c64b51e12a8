// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics, not
// served by Maven Central): sends nothing; every hit its trackers send is kept in memory.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<>());

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** One instance per application (a new application, as in each Robolectric test, gets its own). */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    void record(Map<String, String> hit) {
        sentHits.add(hit);
    }
}
