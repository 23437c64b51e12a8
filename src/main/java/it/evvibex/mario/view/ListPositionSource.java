package it.evvibex.mario.view;

/**
 * Bundles some basic size-related properties of a list that are used by scroll listeners.
 */
public interface ListPositionSource {

    /**
     * These header rows are subtracted from adapter positions by EndlessScrollListener.
     */
    int getHeaderCount();

    int getTotalItemCount();

    int getFooterCount();

}
