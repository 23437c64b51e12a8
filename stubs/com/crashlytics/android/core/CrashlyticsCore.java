// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Crashlytics, not served by Maven
// Central): a plain no-op; nothing is reported.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    public void log(String message) {
    }

    public void logException(Throwable throwable) {
    }

    public void setUserIdentifier(String identifier) {
    }

    public void setUserEmail(String email) {
    }
}
