/*
 * Holds the fields of one trace record (level, tag, message, throwable, thread name, thread id and
 * time) so a record can be kept and written later. The constructor and update overwrite every
 * field in a single call, and reset clears them so the object can be reused. isValid tells whether
 * the object currently holds a record.
 */
package com.kwai.chat.kwailink.debug.trace;

final class TraceItemData {
    private int level;
    private String tag;
    private String msg;
    private Throwable throwable;
    private String threadName;
    /**
     * -1 marks that no thread id has been set; reset puts it back.
     */
    private int tid = -1;
    private long time;
    private boolean isValid = false;

    public TraceItemData(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time, boolean isValid) {
        update(level, tag, msg, throwable, threadName, tid, time, isValid);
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

    public boolean isValid() {
        return isValid;
    }

    /**
     * Clears everything except level, which keeps its last value until the next update.
     */
    public void reset() {
        tag = null;
        msg = null;
        throwable = null;;
        threadName = null;
        tid = -1;
        time = 0;
        isValid = false;
    }

    public void update(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time, boolean isValid) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;;
        this.threadName = threadName;
        this.tid = tid;
        this.time = time;
        this.isValid = isValid;
    }
}
