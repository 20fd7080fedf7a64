// Stand-in for the maker's JS bridge library (com.youdao.jssdk), which no registry serves: a
// data type of the bridge's calls.
package com.youdao.jssdk.model;

public class UserInfo {
    private boolean login;
    private String userName;
    private String userAvatar;
    private String userId;
    private String type;

    public boolean isLogin() { return login; }
    public void setLogin(boolean login) { this.login = login; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserAvatar() { return userAvatar; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
