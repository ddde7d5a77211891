// Stand-in for the Aegon library's Cronet transport (native, not available here): the request
// goes on through OkHttp itself, without the x-aegon-* control headers Cronet would consume.
package com.kuaishou.aegon.okhttp.impl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CronetInterceptorImpl {
    public static Response intercept(Interceptor.Chain chain, boolean postEarlyData, boolean enableHttpCache)
            throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (String name : request.headers().names()) {
            if (name.toLowerCase(java.util.Locale.ROOT).startsWith("x-aegon-")) {
                builder.removeHeader(name);
            }
        }
        return chain.proceed(builder.build());
    }
}
