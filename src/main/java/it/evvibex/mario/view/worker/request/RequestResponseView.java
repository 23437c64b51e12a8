/*
 * Contract between RequestResponsePresenter and RequestResponseFragment: the presenter reads raw
 * form text and flags through the getters and answers a submit through one of the show callbacks.
 */
package it.evvibex.mario.view.worker.request;

import it.evvibex.mario.model.RequestResponseData;

public interface RequestResponseView {
    void setIncluded(boolean value);
    void setExcluded(boolean value);

    boolean isIncluded();
    String getMinPrice();
    String getMaxPrice();
    boolean isFreeInspection();
    String getMinTime();
    String getMaxTime();
    String getDescription();

    void showMandatoryFieldsAlert();
    void showEmptyPriceAlert();
    void showInvalidDataAlert();

    void showResponseSent(RequestResponseData response);
}
