// Stand-in for Azeroth's API requester parameters (maker's library): hosts and HTTP client setup.
package com.kwai.middleware.azeroth.network;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface InitApiRequesterParams {
    boolean useHttps();

    List<String> getHosts();

    boolean useStandardSSLSocketFactory();

    void reprocessOkHttpClientBuilder(OkHttpClient.Builder builder);

    List<Interceptor> getCustomApiInterceptors();

    BaseApiParams getApiParams();
}
