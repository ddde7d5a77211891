package com.kwai.video.ksvodplayerkit.Logger;

/**
 * Receives the player kit's log lines, e.g. to route them into the host's own log.
 */
public interface KSVodDebugLogger {
    void d(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg, Throwable tr);

    void v(String tag, String msg, Throwable tr);

    void w(String tag, String msg, Throwable tr);
}
