package com.kwai.chat.kwailink.config;

import android.os.SystemClock;

/**
 * Keeps the server clock from KeepAlive answers: the server time less half the round trip,
 * measured from when the KeepAlive left.
 */
public class KwaiLinkServerTimeManager {
    private static final KwaiLinkServerTimeManager INSTANCE = new KwaiLinkServerTimeManager();

    private volatile long mKeepAliveStart;
    private volatile long mOffset;
    private volatile boolean mSynced;

    public static KwaiLinkServerTimeManager getInstance() {
        return INSTANCE;
    }

    public void startKeepAliveRequest() {
        mKeepAliveStart = SystemClock.elapsedRealtime();
    }

    public void updateServerTime(long serverMsec) {
        long now = SystemClock.elapsedRealtime();
        long halfRtt = mKeepAliveStart > 0 ? (now - mKeepAliveStart) / 2 : 0;
        mOffset = serverMsec + halfRtt - System.currentTimeMillis();
        mSynced = true;
    }

    public long getServerTime() {
        return mSynced ? System.currentTimeMillis() + mOffset : System.currentTimeMillis();
    }
}
