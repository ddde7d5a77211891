/*
 * Fetches an Arya configuration string over HTTP and keeps the latest one for getProvision(). The
 * singleton owns a HandlerThread, and every fetch, retries included, runs there, so the blocking
 * HTTP call never runs on the caller's thread. requestProvision() must come first: it stores the
 * kit config that the query is built from, seeds the value from the preference cache, and posts
 * the first fetch. A valid response is checked as JSON, saved and published; a failure sets FAILED
 * and schedules retries three seconds apart.
 */
package com.kwai.video.ksrtckit;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.video.arya.AryaManager;
import com.kwai.video.ksrtckit.http.HttpResponse;
import com.kwai.video.ksrtckit.http.HttpClient;
import com.kwai.video.ksrtckit.util.KSRtcLogUtils;
import com.kwai.video.ksrtckit.util.PreferenceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程获取Arya配置的工具类
 */
public class ProvisionFetcher {
    @Retention(RetentionPolicy.SOURCE)
    @interface RequestStatus {

        /**
         * 初始状态
         */
        int IDLE = 1;

        /**
         * 请求中
         */
        int REQUESTING = 2;

        /**
         * 请求成功
         */
        int SUCCESS = 3;

        /**
         * 请求失败
         */
        int FAILED = 4;
    }

    private static ProvisionFetcher instance;
    private Handler handler;
    /**
     * Volatile because the handler thread writes it while callers such as KSScreencastKit.initArya
     * read it.
     */
    private volatile String provision = null;
    private long provisionTimeCost = -1L;
    private KSRtcKit.KitConfigParam kitConfig;
    /**
     * Starts at IDLE; requestProvision sets REQUESTING, the fetch callbacks set SUCCESS or FAILED,
     * and reset() sets IDLE.
     */
    private volatile int requestStatus = 1;
    /**
     * Only reset() sets this back to zero, so the retry limit counts across repeated
     * requestProvision calls.
     */
    private int retryCount = 0;
    private static boolean debug = false;

    private ProvisionFetcher() {
        HandlerThread thread = new HandlerThread("ProvisionFetcher");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Runs on the handler thread after the delay and continues only while the status is still
     * FAILED; its callbacks match those in doRequestProvision.
     */
    private void retryRequestProvision() {
        if (requestStatus != RequestStatus.FAILED || retryCount > 3) {
            KSRtcLogUtils.i("ProvisionFetcher", "retryRequestProvisionDelayIfNeed has Posted return retryCount: " + retryCount);
            return;
        }

        fetchProvision(new Callback() {
            @Override
            public void onFailed(int code, String msg) {
                KSRtcLogUtils.i("ProvisionFetcher", "retryRequestProvision failed: " + code + " msg: " + msg);
                requestStatus = RequestStatus.FAILED;
                retryRequestProvisionDelayed(3000L);
            }

            @Override
            public void onSuccess(String provision) {
                if (cacheProvision(provision)) {
                    ProvisionFetcher.this.provision = provision;
                    requestStatus = RequestStatus.SUCCESS;
                } else {
                    requestStatus = RequestStatus.FAILED;
                    retryRequestProvisionDelayed(3000L);
                }
            }
        });
    }

    /**
     * Counts before posting: the first failure moves 0 to 1, later failures move 1 to 2 and 2 to
     * 3, and the next failure stops at the guard, so at most three retries follow the first
     * attempt.
     */
    private void retryRequestProvisionDelayed(long delay) {
        if (requestStatus != RequestStatus.FAILED || retryCount >= 3) {
            KSRtcLogUtils.i("ProvisionFetcher", "retryRequestProvisionDelayIfNeed return retryCount: " + retryCount);
            return;
        }
        retryCount++;
        handler.postDelayed(() -> retryRequestProvision(), delay);
    }

    /**
     * Needs kitConfig set by requestProvision, or this throws; bizName falls back to appName when
     * empty.
     */
    private void fetchProvision(@NonNull Callback callback) {
        // debug 时使用内测环境域名; the property "kwai.provision.host" names the server for a run.
        String domain = System.getProperty("kwai.provision.host",
                debug ? "http://staging.provision.example" : "https://provision.example");
        String url = domain + "/rest/zt/media/live/config/getLiveConfig";

        StringBuilder pathParams = new StringBuilder();
        pathParams.append("?");
        pathParams.append("bizName=").append(TextUtils.isEmpty(kitConfig.bizName) ? kitConfig.appName : kitConfig.bizName);
        pathParams.append("&kpn=").append(kitConfig.appName);
        pathParams.append("&appVersion=").append(kitConfig.appVersion);
        pathParams.append("&sdkVersion=").append(AryaManager.getInstance().getAryaVersion());
        pathParams.append("&userId=").append(kitConfig.appUserId);
        pathParams.append("&phoneModel=").append(Build.MANUFACTURER).append("(").append(Build.MODEL).append(")");
        pathParams.append("&kpf=").append("ANDROID_PHONE");
        pathParams.append("&kpfVersion=").append(Build.VERSION.RELEASE);

        HttpResponse response = HttpClient.get(url + pathParams.toString(), null);

        KSRtcLogUtils.i("ProvisionFetcher", "debug: " + debug + " url: " + url + pathParams.toString());

        // Success needs status 200 and a body whose data object holds an aryaConfig string; a
        // missing key or bad JSON reaches the catch, and every failure reports code 0.
        if (response != null && response.code == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response.body);
                JSONObject data = jsonObject.getJSONObject("data");

                String dataStr = data.getString("aryaConfig");
                if (callback != null) {
                    callback.onSuccess(dataStr);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailed(0, e.getMessage());
                }
            }
        } else {
            KSRtcLogUtils.i("ProvisionFetcher", "response: " + (response == null ? "null" : response.toString()));
            if (callback != null) {
                callback.onFailed(0, "response is null");
            }
        }

    }

    /**
     * Returns false for null, empty or non-JSON text, so the caller treats the response as a
     * failure. Valid JSON is saved under the key that requestProvision reads back; if saving
     * throws, json is already set, so the result is still true.
     */
    private boolean cacheProvision(String provision) {
        if (TextUtils.isEmpty(provision)) {
            return false;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(provision);

            PreferenceUtils.setString("key_arya_provision", provision);
            return true;
        } catch (JSONException e) {
            // 转换json不合法，直接返回
            return json != null;
        } catch (Throwable e) {
            //catch所有错误，设置默认结果
            return json != null;
        }
    }

    private void doRequestProvision() {
        fetchProvision(new Callback() {
            @Override
            public void onFailed(int code, String msg) {
                KSRtcLogUtils.i("ProvisionFetcher", "request failed code: " + code + " err msg: " + msg);
                requestStatus = RequestStatus.FAILED;
                retryRequestProvisionDelayed(3000L);
            }

            @Override
            public void onSuccess(String provision) {
                KSRtcLogUtils.i("ProvisionFetcher", "request success: " + provision);
                if (cacheProvision(provision)) {
                    ProvisionFetcher.this.provision = provision;
                    requestStatus = RequestStatus.SUCCESS;
                } else {
                    requestStatus = RequestStatus.FAILED;
                    retryRequestProvisionDelayed(3000L);
                }
            }
        });
    }

    public interface Callback {

        /**
         * 请求配置成功的回调
         *
         * @param provision 原生配置的json字符串
         */
        void onSuccess(String provision);

        /**
         * 请求配置失败的回调
         *
         * @param err_code 错误码
         * @param err_msg  错误信息
         */
        void onFailed(int err_code, String err_msg);
    }

    /**
     * Creates the instance lazily under the class lock; the first call also starts the handler
     * thread.
     */
    public static ProvisionFetcher getInstance() {
        synchronized (ProvisionFetcher.class) {
            if (instance == null) {
                instance = new ProvisionFetcher();
            }
        }
        return instance;
    }

    /**
     * 获取远程拉取到的原生Arya配置
     *
     * @return 返回拉取到的最新配置
     */
    public String getProvision() {
        return provision;
    }

    /**
     * 获取远程拉取配置所用的时间，
     *
     * @return 返回拉取配置所用的时间
     */
    public long getProvisionTimeCost() {
        return provisionTimeCost;
    }

    /**
     * 判断配置拉取是否失败
     */
    public boolean isRequestFailed() {
        return requestStatus == RequestStatus.FAILED;
    }

    /**
     * 远程拉取Arya的原生Arya配置，可以通过getProvision()接口拿到最新的原生Arya配置
     */
    public void requestProvision(KSRtcKit.KitConfigParam kitConfig) {
        KSRtcLogUtils.i("ProvisionFetcher", "requestProvision");
        this.kitConfig = kitConfig;
        requestStatus = RequestStatus.REQUESTING;
        // A cached value from an earlier success is loaded only when nothing is held, so
        // getProvision() can return it while the request is still pending.
        if (TextUtils.isEmpty(provision)) {
            provision = PreferenceUtils.getString("key_arya_provision");
        }
        handler.post(() -> doRequestProvision());
    }

    /**
     * Clears queued requests and pending retries and allows three new retries; a fetch already
     * running still finishes and may set the status again.
     */
    public void reset() {
        requestStatus = RequestStatus.IDLE;
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets a static flag, so it affects every later fetch.
     */
    public void setIsDebug(boolean debug) {
        ProvisionFetcher.debug = debug;
    }
}
