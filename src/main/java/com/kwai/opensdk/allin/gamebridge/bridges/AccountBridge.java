/*
 * Handles account-related bridge requests given as JSON, such as login, account switch, binding,
 * logout, the float menu and user feedback, by calling AllInSDKClient and answering through
 * AllinBridge.sendAllinResponse. A request whose answer comes later is parked in userListenerMap
 * under a fixed key: "login", "switchLogin", "bindAccount" or "logout". The single lazily built
 * AllInUserListener looks up the key for the callback it receives, replies, and removes the entry.
 * onError instead answers whichever entry sits last in the map. The singleton constructor also
 * registers an anti-addiction delegate that reads isGaming, which the listener sets on login or
 * switch and clears on logout, and that turns a forced logout into an outbound forceLogout
 * request.
 */
package com.kwai.opensdk.allin.gamebridge.bridges;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.FeaturesListType;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.account.BindResult;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.AntiAddictClient;
import com.kwai.opensdk.allin.gamebridge.AllinBridge;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBridge {
    public static final String TAG = "AccountBridge";
    /**
     * Returned to the anti-addiction delegate through isGaming(): true from a login or account
     * switch until the logout.
     */
    private boolean isGaming;
    /**
     * Built on the first getUserListener call and reused after that, so login and logout hand the
     * SDK the same object, and it sees the same pending map.
     */
    private AllInUserListener userListener;

    /**
     * One slot per operation. A second login made before the first completes replaces the stored
     * request, so only the newer one is answered. Insertion order is kept for getTail, and putting
     * a key that already exists keeps its original position.
     */
    private LinkedHashMap<String, JSONObject> userListenerMap = new LinkedHashMap<>();

    /**
     * Runs once, when the holder class is initialised on the first getInstance call, so the
     * anti-addiction delegate is registered at that moment.
     */
    private AccountBridge() {
        AntiAddictClient.setupAntiAddictDelegate(new AllInAntiAddictDelegate() {
            @Override
            public boolean isGaming() {
                Flog.d(TAG, "isGaming: ");
                return isGaming;
            }

            @Override
            public void forceLogout() {
                Flog.d(TAG, "forceLogout......");
                AccountBridge.this.forceLogout();
            }

            // Addiction info updates are received but ignored.
            @Override
            public void didAddictInfoUpdate(AddictionInfo addictionInfo) {
            }
        });
    }

    public static AccountBridge getInstance() {
        return AllinSDKClientBridgeHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE lazily and only once, on first
     * access.
     */
    private static class AllinSDKClientBridgeHolder {
        private static AccountBridge INSTANCE = new AccountBridge();
    }

    /**
     * 显示悬浮菜单
     *
     * @param jsonObject
     */
    public void showFloat(JSONObject jsonObject) {
        Flog.d(TAG, "showFloat: " + jsonObject);
        JSONObject requestJson = jsonObject.optJSONObject("request");
        JSONObject data = requestJson.optJSONObject("data");
        // optString yields an empty string for a missing floatState. That value, like any value
        // other than SHOW, HIDE or CLOSE, changes nothing.
        String floatState = data.optString("floatState");

        // All three actions, including CLOSE, which takes no activity, are skipped when there is
        // no unfinished last activity.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity != null && !activity.isFinishing()) {
            if ("SHOW".equals(floatState)) {
                AllInSDKClient.showFloat(activity);
            } else if ("HIDE".equals(floatState)) {
                AllInSDKClient.hideFloat(activity);
            } else if ("CLOSE".equals(floatState)) {
                AllInSDKClient.closeFloat();
            }
        }

        // Answered with empty data and no error whether or not the float state changed.
        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, new JSONObject());

    }

    /**
     * Builds an outbound request rather than a reply. It holds AllinBridge's header and a request
     * with router SubGame inside a parasitic game and Account otherwise, function forceLogout and
     * empty data, all sent through sendAllinResponse. A JSONException is only printed, and then
     * nothing is sent.
     */
    public void forceLogout() {
        JSONObject parentJSON = new JSONObject();
        try {
            parentJSON.put("header", AllinBridge.getInstance().getHeaderJSON());
            JSONObject childJSON = new JSONObject();
            childJSON.put("router", MultiGame.getInstance().isInParasiticGame() ? "SubGame" : "Account");
            childJSON.put("function", "forceLogout");
            childJSON.put("data", new JSONObject());
            parentJSON.put("request", childJSON);

            AllinBridge.getInstance().sendAllinResponse(parentJSON, null, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示用户反馈
     *
     * @param jsonObject
     */
    public void showUserFeedback(JSONObject jsonObject) {
        Flog.d(TAG, "showUserFeedback: " + jsonObject);
        HashMap<String, String> userMap = new HashMap<>();
        // Feedback is registered with a fixed GAME_USER_ID of "0" before the page is opened.
        userMap.put("GAME_USER_ID", "0");
        AllInSDKClient.registerFeatures(FeaturesListType.FEED_BACK, userMap);
        HashMap<String, String> hashMap = new HashMap<>();
        JSONObject header = jsonObject.optJSONObject("header");
        JSONObject request = jsonObject.optJSONObject("request");
        JSONObject data = request.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        try {
            JSONObject cookies = data.optJSONObject("cookies");
            if (cookies != null) {
                // Each cookie value is stored through toString, so non-string values become their
                // text form. For example, {"uid":42} stores uid -> "42".
                Iterator<String> iterator = cookies.keys();
                while (iterator.hasNext()) {
                    String cookieName = iterator.next();
                    hashMap.put(cookieName, cookies.opt(cookieName).toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AllInFeedBackClient.showUserFeedback(ActivityLifeCycleManager.getInstance().getLastActivity(), hashMap);
        // Answered as soon as the page is requested, not when the user finishes the feedback.
        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, new JSONObject());
    }

    /**
     * login and logout pass this listener to the SDK directly, while switchAccount and bindAccount
     * call the SDK without passing it.
     */
    public AllInUserListener getUserListener() {
        if (userListener == null) {
            userListener = new AllInUserListener() {

                /**
                 * 登录成功的回调
                 * @param accountModel 账户model
                 */
                @Override
                public void onSuccess(AccountModel accountModel) {
                    Flog.d(TAG, "userListener: onSuccess: ");
                    // isGaming is set before the pending check, so a successful login that this
                    // bridge did not request still marks the user as gaming.
                    isGaming = true;
                    JSONObject jsonObject = userListenerMap.get("login");
                    if (jsonObject != null) {
                        JSONObject responseData = new JSONObject();
                        // With a null model the login request is still answered, with empty data.
                        if (accountModel != null) {
                            try {
                                responseData.put("gameUserId", accountModel.getSdkUserId());
                                responseData.put("gameUserToken", accountModel.getSdkToken());
                                responseData.put("newUser", accountModel.isNewUser());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, responseData);
                        // Removing the entry after answering means a repeated callback finds
                        // nothing and sends no second reply.
                        userListenerMap.remove("login");
                    }
                }

                /**
                 * 失败的回调，回复最后一个待处理的请求
                 * @param code 返回码
                 * @param message 返回信息
                 */
                @Override
                public void onError(int code, String message) {
                    Flog.d(TAG, "userListener: onError: code: " + code + "msg: " + message);
                    // No operation key is checked here. With login and then bindAccount pending,
                    // an error is sent for bindAccount, and login stays pending until another
                    // callback answers it.
                    if (userListenerMap.size() > 0) {
                        JSONObject errorData = new JSONObject();
                        try {
                            errorData.put("code", code);
                            errorData.put("msg", message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Map.Entry<String, JSONObject> tail = getTail(userListenerMap);
                        if (null != tail) {
                            // The error object goes in the error argument and the response data is
                            // null, the reverse of the success replies.
                            AllinBridge.getInstance().sendAllinResponse(tail.getValue(), errorData, null);
                            userListenerMap.remove(tail.getKey());
                        }
                    }
                }

                @Override
                public void onCertificationCompletion(int code, String message) {

                }

                /**
                 * 登出的回调
                 */
                @Override
                public void onLogout() {
                    Flog.d(TAG, "userListener: onLogout: ");
                    // Cleared before the pending check, so the anti-addiction delegate sees the
                    // user as not gaming even after a logout this bridge did not request.
                    isGaming = false;
                    JSONObject jsonObject = userListenerMap.get("logout");
                    if (jsonObject != null) {
                        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, new JSONObject());
                        userListenerMap.remove("logout");
                    }
                }

                /**
                 * 切换帐号的回调
                 * @param accountModel accountModel
                 */
                @Override
                public void onSwitchAccount(AccountModel accountModel) {
                    Flog.d(TAG, "userListener: accountModel: ");
                    isGaming = true;
                    JSONObject jsonObject = userListenerMap.get("switchLogin");
                    if (jsonObject != null) {
                        // Stays null when the model is null or its JSON cannot be parsed. The
                        // pending request is still answered and removed.
                        JSONObject responseData = null;
                        if (accountModel != null) {
                            try {
                                // The whole AccountModel is serialized by Gson and re-parsed, so
                                // every field Gson writes is sent, unlike login's three chosen
                                // fields.
                                Gson gson = new Gson();
                                String s = gson.toJson(accountModel);
                                responseData = new JSONObject(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, responseData);
                        userListenerMap.remove("switchLogin");
                    }
                }

                /**
                 * 注销账号的回调
                 */
                @Override
                public void onLogoffAccount() {

                }

                /**
                 * query current account的回调
                 * @param s
                 */
                @Override
                @Deprecated
                public void onQueryResult(String s) {
                    Flog.d(TAG, "userListener: accountModel: " + s);
                }

                /**
                 * 绑定结果的回调
                 * @param code
                 * @param bindResult
                 */
                @Override
                public void onBindResult(int code, BindResult bindResult) {
                    Flog.d(TAG, "userListener: onBindResult: " + code);
                    JSONObject jsonObject = userListenerMap.get("bindAccount");
                    if (null != jsonObject) {
                        JSONObject responseData = null;
                        JSONObject errorData = null;
                        if (bindResult != null) {
                            try {
                                // A code of 0 sends the serialized BindResult as data. Any other
                                // code sends the result's own resultCode and message as the error,
                                // not the callback code. A null bindResult sends neither, just an
                                // empty reply.
                                if (code == 0) {
                                    Gson gson = new Gson();
                                    String s = gson.toJson(bindResult);
                                    responseData = new JSONObject(s);
                                } else {
                                    errorData = new JSONObject();
                                    errorData.put("code", bindResult.getResultCode());
                                    errorData.put("msg", bindResult.getMessage());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        AllinBridge.getInstance().sendAllinResponse(jsonObject, errorData, responseData);
                        userListenerMap.remove("bindAccount");
                    }
                }

                @Override
                public void onUnBindResult(int code, BindResult bindResult) {
                    Flog.d(TAG, "userListener: onUnBindResult: " + code);
                    // Unbind results are answered against the same bindAccount slot, so they
                    // complete whatever bindAccount request is pending.
                    JSONObject jsonObject = userListenerMap.get("bindAccount");
                    if (null != jsonObject) {
                        JSONObject responseData = null;
                        JSONObject errorData = null;
                        if (bindResult != null) {
                            try {
                                if (code == 0) {
                                    Gson gson = new Gson();
                                    String s = gson.toJson(bindResult);
                                    responseData = new JSONObject(s);
                                } else {
                                    errorData = new JSONObject();
                                    errorData.put("code", bindResult.getResultCode());
                                    errorData.put("msg", bindResult.getMessage());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AllinBridge.getInstance().sendAllinResponse(jsonObject, errorData, responseData);
                        userListenerMap.remove("bindAccount");
                    }
                }
            };
        }

        return userListener;
    }

    /**
     * The request is stored before the SDK call so that the listener can find it even if the
     * callback fires during the call.
     */
    public void login(JSONObject jsonObject) {
        Flog.d(TAG, "login: " + jsonObject.toString());
        JSONObject header = jsonObject.optJSONObject("header");
        JSONObject request = jsonObject.optJSONObject("request");
        // As in bindAccount, a missing data object is treated as empty.
        JSONObject data = request.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        // A missing loginType gives an empty string, which selects the SDK's default login
        // overload. Any non-empty value goes through getLoginType.
        String loginType = data.optString("loginType");

        userListenerMap.put("login", jsonObject);
        if (TextUtils.isEmpty(loginType)) {
            AllInSDKClient.login(getUserListener());
        } else {
            UserType.Login login = getLoginType(loginType);
            AllInSDKClient.login(getUserListener(), login);
        }
    }

    /**
     * Maps the name case-sensitively. CHANNEL and KS both give CHANNEL, and unknown or differently
     * cased names, such as "EMAIL" or "phone", also fall back to CHANNEL.
     */
    private UserType.Login getLoginType(String loginType) {
        UserType.Login login = UserType.Login.CHANNEL;
        if (loginType.equals("CHANNEL") || loginType.equals("KS")) {
            login = UserType.Login.CHANNEL;
        } else if (loginType.equals("PHONE")) {
            login = UserType.Login.PHONE;
        } else if (loginType.equals("VISITOR")) {
            login = UserType.Login.VISITOR;
        } else if (loginType.equals("STAND_ALONE")) {
            login = UserType.Login.STAND_ALONE;
        } else if (loginType.equals("QQ")) {
            login = UserType.Login.QQ;
        } else if (loginType.equals("WEIXIN")) {
            login = UserType.Login.WEIXIN;
        } else if (loginType.equals("QRCODE")) {
            login = UserType.Login.QRCODE;
        }
        return login;
    }

    public void bindAccount(JSONObject jsonObject) {
        Flog.d(TAG, "bindAccount: " + jsonObject.toString());
        JSONObject header = jsonObject.optJSONObject("header");
        JSONObject request = jsonObject.optJSONObject("request");
        JSONObject data = request.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        // 未传 loginType 时显示账号管理页
        String loginType = data.optString("loginType");
        // Answered later by onBindResult or onUnBindResult, which both read this key.
        userListenerMap.put("bindAccount", jsonObject);
        if (TextUtils.isEmpty(loginType)) {
            AllInSDKClient.showAccountManager();
        } else {
            AllInSDKClient.bindUserAccount(getLoginType(loginType));
        }
    }

    public void switchAccount(JSONObject jsonObject) {
        Flog.d(TAG, "switchLogin: " + jsonObject.toString());
        JSONObject header = jsonObject.optJSONObject("header");
        JSONObject request = jsonObject.optJSONObject("request");
        JSONObject data = request.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        String loginType = data.optString("loginType");
        // Stored under switchLogin, the key onSwitchAccount reads.
        userListenerMap.put("switchLogin", jsonObject);
        if (TextUtils.isEmpty(loginType)) {
            AllInSDKClient.switchLogin();
        } else {
            AllInSDKClient.switchLogin(getLoginType(loginType));
        }
    }



    /**
     * Reads no data. The request waits under logout until onLogout answers it.
     */
    public void logout(JSONObject jsonObject) {
        Flog.d(TAG, "logout: " + jsonObject);
        userListenerMap.put("logout", jsonObject);
        AllInSDKClient.logoff(getUserListener());
    }

    /**
     * 返回最后一个元素
     *
     * @param map
     * @param <K>
     * @param <V>
     * @return 最后一个元素，map 为空时返回 null
     */
    public <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
        // Walks every entry and keeps the last one seen, which for this insertion-ordered map is
        // the key first added most recently.
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        Map.Entry<K, V> tail = null;
        while (iterator.hasNext()) {
            tail = iterator.next();
        }
        return tail;
    }

    public LinkedHashMap<String, JSONObject> getUserListenerMap() {
        // Returns the live map, not a copy, so a caller's changes alter which requests the
        // listener answers.
        return userListenerMap;
    }
}
