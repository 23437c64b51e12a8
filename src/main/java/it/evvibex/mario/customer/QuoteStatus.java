/*
 * Shared constants: a default count of 5, two String values left null, and the quote status
 * strings, two of which setQuoteDecision sends.
 */
package it.evvibex.mario.customer;

/**
 * Quote statuses and related constants
 *
 */
public class QuoteStatus {

    public static final Integer defaultCount = 5;
    public static final String unsetTextA = null;
    public static final String unsetTextB = null;

    public static String declined = "declined";
    public static String jobNotDone = "job_not_done";
    public static String accepted = "accepted";
}
