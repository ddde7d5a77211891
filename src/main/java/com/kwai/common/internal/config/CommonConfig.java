/*
 * Process-wide holder for the app id and the publishing market. The setters turn null into an
 * empty string, so the getters never return null.
 */
package com.kwai.common.internal.config;

import com.kwai.common.GlobalData;

public class CommonConfig {
    /**
     * Eagerly created singleton, so every caller reads and writes these same two fields.
     */
    private static final CommonConfig INSTANCE = new CommonConfig();
    private String mAppId = "";
    private String mPublishAppMarket = "";

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId == null ? "" : appId;
    }

    public String getPublishAppMarket() {
        return mPublishAppMarket;
    }

    public void setPublishAppMarket(String publishAppMarket) {
        mPublishAppMarket = publishAppMarket == null ? "" : publishAppMarket;
    }

    /**
     * The market the game declares in its channel params ("publish_app_market"), "" when none.
     */
    public static String getPublishAppMarketFromProfile() {
        return GlobalData.getPropertieByKey("publish_app_market", "");
    }
}
