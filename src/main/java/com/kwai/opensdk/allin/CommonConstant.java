package com.kwai.opensdk.allin;

import com.kwai.common.KwaiGameConstant;

/**
 * Web hosts of the account pages; both follow the SDK host setting.
 */
public class CommonConstant {
    public static String getOAuth2OnlineHost() {
        return KwaiGameConstant.getSdkHost();
    }

    public static String getLoginHost() {
        return KwaiGameConstant.getSdkHost();
    }
}
