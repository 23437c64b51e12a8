// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served by Maven Central).
// Holds the signed-in user in memory for the life of the process; signOut clears it.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Stand-in only (what the FirebaseUI sign-in ends in): signs in with an email or, when email is
     * null, a phone number. The same email or number always gets the same user id; each sign-in
     * gets a new token.
     */
    public synchronized FirebaseUser signIn(String email, String phoneNumber) {
        String providerId = email != null ? "password" : "phone";
        String identifier = email != null ? email : phoneNumber;
        String uid = UUID.nameUUIDFromBytes((providerId + ":" + identifier).getBytes(StandardCharsets.UTF_8))
                .toString();
        currentUser = new FirebaseUser(uid, providerId, identifier, phoneNumber, UUID.randomUUID().toString());
        return currentUser;
    }
}
