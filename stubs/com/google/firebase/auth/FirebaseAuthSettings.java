// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service not rebuilt here: settings, here the fixed SMS codes of test phone numbers.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuthSettings {
    private final Map<String, String> testCodes = new HashMap<>();

    /** Makes phoneNumber a test number: no SMS, and smsCode is the code it signs in with. */
    public void setAutoRetrievedSmsCodeForPhoneNumber(String phoneNumber, String smsCode) {
        synchronized (testCodes) {
            // Firebase would then complete verification itself through onVerificationCompleted;
            // here the code must still be entered.
            testCodes.put(phoneNumber, smsCode);
        }
    }

    String testCodeFor(String phoneNumber) {
        synchronized (testCodes) {
            return testCodes.get(phoneNumber);
        }
    }
}
