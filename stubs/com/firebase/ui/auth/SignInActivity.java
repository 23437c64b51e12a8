// Stand-in for FirebaseUI's sign-in screens (FirebaseUI auth, not served by Maven Central): asks
// for an email or a phone number, signs it in with the stand-in FirebaseAuth and returns
// RESULT_OK with the IdpResponse. Leaving with Back returns RESULT_CANCELED and no data.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {
    public static final String ACTION = "com.firebase.ui.auth.action.SIGN_IN";

    private EditText identifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView prompt = new TextView(this);
        prompt.setText("Sign in with your email or phone number");
        identifier = new EditText(this);
        identifier.setHint("Email or phone number");
        identifier.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> signIn());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(prompt);
        layout.addView(identifier);
        layout.addView(signIn);
        setContentView(layout);
    }

    private void signIn() {
        String text = identifier.getText().toString().trim();
        String email = null;
        String phone = null;
        if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            email = text;
        } else if (Patterns.PHONE.matcher(text).matches()) {
            phone = text;
        } else {
            identifier.setError("Enter an email or a phone number");
            return;
        }
        FirebaseAuth.getInstance().signIn(email, phone);
        setResult(RESULT_OK, new IdpResponse(email, phone, null, 0).toIntent());
        finish();
    }
}
