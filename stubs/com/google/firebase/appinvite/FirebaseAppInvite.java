// Stand-in for com.google.firebase.appinvite.FirebaseAppInvite (firebase-invites, not served by
// Maven Central): the invitation a dynamic link carries, as the string extension "invitationId".
package com.google.firebase.appinvite;

import android.os.Bundle;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {
    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    /** Null when the link carries no invitation. */
    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        Bundle extensions = data == null ? null : data.getExtensions();
        String invitationId = extensions == null ? null : extensions.getString("invitationId");
        return invitationId == null ? null : new FirebaseAppInvite(invitationId);
    }

    public String getInvitationId() {
        return invitationId;
    }
}
