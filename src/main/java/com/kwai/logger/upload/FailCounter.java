/*
 * Holds an atomic count that starts at the given value and keeps that start value for later
 * comparison.
 */
package com.kwai.logger.upload;

import java.util.concurrent.atomic.AtomicInteger;

public class FailCounter {

    private final AtomicInteger count = new AtomicInteger();
    private final int initCount;

    public FailCounter(int count) {
        this.count.set(count);
        this.initCount = count;
    }

    /**
     * Returns the value after decrementing, e.g. a start of 2 gives 1, then 0, then -1.
     */
    public int countDown() {
        return count.decrementAndGet();
    }

    public int getCount() {
        return count.get();
    }

    public int getInitCount() {
        return initCount;
    }
}
