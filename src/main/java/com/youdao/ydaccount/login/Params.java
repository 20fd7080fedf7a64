/*
 * Describes one login request. Subclasses must name the login type, while the other getters
 * default to null or false, so a subclass overrides only what its type uses.
 */
package com.youdao.ydaccount.login;

/**
 * What one login call needs: the login type (which picks the BaseLogin class) and, for the types
 * that use them, the user name (a phone number for PHONE_OVERSEAS) and the validate code. Callers
 * subclass it and override what their login type needs.
 */
public abstract class Params {

    public abstract YDLoginManager.LoginType getLoginType();

    public String getUserName() {
        return null;
    }

    public String getValidateCode() {
        return null;
    }

    /** True when this login only fetches cookies for binding the account to the current user. */
    public boolean isBindAccount() {
        return false;
    }
}
