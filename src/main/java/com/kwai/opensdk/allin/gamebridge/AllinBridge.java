/*
 * Routes JSON requests from the game to bridge singletons and sends replies back as broadcasts.
 * sendRequest parses a request, picks a bridge from its router name through getTargetBridge, and
 * reflectively invokes the method named by function. Replies go through sendAllinResponse, which
 * wraps the request's header, function and router with the result in a response envelope;
 * sendResponse then broadcasts that envelope. setApplication must be called first, because
 * sendResponse takes the application from the singleton.
 */
package com.kwai.opensdk.allin.gamebridge;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.opensdk.allin.gamebridge.bean.HeaderBean;
import com.kwai.opensdk.allin.gamebridge.bean.allinsdkclient.BaseBean;
import com.kwai.opensdk.allin.gamebridge.bridges.AccountBridge;
import com.kwai.opensdk.allin.gamebridge.bridges.AppBridge;
import com.kwai.opensdk.allin.gamebridge.bridges.DownloaderBridge;
import com.kwai.opensdk.allin.gamebridge.bridges.LauncherBridge;
import com.kwai.opensdk.allin.gamebridge.bridges.SubGameSDKBridge;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AllinBridge {
    private static final String TAG = AllinBridge.class.getSimpleName();

    private static AllinBridge INSTANCE = new AllinBridge();
    private Application mApplication;

    public static AllinBridge getInstance() {
        return INSTANCE;
    }

    /**
     * 发送响应
     *
     * @param message
     */
    private void sendResponse(String message) {
        Flog.d(TAG, "sendResponse: \n" + message);
        String accountBroadcastAction = "com.kwai.opensdk.allin.bridge.GAME_RECEIVER";
        Intent intent = new Intent(accountBroadcastAction);
        String gamePackageName = AllinBridge.getInstance().getApplication().getPackageName();
        // Limits delivery to receivers inside the game's own package.
        intent.setPackage(gamePackageName);
        intent.putExtra("data", message);
        AllinBridge.getInstance().getApplication().sendBroadcast(intent);
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
        // Keeps AppBridge's application the same as this one.
        AppBridge.getInstance().setApplication(mApplication);
    }

    /**
     * Builds a new SDK-to-game header whose session id is the current epoch milliseconds as a
     * string, so headers built in the same millisecond share an id; if the Gson output cannot be
     * parsed, an empty object is returned.
     */
    public JSONObject getHeaderJSON() {
        JSONObject headerJson = new JSONObject();
        HeaderBean headerBean = new HeaderBean();
        headerBean.setMessageVersion("1.27.9");
        headerBean.setNeedCallback(false);
        headerBean.setPlatForm("Android");
        headerBean.setNavigation("SDKToGame");
        long sessionId = System.currentTimeMillis();
        headerBean.setSessionId(sessionId + "");
        String headerJsonStr = new Gson().toJson(headerBean, HeaderBean.class);
        try {
            headerJson = new JSONObject(headerJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerJson;
    }

    /**
     * Two-step lookup: the router string maps to an index, and the index maps to a singleton.
     * Matching is exact and case-sensitive, so "account" or any unknown name yields null.
     */
    public Object getTargetBridge(String router) {
        int index = -1;
        switch (router) {
            case "Account":
                index = 0;
                break;
            case "SubGame":
                index = 1;
                break;
            case "App":
                index = 2;
                break;
            case "Launcher":
                index = 3;
                break;
            case "Downloader":
                index = 4;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return AccountBridge.getInstance();
            case 1:
                return SubGameSDKBridge.getInstance();
            case 2:
                return AppBridge.getInstance();
            case 3:
                return LauncherBridge.getInstance();
            case 4:
                return DownloaderBridge.getInstance();
            default:
                break;
        }
        return null;
    }

    /**
     * @param headerJson  原始请求，包含 header 和 request
     * @param errorJson   可能为空和错误数据
     * @param responseStr 可能为空和远程请求结果数据
     */
    public void sendAllinResponse(JSONObject headerJson, JSONObject errorJson, JSONObject responseStr) {
        try {
            JSONObject resultJson = new JSONObject();
            if (headerJson == null) {
                headerJson = new JSONObject();
            }
            // A missing or non-object header is replaced by an empty one, so every reply carries a
            // header with navigation set to SDKToGame.
            JSONObject headerJsonObject = headerJson.optJSONObject("header");
            if (headerJsonObject == null) {
                headerJsonObject = new JSONObject();
            }
            headerJsonObject.put("navigation", "SDKToGame");
            resultJson.put("header", headerJsonObject);

            JSONObject responseFinal = new JSONObject();
            String requestStr = headerJson.optString("request");
            // The request part is read back as text and parsed into BaseBean; a null result is
            // replaced by an empty bean, so function and router still get written.
            BaseBean requestBean = new Gson().fromJson(requestStr, BaseBean.class);
            if (requestBean == null) {
                requestBean = new BaseBean();
            }
            responseFinal.put("function", requestBean.getFunction());
            responseFinal.put("router", requestBean.getRouter());
            // error and data are added only when given, so a reply can carry either, both or
            // neither.
            if (errorJson != null) {
                responseFinal.put("error", errorJson);
            }
            if (responseStr != null) {
                responseFinal.put("data", responseStr);
            }

            resultJson.put("response", responseFinal);
            AllinBridge.getInstance().sendResponse(resultJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRequest(String requestStr) {
        try {
            Flog.d(TAG, "sendRequest: " + requestStr);
            JSONObject requestJson = new JSONObject(requestStr);
            requestJson.optJSONObject("header");
            JSONObject requestObject = requestJson.optJSONObject("request");
            String function = requestObject.optString("function");
            String router = requestObject.optString("router");
            Object method = getTargetBridge(router);
            // 按 function 名反射调用目标 bridge 中以 JSONObject 为参数的方法
            Method declaredMethod = method.getClass().getDeclaredMethod(function, JSONObject.class);
            if (declaredMethod != null) {
                // The target receives the whole request, header included, not just the inner
                // request object.
                declaredMethod.invoke(method, requestJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Flog.e(TAG, e.getMessage());
        }
    }

}
