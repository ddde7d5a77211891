/*
 * Holds the settings KanasManager feeds into Kanas: app ID, log tag, a consent flag and an
 * optional privacy listener. When a listener is set, both the device ID and the consent answer
 * come from it. Otherwise the device ID is "" and consent comes from the stored flag. getDefault
 * returns log tag "All_", consent true and an empty app ID.
 */
package com.kwai.sdk.allin.base.kanas;

public class KanasParamConfig {
    public interface KanasPrivacyListener {
        String getDeviceId();

        boolean isAgreePrivacy();
    }

    public static KanasParamConfig getDefault() {
        KanasParamConfig defaultParam = new KanasParamConfig();
        defaultParam.setLogTag("All_");
        defaultParam.setAgreePrivacy(true);
        defaultParam.setAppId("");
        return defaultParam;
    }

    private KanasPrivacyListener privacyListener;
    private String appId;
    private String logTag;
    private boolean isAgreePrivacy;

    public String getDeviceId() {
        if (privacyListener != null) {
            return privacyListener.getDeviceId();
        }
        return "";
    }

    /**
     * A set listener overrides the stored flag entirely.
     */
    public boolean isAgreePrivacy() {
        return privacyListener != null ? privacyListener.isAgreePrivacy() : isAgreePrivacy;
    }

    public String getAppId() {
        return appId;
    }

    public String getLogTag() {
        return logTag;
    }

    /**
     * Returns the raw stored flag and never asks the listener, so a listener can call this without
     * calling back into itself.
     */
    public boolean getAgreePrivacy() {
        return isAgreePrivacy;
    }

    public void setAgreePrivacy(boolean agreePrivacy) {
        isAgreePrivacy = agreePrivacy;
    }

    public void setPrivacyListener(KanasPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }


}
