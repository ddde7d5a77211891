package com.kuaishou.dfp.util;

import com.kuaishou.dfp.cache.ResponseCallBack;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client. Requests are JSON POSTs; a host interceptor (KDfp.setHostInterceptor)
 * may send them elsewhere. The plain URLs the SDK calls are below, all on the unified-id host.
 */
public class HttpClientHelper {
    public static final String HOST = "https://api.service.example";
    public static final String URL_DID = HOST + "/rest/infra/unifiedId/lite/android";
    public static final String URL_ENV = HOST + "/rest/infra/unifiedId/env/android";
    public static final String URL_REPORT = HOST + "/rest/infra/unifiedId/report/android";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile Interceptor hostInterceptor;
    private static volatile OkHttpClient client;

    public static synchronized void setHostInterceptor(Interceptor interceptor) {
        hostInterceptor = interceptor;
        client = null;
    }

    private static synchronized OkHttpClient getClient() {
        OkHttpClient current = client;
        if (current == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            if (hostInterceptor != null) {
                builder.addInterceptor(hostInterceptor);
            }
            client = current = builder.build();
        }
        return current;
    }

    /**
     * Posts body and hands the JSON reply to callBack: onResponse for HTTP 200 with a JSON object,
     * onFailure(http code, body) for another code, onFailure(-1, message) when the request or the
     * parse fails.
     */
    public static void post(String url, JSONObject body, ResponseCallBack callBack) {
        String text;
        int code;
        try {
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
            try (Response response = getClient().newCall(request).execute()) {
                code = response.code();
                text = response.body() == null ? "" : response.body().string();
            }
        } catch (Throwable t) {
            Logger.error(t);
            callBack.onFailure(-1, String.valueOf(t));
            return;
        }
        if (code != 200) {
            callBack.onFailure(code, text);
            return;
        }
        JSONObject res;
        try {
            res = new JSONObject(text);
        } catch (Throwable t) {
            callBack.onFailure(-1, "bad reply: " + text);
            return;
        }
        callBack.onResponse(res);
    }
}
