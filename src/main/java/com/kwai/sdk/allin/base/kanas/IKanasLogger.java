package com.kwai.sdk.allin.base.kanas;

/**
 * Where KanasManager writes its own log lines; set with KanasManager.setLogger.
 */
public interface IKanasLogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
