/*
 * Builds lists of CancelReason pairs from paired Android string-array resources, with one display
 * text and one slug per index. The three public getters differ only in the pair of arrays they
 * pass to loadReasons, which zips the arrays by position.
 */
package it.evvibex.mario.customer.model.repository;

import android.content.Context;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.model.vo.CancelReason;
import it.evvibex.mario.customer.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonRepository {

    public static List<CancelReason> getCustomerQuoteCancelReasons(Context context) {
        List<CancelReason> reasons = loadReasons(context, R.array.customer_quote_cancel_reasons, R.array.customer_quote_cancel_slugs);
        return reasons;
    }

    public static List<CancelReason> getJobNotDoneReasons(Context context) {
        List<CancelReason> reasons = loadReasons(context, R.array.customer_quote_jobnotdone_reasons, R.array.customer_quote_jobnotdone_slugs);
        return reasons;
    }

    public static List<CancelReason> getRequestCancelReasons(Context context) {
        List<CancelReason> reasons = loadReasons(context, R.array.customer_request_cancel_reasons, R.array.customer_request_cancel_slugs);
        return reasons;
    }

    /**
     * Pairs element i of the reason array with element i of the slug array, so both arrays must
     * list their entries in the same order. The reason array sets the count: three reasons and
     * three slugs give three items.
     */
    private static List<CancelReason> loadReasons(Context context, int reasonResource, int slugResource) {
        List<CancelReason> reasons = new ArrayList<>();
        try {
            String[] reasonsArray = context.getResources().getStringArray(reasonResource);
            String[] slugsArray = context.getResources().getStringArray(slugResource);
            for (int i=0; i<reasonsArray.length; i++) {
                reasons.add(new CancelReason(reasonsArray[i], slugsArray[i]));
            }

            return reasons;
        } catch (Exception e) {
            DebugLog.error(e);
        }

        return reasons;
    }
}
