package com.kwai.common;

/**
 * SDK switches and hosts. The hosts are read from the system properties "kwai.sdk.host"
 * (the SDK server) and "kwai.voip.host", so a run can point them at a stand-in.
 */
public class KwaiGameConstant {
    public static boolean DEBUG = false;
    public static boolean isUserTest = false;

    public static String getSdkHost() {
        return System.getProperty("kwai.sdk.host", isUserTest ? "https://dev.game-sdk.example" : "https://game-sdk.example");
    }

    /**
     * Whether a run has named the SDK server; reports are only sent when it has.
     */
    public static boolean hasSdkHost() {
        return System.getProperty("kwai.sdk.host") != null;
    }

    public static String getUserFeedBackUrl() {
        return getSdkHost() + "/feedback";
    }

    public static String getVoipUrl() {
        return System.getProperty("kwai.voip.host", getSdkHost());
    }
}
