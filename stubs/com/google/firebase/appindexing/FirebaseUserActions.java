// Stand-in for com.google.firebase.appindexing.FirebaseUserActions (firebase-appindexing is not
// served): tracks which actions are in progress; an action ends only after it started.
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final List<String> running = new ArrayList<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Action action) {
        running.add(key(action));
    }

    public synchronized void end(Action action) {
        if (!running.remove(key(action))) {
            throw new IllegalStateException("Action ended before it started: " + key(action));
        }
    }

    private static String key(Action action) {
        return action.getType() + " " + action.getName() + " " + action.getUrl();
    }
}
