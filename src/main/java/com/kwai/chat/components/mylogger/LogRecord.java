/*
 * Holds one log call's level, tag, message, throwable, thread name, thread id and time so it can
 * be queued and written later; records are reused through a pool, with update filling every field
 * at once and recycle clearing them.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicBoolean;

class LogRecord {

    private int level;
    private String msg;
    private String tag;
    private String threadName;
    private Throwable throwable;
    private long time;

    //for Object pool
    final AtomicBoolean isIdle = new AtomicBoolean(true);

    /**
     * -1 means no thread id has been set; recycle restores it.
     */
    private int tid = -1;

    public LogRecord() {
    }

    public LogRecord(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time) {
        this.update(level, tag, msg, throwable, threadName, tid, time);
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }

    public String getThreadName() {
        return threadName;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getTid() {
        return tid;
    }

    public long getTime() {
        return time;
    }

    void recycle() {
        this.update(0, null, null, null, null, -1, 0L);
        // The record is marked idle only after its fields are cleared, so a pool that claims it by
        // flipping this flag never sees the previous call's data.
        LogRecord.this.isIdle.set(true);
    }

    public void update(int level, String tag, String msg, Throwable throwable, String threadName, int tid,
                       long time) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
        this.threadName = threadName;
        this.tid = tid;
        this.time = time;
    }
}
