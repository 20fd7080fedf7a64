/*
 * Holds one set of login and sharing settings for several third-party account providers and
 * exposes them through read-only getters. Callers fill a Builder with setters, most of them
 * chainable, and hand it to config() on the shared instance from getInstance(); every getter then
 * reads straight from that stored Builder. The Builder is stored by reference, so setter calls
 * made on it after config() show up through the getters. Builder.create() builds and configures a
 * separate instance, not the one getInstance() returns.
 */
package com.youdao;

/**
 * 配置类，基于用户传进来的三方授权信息
 */

public class YDAccountShareConfig {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null, but the instance
     * has no Builder until config() is called.
     */
    private static YDAccountShareConfig YDShareConfig = new YDAccountShareConfig();

    /**
     * Private, so outside code gets instances only through getInstance() or Builder.create(); the
     * nested Builder can still call it.
     */
    private YDAccountShareConfig() {}

    public static YDAccountShareConfig getInstance() {
        return YDShareConfig;
    }
    /**
     * Null until config() runs; every getter below dereferences it, so calling any getter before
     * config() throws NullPointerException.
     */
    private Builder mBuilder;

    /**
     * Replaces any earlier Builder wholesale; the reference is stored, not copied, so the getters
     * reflect the latest Builder and its current field values.
     */
    public void config(YDAccountShareConfig.Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Each getter returns the Builder field as is: null for a string that was never set and has no
     * default, otherwise the default or the set value.
     */
    public String    getAccountServer() {return mBuilder.accountServer;}
    public String    getAccountServerOversea() {return mBuilder.accountServerOversea;}
    public String    getQqAppId() {return mBuilder.qqAppId;}
    public String    getQqAppKey() {return mBuilder.qqAppKey;}
    public String    getQqScope() {return mBuilder.qqScope;}
    public String    getQqAcc() {return mBuilder.qqAcc;}

    /**
     * False unless setSkipProfileRequest(true) was called, since an unset boolean field is false.
     */
    public boolean   getSkipProfileRequest() {return mBuilder.skipProfileRequest;}
    public String    getWeiboAppKey() {return mBuilder.weiboAppKey;}
    public String    getWeiboRedirectUrl() {return mBuilder.weiboRedirectUrl;}
    public String    getWeiboScope() {return mBuilder.weiboScope;}
    public String    getWeiboAcc() {return mBuilder.weiboAcc;}
    public String    getWxAppId() {return mBuilder.wxAppId;}
    public String    getWxAppScope() {return mBuilder.wxAppScope;}
    public String    getWxAppSecret() {return mBuilder.wxAppSecret;}
    public String    getWxAcc() {return mBuilder.wxAcc;}
    public String    getHuaweiAcc() {return mBuilder.huaweiAcc;}
    public String    getHuaweiAppId() {return mBuilder.huaweiAppId;}
    public String    getYxAppId() {return mBuilder.yxAppId;}
    public String    getUrsProduct() {return mBuilder.urs_product;}
    public String    getUrsServerPubkey() {return mBuilder.urs_server_pubkey;}
    public String    getUrsClientPrikey() {return mBuilder.urs_client_prikey;}
    public String    getGoogleClientId() {return mBuilder.googleClientId;}
    public String    getGoogleRedictUri() {return mBuilder.googleRedictUri;}
    public String    getGoogleScope() {return mBuilder.googleScope;}
    public String    getGoogleAcc() {return mBuilder.googleAcc;}
    public String    getFacebookAcc() {return mBuilder.facebookAcc;}
    public String    getPhoneOverseasAcc() {return mBuilder.phoneOverseasAcc;}
    //mobile urs
    public String    getLimitProduct() {return mBuilder.limitproduct;}
    public String    getAppName() {return mBuilder.appName;}
    public String    getWxState() {return mBuilder.wxState;}

    public String    getEncryptKey() {return mBuilder.encryptKey;}
    public boolean   getUsePersistCookie() {return mBuilder.usePersistCookie;}

    /**
     * Mutable holder for all settings; fields without an initializer stay null, or false for
     * booleans, until their setter runs.
     */
    public static class Builder {
        //urs
        private String accountServer;    //用户中心地址
        private String accountServerOversea; //海外Account

        //qq
        private String qqAppId;     //QQ appid
        private String qqAppKey;    //QQ appkey
        /**
         * Kept when setQqScope is never called; getQqScope then returns this default.
         */
        private String qqScope = "all";

        //qq account
        private String qqAcc; //qq account

        //weibo
        private String weiboAppKey; //微博 appkey
        /**
         * Default callback address, used unless setWeiboRedirectUrl replaces it.
         */
        private String weiboRedirectUrl = "https://www.vendor.example/callback";    //微博 redirecturl
        /**
         * Comma-separated permission list joined by string concatenation; setWeiboScope replaces
         * the whole list rather than appending to it.
         */
        private String weiboScope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";

        //weibo account
        private String weiboAcc; //weibo account

        //wx
        private String wxAppId;      //wx appid
        private String wxState;    //wx状态码

        /**
         * Returned by getEncryptKey unless setEncryptKey is called; each \n escape becomes a real
         * line break in the stored string.
         */
        private String encryptKey = "MIGfMA0GCSnNBDu8PHALOJOGZ7OAMUNItWFBeBX9QKXROwKRlt5HXkDIGpn8rdN9\nhuycksNfzs0rvPkzEka41275YDgqpZm7lEcU4UKp8i0OsxKmUWEzE9CqD9T6UR0b\nLfCe3Q2Pc0jYw33AcCeE+zR06papWTyrk3fitFJVjc4qlfS1lCKBr3grU5f1R8En\nphGI5hjatp1cN0xyMFKRNTWZ";

        /**
         * Default scope, returned by getWxAppScope until setWxAppScope overrides it.
         */
        private String wxAppScope = "snsapi_userinfo";
        private String wxAppSecret;

        //wx account
        private String wxAcc;

        //Huawei account
        private String huaweiAcc;
        private String huaweiAppId;

        //Yixin account
        private String yxAppId;

        private String urs_product;
        private String urs_server_pubkey;
        private String urs_client_prikey;
        private String limitproduct;
        private String googleClientId;
        private String googleRedictUri;
        /**
         * Space-separated default, unlike the comma-separated Weibo default; setGoogleScope
         * replaces it entirely.
         */
        private String googleScope = "openid email profile";
        private String googleAcc;
        private String facebookAcc;
        private String phoneOverseasAcc;

        //跳过获取用户信息请求
        private boolean skipProfileRequest;
        //使用持久化持久数据
        private boolean usePersistCookie;

        /**
         * Returns this, unlike setSkipProfileRequest, setHuaweiAcc, setHuaweiAppId and setAppName,
         * which return void and so cannot sit inside a chain.
         */
        public Builder setUsePersistCookie(boolean usePersistCookie) {
            this.usePersistCookie = usePersistCookie;
            return this;
        }

        /**
         * Reads the same field that getSkipProfileRequest exposes once the Builder is passed to
         * config().
         */
        public boolean isSkipProfileRequest() {
            return skipProfileRequest;
        }

        public void setSkipProfileRequest(boolean skipProfileRequest) {
            this.skipProfileRequest = skipProfileRequest;
        }

        public Builder setAccountServer(String accountServer) {
            this.accountServer = accountServer;
            return this;
        }
        /**
         * The parameter is named accountServer, but it sets accountServerOversea and leaves
         * accountServer untouched.
         */
        public Builder setAccountServerOversea(String accountServer) {
            this.accountServerOversea = accountServer;
            return this;
        }

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setQqAppKey(String qqAppKey) {
            this.qqAppKey = qqAppKey;
            return this;
        }

        public Builder setQqScope(String qqScope) {
            this.qqScope = qqScope;
            return this;
        }

        public Builder setQqAcc(String qqAcc) {
            this.qqAcc = qqAcc;
            return this;
        }

        public Builder setWeiboAppKey(String weiboAppKey) {
            this.weiboAppKey = weiboAppKey;
            return this;
        }

        public Builder setWeiboRedirectUrl(String weiboRedirectUrl) {
            this.weiboRedirectUrl = weiboRedirectUrl;
            return this;
        }

        public Builder setWeiboScope(String weiboScope) {
            this.weiboScope = weiboScope;
            return this;
        }

        public Builder setWeiboAcc(String weiboAcc) {
            this.weiboAcc = weiboAcc;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }
        public Builder setWxState(String wxState) {
            this.wxState = wxState;
            return this;
        }
        public Builder setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public Builder setWxAppSecret(String wxAppSecret) {
            this.wxAppSecret = wxAppSecret;
            return this;
        }

        public Builder setWxAppScope(String wxAppScope) {
            this.wxAppScope = wxAppScope;
            return this;
        }

        public Builder setWxAcc(String wxAcc) {
            this.wxAcc = wxAcc;
            return this;
        }

        /**
         * Returns void, so it must be called as its own statement on the Builder rather than
         * inside a setter chain.
         */
        public void setHuaweiAcc(String huaweiAcc) {
            this.huaweiAcc = huaweiAcc;
        }

        public void setHuaweiAppId(String huaweiAppId) {
            this.huaweiAppId = huaweiAppId;
        }

        public Builder setYxAppId(String appId) {
            this.yxAppId = appId;
            return this;
        }

        /**
         * Stores into urs_product, which getUrsProduct reads back.
         */
        public Builder setUrsRroduct(String urs_product) {
            this.urs_product = urs_product;
            return this;
        }

        public Builder setUrsServerPubkey(String urs_server_pubkey) {
            this.urs_server_pubkey = urs_server_pubkey;
            return this;
        }

        public Builder setUrsClientPrikey(String urs_client_prikey) {
            this.urs_client_prikey = urs_client_prikey;
            return this;
        }

        public Builder setLimitProduct(String limitproduct) {
            this.limitproduct = limitproduct;
            return this;
        }

        public Builder setGoogleClientId(String googleClientId) {
            this.googleClientId = googleClientId;
            return this;
        }

        public Builder setGoogleRedictUri(String googleRedictUri) {
            this.googleRedictUri = googleRedictUri;
            return this;
        }

        public Builder setGoogleScope(String googleScope) {
            this.googleScope = googleScope;
            return this;
        }

        public Builder setGoogleAcc(String googleAcc) {
            this.googleAcc = googleAcc;
            return this;
        }
        public Builder setFacebookAcc(String facebookAcc) {
            this.facebookAcc = facebookAcc;
            return this;
        }
        public Builder setPhoneOverseasAcc(String phoneOverseasAcc) {
            this.phoneOverseasAcc = phoneOverseasAcc;
            return this;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        /**
         * Although declared after its setter, this initializer runs before any constructor body,
         * so the field holds its default from the moment the Builder exists.
         */
        private String appName = "";

        /**
         * Builds a fresh instance through the private constructor and points it at this Builder,
         * so later setter calls on this Builder also change what that instance returns; the shared
         * instance from getInstance() is not touched.
         */
        public YDAccountShareConfig create() {
            YDAccountShareConfig config = new YDAccountShareConfig();
            config.config(this);
            return config;
        }
    }


}
