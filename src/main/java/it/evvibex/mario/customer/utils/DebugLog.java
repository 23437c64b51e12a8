/*
 * Sends customer-side log calls to Utils2 under the single tag "Customer".
 */
package it.evvibex.mario.customer.utils;

import it.evvibex.mario.Utils2;

/**
 * Customer-side logging; writes through Utils2, so output follows its debug switch.
 */
public class DebugLog {

    private static final String TAG = "Customer";

    public static void debug(String message) {
        Utils2.logDebug(TAG, message);
    }

    public static void error(String message) {
        Utils2.logError(TAG, message);
    }

    public static void error(Throwable cause) {
        // With no message given, the throwable's own text is used as the message, or "null" when
        // the cause is null.
        Utils2.logException(TAG, String.valueOf(cause), cause);
    }

    public static void error(String message, Throwable cause) {
        Utils2.logException(TAG, message, cause);
    }
}
