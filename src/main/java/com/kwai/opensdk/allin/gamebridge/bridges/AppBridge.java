/*
 * Forwards Android events that arrive as JSON bridge requests to AllInSDKClient: activity results,
 * configuration changes, new intents and permission results. It also answers isSupportFunction
 * queries. setApplication loads properties through IniUtil, keeps the application's configuration
 * and registers lifecycle callbacks, so activityList holds activities that were created and not
 * yet destroyed. getRequestActivity resolves a request's activity name against that list and falls
 * back to ActivityLifeCycleManager's last activity. Only isSupportFunction replies through
 * AllinBridge; the forwarding methods send no response.
 */
package com.kwai.opensdk.allin.gamebridge.bridges;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.gamebridge.AllinBridge;
import com.kwai.opensdk.allin.gamebridge.IniUtil;

import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBridge {
    private static final String TAG = "AppBridge";
    private Configuration mConfiguration;
    /**
     * A copy-on-write list lets lifecycle callbacks add or remove activities while
     * getRequestActivity iterates over a snapshot, without a ConcurrentModificationException.
     */
    private List<Activity> activityList = new CopyOnWriteArrayList<>();

    private AppBridge() {

    }

    public static AppBridge getInstance() {
        return AllinLifeCycleBridgeHolder.INSTANCE;
    }

    /**
     * A null application does nothing. Each call registers one more callbacks object, and the
     * contains check keeps an activity from being listed twice.
     */
    public void setApplication(Application application) {
        if (application != null) {
            IniUtil.setProperties(application);
            // The application's live configuration, forwarded on onConfigurationChanged requests.
            mConfiguration = application.getResources().getConfiguration();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (activity != null && !activityList.contains(activity)) {
                        activityList.add(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity != null) {
                        activityList.remove(activity);
                    }
                }
            });
        }
    }

    public static class AllinLifeCycleBridgeHolder {
        private static AppBridge INSTANCE = new AppBridge();
    }

    /**
     * Returns the first unfinished tracked activity whose simple class name equals activityName,
     * for example "MainActivity". If there is none, it returns the manager's last activity.
     */
    public Activity getRequestActivity(String activityName) {
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing() && activityName.equals(activity.getClass().getSimpleName())) {
                return activity;
            }
        }
        return ActivityLifeCycleManager.getInstance().getLastActivity();
    }

    public void onActivityResult(JSONObject jsonObject) {
        Flog.d(TAG, "onActivityResult: " + jsonObject.toString());
        JSONObject requestJson = jsonObject.optJSONObject("request");
        JSONObject data = requestJson.optJSONObject("data");
        // optInt gives 0 for a missing key, so absent codes are forwarded as 0.
        int requestCode = data.optInt("requestCode");
        int resultCode = data.optInt("resultCode");
        Activity requestActivity = getRequestActivity(data.optString("activity"));
        String intentUri = data.optString("intentUri", "");
        try {
            // Intent.getIntent parses the URI string. If parsing throws, the catch below skips the
            // forward entirely.
            Intent resultData = Intent.getIntent(intentUri);
            AllInSDKClient.onActivityResult(requestActivity, requestCode, resultCode, resultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged(JSONObject jsonObject) {
        Flog.d(TAG, "onConfigurationChanged ");
        JSONObject requestJson = jsonObject.optJSONObject("request");
        JSONObject data = requestJson.optJSONObject("data");
        String activityName = data.optString("activity");
        Activity activity = getRequestActivity(activityName);
        // The request carries no configuration. The application's configuration is used, and
        // nothing is forwarded before setApplication.
        if (mConfiguration != null) {
            AllInSDKClient.onConfigurationChanged(activity, mConfiguration);
        }
    }

    public void onNewIntent(JSONObject jsonObject) {
        Flog.d(TAG, "onNewIntent ");
        JSONObject requestJson = jsonObject.optJSONObject("request");
        JSONObject data = requestJson.optJSONObject("data");
        String activityName = data.optString("activity");
        String intentUri = data.optString("intentUri", "");
        Activity activity = getRequestActivity(activityName);
        try {
            // Only URISyntaxException is caught, so runtime exceptions from the SDK call propagate
            // to the caller, unlike in onActivityResult.
            Intent intent = Intent.getIntent(intentUri);
            AllInSDKClient.onNewIntent(activity, intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    public void onRequestPermissionsResult(JSONObject jsonObject) {
        Flog.d(TAG, "onRequestPermissionsResult ");
        JSONObject requestJson = jsonObject.optJSONObject("request");
        JSONObject data = requestJson.optJSONObject("data");
        Activity requestActivity = getRequestActivity(data.optString("activity"));
        int requestCode = data.optInt("requestCode");
        JSONArray permissions = data.optJSONArray("permissions");
        // Starts as an empty array, so a missing list forwards a zero-length array. Entries are
        // read with optString, so numbers arrive in their text form.
        String[] permissionArray = new String[]{};
        if (permissions != null) {
            permissionArray = new String[permissions.length()];
            for (int i = 0; i < permissions.length(); i++) {
                permissionArray[i] = permissions.optString(i);
            }
        }

        JSONArray grantResults = data.optJSONArray("grantResults");
        // Built separately from the permission array, so the two lengths follow the request and
        // can differ. Missing or non-numeric entries become 0.
        int[] grantResultsArray = new int[]{};
        if (grantResults != null) {
            grantResultsArray = new int[grantResults.length()];
            for (int i = 0; i < grantResults.length(); i++) {
                grantResultsArray[i] = grantResults.optInt(i);
            }
        }
        AllInSDKClient.onRequestPermissionsResult(requestActivity, requestCode, permissionArray, grantResultsArray);
    }

    public void isSupportFunction(JSONObject jsonObject) {
        Flog.d(TAG, "isSupportFunction: " + jsonObject.toString());
        JSONObject requestJson = jsonObject.optJSONObject("request");
        JSONObject data = requestJson.optJSONObject("data");
        String function = data.optString("function");
        String router = data.optString("router");
        // 目标桥接类声明了 function(JSONObject) 方法即视为支持
        Object targetBridge = AllinBridge.getInstance().getTargetBridge(router);
        if (targetBridge == null) {
            sendSupportResponse(jsonObject, false);
        } else {
            try {
                targetBridge.getClass().getDeclaredMethod(function, JSONObject.class);
                sendSupportResponse(jsonObject, true);
            } catch (NoSuchMethodException e) {
                sendSupportResponse(jsonObject, false);
                e.printStackTrace();
            }
        }
    }

    private void sendSupportResponse(JSONObject jsonObject, boolean isSupport) {
        // Replies with data {"support": true} or {"support": false} and no error.
        JSONObject responseData = new JSONObject();
        try {
            responseData.put("support", isSupport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, responseData);
    }
}
