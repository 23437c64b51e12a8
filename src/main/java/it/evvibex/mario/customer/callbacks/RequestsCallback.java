/*
 * Callback for loading requests: onLoaded gets active and past request lists, onError a message.
 */
package it.evvibex.mario.customer.callbacks;

import it.evvibex.mario.model.net.CustomerRequest;

import java.util.List;

public interface RequestsCallback {

    void onLoaded(List<CustomerRequest> activeRequests,
                  List<CustomerRequest> pastRequests);
    void onError(String message);
}
