/*
 * Validates the form behind RequestResponseView and turns it into a RequestResponseData. start
 * stores the request id and cost and selects the included option; submit then reads the raw
 * strings, checks the mandatory fields, parses and orders the price and time ranges, and answers
 * with exactly one view callback. The only state carried between submits is priceConfirmed, set by
 * confirmEmptyPrice; the lifecycle and state methods have empty bodies.
 */
package it.evvibex.mario.view.worker.request;

import android.os.Bundle;
import android.support.annotation.NonNull;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.RequestResponseData;

import javax.inject.Inject;

public final class RequestResponsePresenter {

    private static final String TAG = "RequestResponsePresenter";

    /**
     * Must be attached before start or submit, both of which call it without a null check.
     */
    private RequestResponseView view;

    private String requestId;
    private int requestCost;
    /**
     * Once set it stays true for this presenter, so later submits with both prices empty send zero
     * prices without asking.
     */
    private boolean priceConfirmed = false;

    @Inject
    public RequestResponsePresenter() { }

    public void attachView(@NonNull RequestResponseView view) {
        this.view = view;
    }

    public void start(String requestId, int requestCost) {
        this.requestId = requestId;
        this.requestCost = requestCost;

        view.setIncluded(true);
        view.setExcluded(false);
    }

    public void resume() { }

    public void pause() { }

    public void destroy() { }

    public void restoreState(Bundle savedInstanceState) { }

    public void saveState(Bundle outState) { }

    public void submit() {
        // At least one time and a description are required: minTime "2" with an empty maxTime
        // passes, but both times empty or an empty description shows the alert.
        if ((Utils2.isEmptyText(view.getMinTime()) && Utils2.isEmptyText(view.getMaxTime())) || Utils2.isEmptyText(view.getDescription())) {
            view.showMandatoryFieldsAlert();
        } else {
            String minPriceString = view.getMinPrice();
            String maxPriceString = view.getMaxPrice();

            Double minPrice = null;
            Double maxPrice = null;
            // Both prices empty: without confirmation the alert is shown and submit stops; after
            // confirmation both become 0.
            if (Utils2.isEmptyText(minPriceString) && Utils2.isEmptyText(maxPriceString)) {
                if (priceConfirmed) {
                    minPrice = 0d;
                    maxPrice = 0d;
                } else {
                    view.showEmptyPriceAlert();
                    return;
                }
            } else {
                // Unparseable text is logged and treated as missing, so "abc" for min with "40"
                // for max ends as 40 to 40.
                if (!Utils2.isEmptyText(minPriceString)) {
                    try {
                        minPrice = Double.parseDouble(minPriceString);
                    } catch (Exception e) {
                        minPrice = null;
                        Utils2.logException(TAG, "Can not parse min price: " + minPriceString, e);
                    }
                }
                if (!Utils2.isEmptyText(maxPriceString)) {
                    try {
                        maxPrice = Double.parseDouble(maxPriceString);
                    } catch (Exception e) {
                        maxPrice = null;
                        Utils2.logException(TAG, "Can not parse max price: " + maxPriceString, e);
                    }
                }

                // Both present: the pair is ordered, so 80 and 50 become 50 to 80. One present: it
                // is copied into the other, giving a single-value range.
                if (minPrice != null && maxPrice != null) {
                    double minTemp = minPrice;
                    minPrice = Math.min(minPrice, maxPrice);
                    maxPrice = Math.max(minTemp, maxPrice);
                } else if (minPrice == null) {
                    minPrice = maxPrice;
                } else {
                    maxPrice = minPrice;
                }
            }

            String minTimeString = view.getMinTime();
            String maxTimeString = view.getMaxTime();

            Integer minTime = null;
            Integer maxTime = null;
            if (!Utils2.isEmptyText(minTimeString)) {
                try {
                    minTime = Integer.parseInt(minTimeString);
                } catch (Exception e) {
                    minTime = null;
                    Utils2.logException(TAG, "Can not parse min time: " + minTimeString, e);
                }
            }
            if (!Utils2.isEmptyText(maxTimeString)) {
                try {
                    maxTime = Integer.parseInt(maxTimeString);
                } catch (Exception e) {
                    maxTime = null;
                    Utils2.logException(TAG, "Can not parse max time: " + maxTimeString, e);
                }
            }

            // Same ordering and copying as for prices, with integers: "5" and "3" become 3 to 5,
            // and "4" alone becomes 4 to 4.
            if (minTime != null && maxTime != null) {
                int minTemp = minTime;
                minTime = Math.min(minTime, maxTime);
                maxTime = Math.max(minTemp, maxTime);
            } else if (minTime == null) {
                minTime = maxTime;
            } else {
                maxTime = minTime;
            }

            // Both times are null here only when neither parses, which yields the invalid-data
            // alert; an empty-price alert from above comes first because submit returns before the
            // times are read.
            if (minTime != null && maxTime != null) {
                RequestResponseData response = new RequestResponseData(requestId, requestCost, view.isIncluded(), minPrice, maxPrice, view.isFreeInspection(), minTime, maxTime, view.getDescription());
                view.showResponseSent(response);
            } else {
                view.showInvalidDataAlert();
            }
        }
    }

    public void confirmEmptyPrice() {
        this.priceConfirmed = true;
    }
}
