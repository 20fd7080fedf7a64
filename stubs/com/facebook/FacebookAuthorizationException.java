// Stand-in for the Facebook Login SDK (com.facebook), a sign-in service not rebuilt here: the user or Facebook refused the login.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
