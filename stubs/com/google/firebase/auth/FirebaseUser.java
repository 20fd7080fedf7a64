// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: a signed-in user and its ID token.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;
    private final String email;
    private final String projectId;

    FirebaseUser(String uid, String phoneNumber, String email, String projectId) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.projectId = projectId;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    /**
     * An ID token in JWT form with the user's claims. It is unsigned ("alg":"none"): without the
     * Firebase service nothing can sign it, so a server that checks signatures refuses it.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and every call builds a new token that lasts one hour from now;
        // Firebase caches the token and reissues it only when asked or near expiry.
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", "https://securetoken.google.com/" + projectId)
                    .put("aud", projectId)
                    .put("sub", uid)
                    .put("user_id", uid)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (phoneNumber != null) {
                claims.put("phone_number", phoneNumber);
            }
            if (email != null) {
                claims.put("email", email);
            }
            String token = encode(header.toString()) + "." + encode(claims.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
