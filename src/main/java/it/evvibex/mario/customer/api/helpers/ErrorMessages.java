/*
 * Turns API failures into user-facing text taken from string resources. Every getter here except
 * getResponseErrorMessage returns the same default API error string. getResponseErrorMessage reads
 * the Retrofit error body, parses it with Gson into ErrorsApiResponse, and returns a quote-status
 * message when a matching server error is found. Each method needs a Context to resolve the
 * resources.
 */
package it.evvibex.mario.customer.api.helpers;

import android.content.Context;

import com.google.gson.Gson;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.api.responses.ErrorsApiResponse;
import it.evvibex.mario.customer.utils.AppUtils;

import java.util.List;

import retrofit2.Response;

public class ErrorMessages {

    public static String getDefaultErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getGenericErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getUnknownErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getServerErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getNetworkErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getTimeoutErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getFailureErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getRequestErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }

    public static String getResponseErrorMessage(Context context, Response response,
                                                 String errorTag) {
        // The default text is what comes back when errorTag or response is null, when parsing
        // fails, or when no error matches.
        String message = context.getString(R.string.default_api_error_message);
        // errorTag is only checked for null here; its value is not otherwise read.
        if (errorTag != null && response != null) {
            try {
                String errorBody = AppUtils.readErrorBody(response);
                ErrorsApiResponse apiResponse = new Gson().fromJson(errorBody,
                        ErrorsApiResponse.class);
                // A body that is not JSON matching ErrorsApiResponse, or one without an errors
                // list, throws here or in the loop. The catch below then logs it and the default
                // message stands.
                List<String> errors = apiResponse.getErrors();

                for (String error : errors) {
                    // This is a substring match, so any error text containing the phrase counts.
                    // The first hit ends the search and the remaining errors are not examined.
                    if (error.contains("no valid change status")) {
                        message = context.getResources()
                                .getString(R.string.customer_quote_update_error_status_generic);
                        break;
                    }
                }
            } catch (Exception e) {
                Utils2.logException("ErrorManager", "Can not get error details!", e);
            }
        }

        return message;
    }

    public static String getUnexpectedErrorMessage(Context context) {
        return context.getString(R.string.default_api_error_message);
    }
}
