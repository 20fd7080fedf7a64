// Stand-in for the maker's support library (com.youdao.support.manager), which no registry serves: the shared OkHttp client.
package com.youdao.support.manager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkManager {
    private static volatile NetworkManager instance;
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public synchronized void setOkHttpClient(OkHttpClient client) {
        if (client != null) {
            okHttpClient = client;
        }
    }
}
