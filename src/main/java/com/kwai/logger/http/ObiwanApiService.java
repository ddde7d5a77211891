package com.kwai.logger.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The log server's API: the Azeroth API host (Azeroth.getApiBaseUrl) plus the paths below. Every
 * call carries the product (kpn), the passport service id and the test-environment flag.
 */
public final class ObiwanApiService {
  public static final String PATH_PREPARE = "/rest/obiwan/task/prepare";
  public static final String PATH_BEGIN = "/rest/obiwan/task/begin";
  public static final String PATH_UPLOAD = "/rest/obiwan/file/upload";
  public static final String PATH_END = "/rest/obiwan/task/end";

  /** Tells whether the app runs against its test environment. */
  public interface TestEnv {
    boolean isTestEnv();
  }

  private static final ObiwanApiService INSTANCE = new ObiwanApiService();

  private final OkHttpClient mClient = new OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .writeTimeout(60, TimeUnit.SECONDS)
      .build();
  private volatile String mKpn = "";
  private volatile String mSid = "";
  private volatile TestEnv mTestEnv;

  private ObiwanApiService() {
  }

  public static ObiwanApiService get() {
    return INSTANCE;
  }

  public void init(String kpn, String sid, TestEnv testEnv) {
    mKpn = kpn == null ? "" : kpn;
    mSid = sid == null ? "" : sid;
    mTestEnv = testEnv;
  }

  public OkHttpClient getClient() {
    return mClient;
  }

  /** Full URL of an API path; throws when no API host is known. */
  public String url(String path) throws IOException {
    String base = Azeroth.get().getApiBaseUrl();
    if (base == null) {
      throw new IOException("no api host");
    }
    return base + path;
  }

  /** The parameters every call carries. */
  public Map<String, String> addCommonParams(Map<String, String> params) {
    params.put("kpn", mKpn);
    params.put("sid", mSid);
    params.put("testEnv", String.valueOf(mTestEnv != null && mTestEnv.isTestEnv()));
    return params;
  }

  /** Posts a form to a path; gives the answer's JSON, which must say result 1. */
  public JsonObject post(String path, Map<String, String> params) throws IOException {
    FormBody.Builder form = new FormBody.Builder();
    for (Map.Entry<String, String> entry : addCommonParams(params).entrySet()) {
      form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
    }
    return execute(new Request.Builder().url(url(path)).post(form.build()).build());
  }

  public JsonObject execute(Request request) throws IOException {
    try (Response response = mClient.newCall(request).execute()) {
      String text = response.body() != null ? response.body().string() : "";
      if (!response.isSuccessful()) {
        throw new IOException("HTTP " + response.code() + " " + text);
      }
      JsonObject json;
      try {
        json = JsonParser.parseString(text).getAsJsonObject();
      } catch (RuntimeException e) {
        throw new IOException("bad answer: " + text, e);
      }
      if (!json.has("result") || json.get("result").getAsInt() != 1) {
        throw new IOException("refused: " + text);
      }
      return json;
    }
  }
}
