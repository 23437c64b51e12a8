/*
 * Single-method callback that hands a FormattedAddress to its receiver through onAddress.
 */
package it.evvibex.mario.customer.callbacks;

import it.evvibex.mario.customer.model.vo.FormattedAddress;

public interface AddressCallback {

    void onAddress(FormattedAddress address);
}
