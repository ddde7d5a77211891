/*
 * Keeps three thread-safe maps of per-name flags, one each for debug, warn and error; the setters
 * write them and the checks read them.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Debug, warn and error switches kept per logger name. A name never set has every level on.
 */
public final class LogLevelControlManager {
    private static final ConcurrentMap<String, Boolean> DEBUG = new ConcurrentHashMap<>();
    private static final ConcurrentMap<String, Boolean> WARN = new ConcurrentHashMap<>();
    private static final ConcurrentMap<String, Boolean> ERROR = new ConcurrentHashMap<>();

    private LogLevelControlManager() {
    }

    public static boolean enableDebugLog(String name) {
        // Only a stored false disables a level: an unknown name gets null from the map, and
        // Boolean.FALSE.equals(null) is false, so the check returns true.
        return !Boolean.FALSE.equals(DEBUG.get(name));
    }

    public static boolean enableWarnLog(String name) {
        return !Boolean.FALSE.equals(WARN.get(name));
    }

    public static boolean enableErrorLog(String name) {
        return !Boolean.FALSE.equals(ERROR.get(name));
    }

    public static void setEnableDebugLog(String name, boolean enable) {
        // ConcurrentHashMap rejects null keys, so a null name throws NullPointerException here and
        // in the checks.
        DEBUG.put(name, enable);
    }

    public static void setEnableWarnLog(String name, boolean enable) {
        WARN.put(name, enable);
    }

    public static void setEnableErrorLog(String name, boolean enable) {
        ERROR.put(name, enable);
    }
}
