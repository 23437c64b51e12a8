/*
 * Splits a response's customer requests into active and history lists, stores their sizes in
 * CurrentLocation's static counters, and hands both lists to the callback. The work is posted to a
 * Handler built on the calling thread's Looper, so it runs later rather than inline.
 */
package it.evvibex.mario.customer.api.helpers;

import android.os.Handler;

import it.evvibex.mario.customer.callbacks.RequestsCallback;
import it.evvibex.mario.customer.api.responses.RequestsApiResponse;
import it.evvibex.mario.customer.utils.CurrentLocation;
import it.evvibex.mario.model.net.CustomerRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestPartitioner {

    public static void partitionRequests(final RequestsApiResponse requestsApiResponse,
                                         final RequestsCallback Callback) {
        new Handler().post(() -> {

            List<CustomerRequest> activeRequests = new ArrayList<>();
            List<CustomerRequest> historyRequests = new ArrayList<>();

            if (requestsApiResponse.getCustomerRequests() != null ) {
                for (CustomerRequest request : requestsApiResponse.getCustomerRequests()) {

                    if(request == null)
                        continue;

                    // Active requests go to the first list. Inactive ones go to history unless
                    // they are REJECTED, in which case they are dropped from both lists and both
                    // counts. For example, statuses active, REJECTED and inactive give counts 1
                    // and 1.
                    if (request.isActiveRequest()) {
                        activeRequests.add(request);
                    } else if (CustomerRequest.Status.REJECTED != request.getStatus()) {
                        historyRequests.add(request);
                    }
                }
            }
            // The counts are written even when the callback is null, and both are 0 when the
            // response holds no list.
            CurrentLocation.activeRequestsCount = activeRequests.size();
            CurrentLocation.historyRequestsCount = historyRequests.size();

            if (Callback!= null) {
                Callback.onLoaded(activeRequests,historyRequests);
            }
        });
    }
}
