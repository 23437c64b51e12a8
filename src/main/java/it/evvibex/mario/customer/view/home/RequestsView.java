/*
 * Contract between the requests screen and its pages: set both lists, read each back, and request
 * a fresh fetch.
 */
package it.evvibex.mario.customer.view.home;

import it.evvibex.mario.model.net.CustomerRequest;

import java.util.List;

interface RequestsView {
    void setRequests(List<CustomerRequest> activeRequests, List<CustomerRequest> historyRequests);
    List<CustomerRequest> getActiveRequests();
    List<CustomerRequest> getHistoryRequests();
    void reloadRequests();
}
