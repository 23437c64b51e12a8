/*
 * Base for home tabs: a spinner fragment that callers can ask to refresh its content.
 */
package it.evvibex.mario.customer.view.home;

import it.evvibex.mario.customer.view.SpinnerFragment;

public abstract class HomeFragmentBase extends SpinnerFragment {
    public abstract void refreshContent();
}
