// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served by Maven Central).
// The user a stand-in sign-in made: the "firebase" identity with the user id, plus the identity
// the user signed in with ("password" for an email, "phone" for a phone number).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String phoneNumber;
    private final String token;
    private final List<UserInfo> providerData;

    FirebaseUser(String uid, String providerId, String identifier, String phoneNumber, String token) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.token = token;
        this.providerData = Arrays.asList(this, new ProviderIdentity(providerId, identifier));
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    /** The session token made at sign-in; a refresh hands back the same one. */
    public Task<GetTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(token));
    }

    private static final class ProviderIdentity implements UserInfo {
        private final String providerId;
        private final String uid;

        ProviderIdentity(String providerId, String uid) {
            this.providerId = providerId;
            this.uid = uid;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }
    }
}
