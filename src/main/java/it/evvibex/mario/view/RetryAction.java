package it.evvibex.mario.view;

/**
 * Something that can retry an action.
 */
public interface RetryAction {

    /**
     * This runs the action again; what is repeated depends on the implementation.
     */
    void retry();

}
