/*
 * An OkHttp interceptor that sends requests whose encoded URL path matches the configured
 * whitelist to CronetInterceptorImpl. Other requests go on down the OkHttp chain with their
 * x-aegon- headers stripped. The route type given at construction is checked against a separate
 * whitelist to decide whether POST early data is allowed. The HTTP cache flag is read from
 * CronetInterceptorConfig on each call.
 */
package com.kuaishou.aegon.okhttp;

import com.kuaishou.aegon.okhttp.impl.CronetInterceptorImpl;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 本拦截器用于将白名单内路径的okhttp请求转发给cronet处理，其余请求过滤掉aegon header后交给okhttp继续处理。
 * 可以使用一些以"x-aegon-"开头的特殊header来进行配置。
 */
public class CronetInterceptor implements Interceptor {
    public static final String AEGON_HEADER_PREFIX = "x-aegon-";

    public static final String AEGON_REQUEST_HEADER_RESOLVE = "x-aegon-resolve";
    public static final String AEGON_REQUEST_HEADER_RESOLVE_FALLBACK = "x-aegon-resolve-fallback";

    public static final String AEGON_REQUEST_HEADER_SKIP_CERT_VERIFY = "x-aegon-skip-cert-verify";

    /**
     * Matched exactly against the POST early-data route whitelist on every intercept call.
     */
    private String mRouteType = "";

    public CronetInterceptor() {
        this("");
    }

    public CronetInterceptor(String routeType) {
        mRouteType = routeType;
    }

    private Request filterAegonHeaders(Request request) {
        Request.Builder builder = request.newBuilder();
        Headers headers = request.headers();
        if (headers != null) {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (int i = 0; i < headers.size(); ++i) {
                String name = headers.name(i);
                String value = headers.value(i);
                // remove aegon headers
                if (name == null || name.startsWith(AEGON_HEADER_PREFIX)) {
                    continue;
                }
                headersBuilder.add(name, value);
            }
            builder.headers(headersBuilder.build());
        }
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a URL skip both the whitelist lookup and header filtering.
        if (request == null || request.url() == null) {
            return chain.proceed(request);
        }
        if (!CronetInterceptorConfig.isInInterceptorWhitelist(request.url().encodedPath())) {
            // 过滤掉可能意外传入的aegon header
            return chain.proceed(filterAegonHeaders(request));
        }
        return CronetInterceptorImpl.intercept(
            chain,
            CronetInterceptorConfig.isInPostEarlyDataRouteWhitelist(mRouteType),
            CronetInterceptorConfig.isEnableHttpCache());
    }
}
