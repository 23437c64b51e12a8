package it.evvibex.mario.view;

/**
 * A callback that receives the number of unread conversations.
 */
public interface PositionListener {

    void onUnreadCountChanged(int count);

}
