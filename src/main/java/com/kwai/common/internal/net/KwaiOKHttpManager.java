/*
 * Holds one OkHttpClient that KwaiHttp and Report both use, so they share its connection pool and
 * dispatcher. Connect, read and write each time out after 10 seconds.
 */
package com.kwai.common.internal.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client the SDK shares.
 */
public class KwaiOKHttpManager {
    private static final KwaiOKHttpManager INSTANCE = new KwaiOKHttpManager();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public static KwaiOKHttpManager ins() {
        return INSTANCE;
    }

    public OkHttpClient getDefaultOKHttpClient() {
        return mClient;
    }
}
