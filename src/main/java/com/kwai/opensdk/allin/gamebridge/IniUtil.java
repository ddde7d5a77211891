/*
 * Copies the appId read from the SDK's ini file into the global app-id property, but only when
 * that property is still empty. A value set earlier through code therefore takes precedence over
 * the file, and the file only fills the gap.
 */
package com.kwai.opensdk.allin.gamebridge;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.AllInSdkUtil;

import java.util.Properties;

/**
 * @Description: 解析KwaiGameSDK.ini文件内容
 */
public class IniUtil {

    private static final String TAG = IniUtil.class.getSimpleName();
    private static final String INI_FILE_NAME = "KwaiGameSDK.ini";
    private static final String KEY_APPID = "appId";

    /**
     * 解析KwaiGameSDK.ini文件内容的参数到GlobalData的Property里，确保游戏没有通过java方式传递appId时，自动读取ini中的;
     * 游戏通过java方式传递了appId时，如果appId和ini中的不一致，游戏appId为准;
     *
     * @param context
     */
    public static void setProperties(Context context) {
        try {
            // 获取KwaiGameSDK.ini中信息
            Properties properties = AllInSdkUtil.getProperties(context, INI_FILE_NAME);
            Properties globalProperties = GlobalData.getProperties();
            if (null != properties) {
                // An ini file without appId, or with an empty one, leaves the global properties
                // unchanged.
                String appId = (String) properties.get(KEY_APPID);
                //将appId保存到property中
                if (!TextUtils.isEmpty(appId)) {
                    if (TextUtils.isEmpty(globalProperties.getProperty("kwai_app_id"))) {
                        // Property内没有appid时才保存ini内的appid；已有时以property为准
                        globalProperties.setProperty("kwai_app_id", appId);
                    }
                }
            } else {
                Flog.d(TAG, "Properties is null");
            }

        } catch (Exception e) {
            // Any exception here, including one from a null global Properties, is printed and not
            // rethrown, so the caller cannot tell whether the id was set.
            e.printStackTrace();
        }

    }

}
