/*
 * Holds a bridge message's header as a mutable bean: message version, callback flag, session id,
 * navigation, platform and an extension object, each with a plain getter and setter and no checks.
 */
package com.kwai.opensdk.allin.gamebridge.bean;

public class HeaderBean {

    private String messageVersion;
    private boolean needCallback;
    private String sessionId;
    private String navigation;
    private String platForm;
    private ExtensionBean extension;

    public String getMessageVersion() {
        return messageVersion;
    }

    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    /**
     * Named getNeedCallback rather than isNeedCallback. The primitive field reads false until it
     * is set.
     */
    public boolean getNeedCallback() {
        return needCallback;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public ExtensionBean getExtension() {
        return extension;
    }

    public void setExtension(ExtensionBean extension) {
        this.extension = extension;
    }

    /**
     * ExtensionBean declares no fields, so an instance carries no data of its own.
     */
    public static class ExtensionBean{

    }
}
