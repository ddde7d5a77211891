/*
 * Handles two bridge calls. init starts the all-in SDK client and forwards its outcome as a
 * response to the original request. report turns the request's "reportParam" object into a string
 * map and passes it to Report with the given action name.
 */
package com.kwai.opensdk.allin.gamebridge.bridges;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.AllInInitListener;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.model.Report;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.gamebridge.AllinBridge;
import com.kwai.opensdk.allin.gamebridge.bean.HeaderBean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherBridge {
    private final String TAG = LauncherBridge.class.getSimpleName();

    private LauncherBridge() {

    }

    private static class LauncherBridgeHolder {
        private static LauncherBridge INSTANCE = new LauncherBridge();
    }

    public static LauncherBridge getInstance() {
        return LauncherBridgeHolder.INSTANCE;
    }

    public void init(JSONObject jsonObject) {
        Flog.d(TAG, "init: " + jsonObject);
        // The "header" object is parsed into a HeaderBean with Gson. A request without a "header"
        // object fails here before init starts.
        HeaderBean header = new Gson().fromJson(jsonObject.optJSONObject("header").toString(),HeaderBean.class);
        String requestStr = jsonObject.optString("request");
        int[] permissions = new int[0];
        // The SDK is initialised with false, an empty string and an empty permissions array. The
        // listener answers the original jsonObject on either outcome.
        AllInSDKClient.init(false, new AllInInitListener() {
            @Override
            public void onError(int code, String msg) {
                Flog.d(TAG, "init onError: code: " + code + " msg: " + msg);
                JSONObject error = new JSONObject();
                try {
                    error.put("code", code);
                    error.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On error the SDK's own code and message are passed through unchanged.
                AllinBridge.getInstance().sendAllinResponse(jsonObject, error, null);
            }

            @Override
            public void onSuccess(String channel) {
                Flog.d(TAG, "init success: " + channel);
                JSONObject objectData = new JSONObject();
                try {
                    objectData.put("channel", channel);
                    // A successful reply carries the channel from the callback together with the
                    // app id and the distribution channel taken from global configuration.
                    objectData.put("appId", KwaiAPIFactory.getAppId());
                    objectData.put("distributionChannel", GlobalData.getPublishAppMarket());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AllinBridge.getInstance().sendAllinResponse(jsonObject, null, objectData);
            }
        },"",permissions);
    }

    public void report(JSONObject jsonObject) {
        Flog.d(TAG, "report: "+jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        // A missing reportAction is passed to Report as an empty string.
        String reportType = requestDataJson.optString("reportAction", "");
        JSONObject reportParams = requestDataJson.optJSONObject("reportParam");
        HashMap<String, String> reportKV = new HashMap<>();
        if(reportParams != null) {
            Iterator<String> keys = reportParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each value is converted with toString, so 3 becomes "3" and a nested object
                    // becomes its JSON text.
                    reportKV.put(key, reportParams.get(key).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // No bridge response is sent for report.
        Report.report(reportType, reportKV );
    }


}
