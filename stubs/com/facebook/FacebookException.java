// Stand-in for the Facebook Login SDK (com.facebook), a sign-in service not rebuilt here: a login failure.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
