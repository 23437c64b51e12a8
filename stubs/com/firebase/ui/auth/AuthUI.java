// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI auth, not served by Maven Central). Its
// sign-in intent opens the stand-in SignInActivity (an implicit intent: the manifest gives that
// activity an intent filter for SignInActivity.ACTION with the DEFAULT category).
package com.firebase.ui.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(FragmentActivity activity) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        public Intent build() {
            return new Intent(SignInActivity.ACTION);
        }
    }
}
