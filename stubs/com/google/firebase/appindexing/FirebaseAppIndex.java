// Stand-in for com.google.firebase.appindexing.FirebaseAppIndex (firebase-appindexing is not
// served): keeps the app's indexables in memory, one per url, the last update winning.
package com.google.firebase.appindexing;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private final Map<String, Indexable> index = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public synchronized void update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            index.put(indexable.getUrl(), indexable);
        }
    }
}
