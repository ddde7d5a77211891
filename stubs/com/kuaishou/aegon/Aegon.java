// Stand-in for the Aegon network library's entry (Cronet-based native code, not available here).
// Without the native library Aegon is never initialized, so the project's helpers take their
// "not initialized" branches; a test may mark it initialized. The request details of a request id
// are the id itself, as JSON.
package com.kuaishou.aegon;

public class Aegon {
    private static volatile boolean sInitialized;

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setInitialized(boolean initialized) {
        sInitialized = initialized;
    }

    public static String nativeGetRequestExtraInfo(String requestId) {
        return "{\"request_id\":\"" + requestId + "\"}";
    }
}
