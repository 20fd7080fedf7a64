/*
 * Holds the string keys name, avatar and userId as constants.
 */
package com.youdao.uclass.account.constant;

public class LoginConsts {
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    public static final String USERID = "userId";
}
