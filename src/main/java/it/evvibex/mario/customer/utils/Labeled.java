package it.evvibex.mario.customer.utils;

/**
 * An item that shows a text label, e.g. in a spinner.
 */
public interface Labeled {
    String getLabel();
}
