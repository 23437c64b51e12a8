// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth, not served by Maven Central): one
// identity of a signed-in user, by provider.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();
}
