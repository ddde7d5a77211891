package com.kwai.chat.kwailink.debug.trace;

import com.kwai.chat.components.mylogger.ftlog.FileTracer;

/**
 * Trace items that could not be written yet, kept in a fixed pool of at most max entries (the
 * oldest is overwritten) and written in order by the next trace.
 */
class TraceItemDataMemCache {
    private final TraceItemData[] mItems;
    private int mStart;
    private int mCount;

    TraceItemDataMemCache(int max) {
        mItems = new TraceItemData[Math.max(1, max)];
    }

    synchronized void add(int level, String tag, String msg, Throwable throwable, String threadName, int tid, long time) {
        int index = (mStart + mCount) % mItems.length;
        if (mCount == mItems.length) {
            mStart = (mStart + 1) % mItems.length;
        } else {
            mCount++;
        }
        if (mItems[index] == null) {
            mItems[index] = new TraceItemData(level, tag, msg, throwable, threadName, tid, time, true);
        } else {
            mItems[index].update(level, tag, msg, throwable, threadName, tid, time, true);
        }
    }

    synchronized void traceAllCacheData(FileTracer fileTracer) {
        while (mCount > 0) {
            TraceItemData item = mItems[mStart];
            if (item != null && item.isValid()) {
                fileTracer.trace(item.getLevel(), item.getThreadName(), item.getTid(), item.getTime(),
                        item.getTag(), item.getMsg(), item.getThrowable());
                item.reset();
            }
            mStart = (mStart + 1) % mItems.length;
            mCount--;
        }
    }
}
