// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI auth, not served by Maven Central): what
// the stand-in SignInActivity hands back, read with fromResultIntent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_EMAIL = "com.firebase.ui.auth.email";
    private static final String EXTRA_PHONE = "com.firebase.ui.auth.phone";
    private static final String EXTRA_IDP_TOKEN = "com.firebase.ui.auth.idpToken";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.errorCode";

    private final String email;
    private final String phoneNumber;
    private final String idpToken;
    private final int errorCode;

    IdpResponse(String email, String phoneNumber, String idpToken, int errorCode) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.idpToken = idpToken;
        this.errorCode = errorCode;
    }

    /** Null when the sign-in screen was left without signing in (no result data). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_ERROR_CODE)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_EMAIL), resultIntent.getStringExtra(EXTRA_PHONE),
                resultIntent.getStringExtra(EXTRA_IDP_TOKEN), resultIntent.getIntExtra(EXTRA_ERROR_CODE, 0));
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_PHONE, phoneNumber)
                .putExtra(EXTRA_IDP_TOKEN, idpToken).putExtra(EXTRA_ERROR_CODE, errorCode);
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The identity provider's token; null for email and phone sign-in, the only kinds here. */
    public String getIdpToken() {
        return idpToken;
    }

    /** 0 when signed in. */
    public int getErrorCode() {
        return errorCode;
    }
}
