// Stand-in for com.google.firebase.appindexing.builders.Actions (firebase-appindexing is not
// served): factory of the standard actions.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
