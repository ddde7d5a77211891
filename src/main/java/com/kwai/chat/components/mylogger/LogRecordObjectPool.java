package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fixed ring of reusable records. Slots are created lazily on first use and are never replaced
 * afterwards.
 */
class LogRecordObjectPool {

    private AtomicInteger mOrderNumber;
    private LogRecord[] mTable;
    private static final int RESET_MAX_NUM = 65536;

    /**
     * make sure poolSize is 2^n,
     * use & operation to replace mod ,to optimize performance
     *
     * @param poolSize recommend mTable size
     */
    public LogRecordObjectPool(int poolSize) {
        // Slots are chosen by masking the counter, so the size must be a power of two; for
        // example, 8 gives mask 7.
        MyAssert.forceAssert(0 == (poolSize & (poolSize - 1)), "The poolSize is not 2^n.");
        mOrderNumber = new AtomicInteger(0);
        mTable = new LogRecord[poolSize];
    }

    public LogRecord obtain() {
        return obtain(0, mTable.length);
    }

    // 重新设置下ordernumber
    LogRecord obtain(int currentIndex, int maxIndexCount) {
        // uniform
        int index = mOrderNumber.getAndIncrement();
        // Wraps the counter back to 0 once it passes 65536 so it cannot overflow. The CAS fails if
        // another thread incremented in between, so a plain set past 131072 forces the reset.
        if (index > RESET_MAX_NUM) {
            mOrderNumber.compareAndSet(index, 0);
            if (index > 2 * RESET_MAX_NUM) {
                mOrderNumber.set(0);
            }
        }
        // For example, counter 13 with 8 slots picks slot 5.
        int poolIndex = index & (mTable.length - 1);
        LogRecord cacheObject = mTable[poolIndex];
        LogRecord result;
        if (cacheObject == null) {
            result = new LogRecord();
            mTable[poolIndex] = result;
            result.isIdle.set(false);
        } else {
            // The CAS lets only one thread claim an idle record. A busy slot makes the pool try
            // the next counter value, up to table length times, then return a new record that is
            // never stored.
            if (cacheObject.isIdle.compareAndSet(true, false)) {
                // idle pooled object, hand it out directly
                result = cacheObject;

            } else if (maxIndexCount > 0 && currentIndex < maxIndexCount) {
                // Rare conditions(call frequency is too fast)
                result = obtain(currentIndex + 1, maxIndexCount);
            } else {
                // New a object,hand out to program
                result = new LogRecord();
            }
        }
        return result;
    }

    public void recycle(LogRecord logRecord) {
        logRecord.recycle();
    }


}
