// Stand-in for FirebaseUI Auth's sign-in screen (com.firebase.ui.auth), a sign-in UI not rebuilt here: e-mail and password against the Firebase Auth stand-in.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;

/**
 * Signs in with e-mail and password (making the account when the address is new, as FirebaseUI's
 * e-mail flow does), then answers RESULT_OK with the IdpResponse extras; back answers
 * RESULT_CANCELED without a response.
 */
public class KickoffActivity extends Activity {
    private EditText emailView;
    private EditText passwordView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailView = new EditText(this);
        emailView.setHint("Email");
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordView = new EditText(this);
        passwordView.setHint("Password");
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        errorView = new TextView(this);
        layout.addView(emailView);
        layout.addView(passwordView);
        layout.addView(signIn);
        layout.addView(errorView);
        setContentView(layout);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(emailView.getText().toString().trim(), passwordView.getText().toString());
            }
        });
    }

    private void signIn(final String email, final String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            finishSignedIn(email);
                        } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                            FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                                    .addOnCompleteListener(KickoffActivity.this, new OnCompleteListener<AuthResult>() {
                                        @Override
                                        public void onComplete(Task<AuthResult> created) {
                                            if (created.isSuccessful()) {
                                                finishSignedIn(email);
                                            } else {
                                                errorView.setText(created.getException().getMessage());
                                            }
                                        }
                                    });
                        } else {
                            errorView.setText(task.getException().getMessage());
                        }
                    }
                });
    }

    private void finishSignedIn(String email) {
        // Only provider and address go back; FirebaseUI's response also tells whether the account
        // is new.
        setResult(RESULT_OK, new Intent()
                .putExtra(IdpResponse.EXTRA_PROVIDER, AuthUI.EMAIL_PROVIDER)
                .putExtra(IdpResponse.EXTRA_EMAIL, email));
        finish();
    }
}
