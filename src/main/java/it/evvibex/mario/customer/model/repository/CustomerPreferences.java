/*
 * Thin accessors over the user id held in the app preferences, which getToken also returns as the
 * token.
 */
package it.evvibex.mario.customer.model.repository;

import android.content.Context;

import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.QuoteStatus;

public class CustomerPreferences {
    public static String getToken(Context context) {
        String token = App.getAppComponent(context).appPreferences().getUserId();
        // A value set in QuoteStatus takes precedence over the stored one
        return QuoteStatus.unsetTextB != null?QuoteStatus.unsetTextB:token;
    }

    public static void clearToken(Context context) {
        // Clearing the token clears the user id, so getUserId reflects it too.
        // QuoteStatus.unsetTextB is left as is, and if it is set, getToken still returns it.
        App.getAppComponent(context).appPreferences().setUserId(null);
    }

    public static String getUserId(Context context) {
        return App.getAppComponent(context).appPreferences().getUserId();
    }
}
