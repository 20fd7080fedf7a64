/*
 * An immutable snapshot of the user's ids, name and image url, set once in the constructor. Any of
 * them may be null, because YDProfileManager fills them from stored preferences.
 */
package com.youdao.ydaccount.profile;

/** The user's profile as the account server describes it. */
public class BaseProfile {
    private final String userId;
    private final String ydUserId;
    private final String userName;
    private final String imageUrl;

    public BaseProfile(String userId, String ydUserId, String userName, String imageUrl) {
        this.userId = userId;
        this.ydUserId = ydUserId;
        this.userName = userName;
        this.imageUrl = imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getYdUserId() {
        return ydUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
