package it.evvibex.mario.view;

/**
 * A callback that receives a selected list position.
 */
public interface PositionListener {

    /**
     * This receives the chosen position as reported by the caller.
     */
    void onPositionSelected(int position);

}
