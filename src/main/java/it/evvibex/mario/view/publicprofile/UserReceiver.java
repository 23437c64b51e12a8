/*
 * Lets the profile tab fragments receive a loaded worker from the activity that hosts them.
 */
package it.evvibex.mario.view.publicprofile;

import it.evvibex.mario.model.net.User;

interface UserReceiver {
    void bindWorker(User worker);
}
