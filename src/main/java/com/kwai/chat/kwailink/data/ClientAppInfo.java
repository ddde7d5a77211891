/*
 * A mutable bean holding the app's and device's identity. Only appId has a setter; the other
 * fields are protected, so they are filled by subclasses or by code in this package.
 */
package com.kwai.chat.kwailink.data;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app tells the link about itself; sent in Basic.Register.
 */
public class ClientAppInfo {
    /**
     * Returned as is by getAppId, and KwaiLinkServiceBinder.getAppId reads it through
     * KwaiLinkGlobal.
     */
    protected int appId;
    protected String appName;
    protected String appPackageName;
    protected String appVersionName;
    protected int appVersionCode;
    protected String appReleaseChannel;
    protected String deviceId;
    protected String softDid;
    protected String kwaiDid;
    protected String deviceName;
    protected String locale;
    /**
     * Starts empty rather than null, and the getter returns this map itself, so whatever a caller
     * adds to it is kept in this object.
     */
    protected Map<String, String> extensionInfoMap = new HashMap<>();

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppReleaseChannel() {
        return appReleaseChannel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSoftDid() {
        return softDid;
    }

    public String getKwaiDid() {
        return kwaiDid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLocale() {
        return locale;
    }

    public Map<String, String> getExtensionInfoMap() {
        return extensionInfoMap;
    }
}
