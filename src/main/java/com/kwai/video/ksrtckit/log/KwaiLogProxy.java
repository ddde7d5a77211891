/*
 * Forwards debug, error, info and warning lines to a KwaiLog logger fetched by the fixed name
 * "KSRtcKit" on every call, keeping the caller's tag and message.
 */
package com.kwai.video.ksrtckit.log;

import com.kwai.logger.KwaiLog;
import com.kwai.video.ksrtckit.util.KSRtcLogProxy;

public class KwaiLogProxy implements KSRtcLogProxy {
    @Override
    public void d(String tag, String log) {
        KwaiLog.of("KSRtcKit").d(tag, log);
    }

    @Override
    public void e(String tag, String log) {
        KwaiLog.of("KSRtcKit").e(tag, log);
    }

    @Override
    public void i(String tag, String log) {
        KwaiLog.of("KSRtcKit").i(tag, log);
    }

    @Override
    public void w(String tag, String log) {
        KwaiLog.of("KSRtcKit").w(tag, log);
    }
}
