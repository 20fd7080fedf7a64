// Stand-in for the maker's support library (com.youdao.support.manager), which no registry
// serves: hands out the app's one OkHttpClient, the one RetrofitManager holds.
package com.youdao.support.manager;

import com.youdao.retrofitlib.RetrofitManager;

import okhttp3.OkHttpClient;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return RetrofitManager.getInstance().getOkHttpClient();
    }
}
