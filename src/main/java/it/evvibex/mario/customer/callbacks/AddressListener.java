package it.evvibex.mario.customer.callbacks;

import it.evvibex.mario.customer.model.vo.FormattedAddress;

/**
 * Callback for receiving a chosen address
 *
 */
public interface AddressListener {

    /**
     * Receives the selected address as a FormattedAddress value object.
     */
    void onAddressChosen(FormattedAddress address);

}
