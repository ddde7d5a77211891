package com.kwai.chat.kwailink.base;

import android.os.SystemClock;

/**
 * The app's run state as the link sees it: foreground or background, and power save (background
 * with power save enabled). Changes are reported to the one listener the session manager sets.
 */
public class RuntimeManager {

    public enum RuntimeState {
        FOREGROUND("foreground"),
        BACKGROUND("background"),
        POWER_SAVE("powerSave");

        private final String mStateString;

        RuntimeState(String stateString) {
            mStateString = stateString;
        }

        public String getStateString() {
            return mStateString;
        }
    }

    public interface RuntimeListener {
        void onRuntimeStateChanged(RuntimeState lastState, RuntimeState currentState);

        void onCheckFakeConnection();
    }

    private static volatile RuntimeState sState = RuntimeState.FOREGROUND;
    private static volatile boolean sEnablePowerSave;
    private static volatile RuntimeListener sListener;
    private static volatile long sLastReceivedDataTime;
    private static volatile boolean sCheckFakeConnection;
    private static volatile int sFakeConnectionThresholdMs;

    public static void setRuntimeListener(RuntimeListener listener) {
        sListener = listener;
    }

    static void setEnablePowerSave(boolean enable) {
        sEnablePowerSave = enable;
    }

    public static boolean isForeground() {
        return sState == RuntimeState.FOREGROUND;
    }

    public static boolean isBackground() {
        return sState != RuntimeState.FOREGROUND;
    }

    public static boolean isPowerSave() {
        return sState == RuntimeState.POWER_SAVE;
    }

    public static void setBackground(boolean background) {
        RuntimeState last = sState;
        RuntimeState now = !background ? RuntimeState.FOREGROUND
                : (sEnablePowerSave ? RuntimeState.POWER_SAVE : RuntimeState.BACKGROUND);
        sState = now;
        RuntimeListener listener = sListener;
        if (last != now && listener != null) {
            listener.onRuntimeStateChanged(last, now);
        }
        if (!background) {
            checkFakeConnection();
        }
    }

    /**
     * When enabled, coming to the foreground after no data for longer than the threshold (ms)
     * makes the session manager send a fast ping to find a dead connection.
     */
    public static void setCheckFakeConnection(boolean enable, int thresholdMs) {
        sCheckFakeConnection = enable;
        sFakeConnectionThresholdMs = thresholdMs;
    }

    public static void updateLastReceivedDataTime() {
        sLastReceivedDataTime = SystemClock.elapsedRealtime();
    }

    private static void checkFakeConnection() {
        RuntimeListener listener = sListener;
        if (sCheckFakeConnection && listener != null && sLastReceivedDataTime > 0
                && SystemClock.elapsedRealtime() - sLastReceivedDataTime > sFakeConnectionThresholdMs) {
            listener.onCheckFakeConnection();
        }
    }
}
