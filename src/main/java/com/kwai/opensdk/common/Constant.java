/*
 * Builds the web addresses the SDK opens: policy pages on a host chosen by the user-test flag, the
 * web OAuth login link, the game redirect link, the user center page, and app-scheme redirect URIs
 * that send results back to the app. Query values are joined into the strings exactly as given.
 */
package com.kwai.opensdk.common;

import android.content.Context;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.CommonConstant;

public class Constant {

    public static final String VERSION_CODE = "1.27.9";

    /**
     * Built once when the class loads, so the host, channel, app id and distribution channel are
     * the ones current at first use; changing the test flag later does not change these two
     * strings.
     */
    public static final String KWAI_PRIVACY_POLICY = getPolicyHost() + "/privacy" + "?channel=" + DataUtil.getChannel() + "&appid=" + DataUtil.getAppId()+ "&distribution_channel=" + CommonConfig.getPublishAppMarketFromProfile();
    public static final String KWAI_ABOUT_GMPOLICY = getPolicyHost() + "/policy" + "?channel=" + DataUtil.getChannel() + "&appid=" + DataUtil.getAppId() + "&distribution_channel=" + CommonConfig.getPublishAppMarketFromProfile();

    public static final String CUCC_ABOUT_GMPOLICY = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String CMCC_ABOUT_GMPOLICY = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String CTCC_ABOUT_GMPOLICY = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";


    /**
     * The redirect_uri comes from getLoginRedirectUrl, so the authorize page returns to a scheme
     * named after the calling app's package.
     */
    public static String getWebLoginUrl(String appId, String responseType, String state, String scope, Context context) {
        return CommonConstant.getOAuth2OnlineHost() + "/oauth2/authorize" + "?app_id=" + appId + "&response_type=" + responseType + "&state=" + state + "&scope=" + scope + "&redirect_uri=" + getLoginRedirectUrl(context);
    }

    public static String getPolicyHost() {
        // Test builds point the policy pages at a dev host under a portal path; otherwise the
        // public site root is used.
        if (KwaiGameConstant.isUserTest) {
            return "https://node-dev5.test.example"
                    + "/gamewebsite/portal";
        }
        return "https://www.game-portal.example";
    }

    public static String getLoginRedirectUrl(Context context) {
        return context.getPackageName() + "://login/result";
    }

    public static String getSwitchAccountRedirectUrl() {
        return "com.kwai.game.sdk://login";
    }

    public static String getBindRedirectUrl() {
        return "com.kwai.game.sdk://bind";
    }

    public static String getGameRedirectUrl(String appId, String gameId, String gameToken, String redirectUrl) {
        return CommonConstant.getLoginHost() + "/game/redirect?app_id=" + appId + "&game_id=" + gameId + "&game_token=" + gameToken + "&redirect_uri=" + redirectUrl;
    }

    /**
     * hasChange is passed through as an integer query value.
     */
    public static String getUserCenterUrl( int hasChange){
        return CommonConstant.getLoginHost()+"/web/app/user/center?hasChange="+hasChange;
    }


}
