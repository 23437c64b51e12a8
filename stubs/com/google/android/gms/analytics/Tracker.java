// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served by
// Maven Central): records each hit with its GoogleAnalytics instead of sending it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> params) {
        analytics.record(new HashMap<>(params));
    }
}
