/*
 * Hands out StringBuilderObjects from a fixed table, picking a slot from a rotating counter and
 * claiming an idle pooled object with compare-and-set, or creating a new one when no free object
 * turns up.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicInteger;

public class StringBuilderObjectPool {

    private AtomicInteger mOrderNumber;
    private StringBuilderObject[] mTable;

    private static final int RESET_MAX_NUM = 65536;

    public StringBuilderObjectPool(int poolSize) {
        mOrderNumber = new AtomicInteger(0);
        mTable = new StringBuilderObject[poolSize];
    }

    public StringBuilderObject obtain(int initCapacity) {
        return obtain(0, mTable.length, initCapacity);
    }

    StringBuilderObject obtain(int currentIndex, int maxIndexCount, int initCapacity) {
        // uniform
        int index = mOrderNumber.getAndIncrement();
        // Once the counter passes 65536 it is reset to 0 if no other thread has moved it; past
        // 131072 it is reset regardless.
        if (index > RESET_MAX_NUM) {
            mOrderNumber.compareAndSet(index, 0);
            if (index > 2 * RESET_MAX_NUM) {
                mOrderNumber.set(0);
            }
        }
        // The mask spreads the counter over every slot only when the table size is a power of two;
        // with 8 slots, index 13 maps to 13 & 7 = 5.
        int poolIndex = index & (mTable.length - 1);
        StringBuilderObject cacheObject = mTable[poolIndex];
        StringBuilderObject result;
        if (cacheObject == null) {
            result = new StringBuilderObject(initCapacity);
            mTable[poolIndex] = result;
            result.isIdle.set(false);
        } else {
            // A busy slot triggers a retry with the next counter value, up to table length + 1
            // attempts in all; after that a new object is returned that is never stored in the
            // table, and initCapacity only affects newly created builders.
            if (cacheObject.isIdle.compareAndSet(true, false)) {
                // idle pooled object, hand it out directly
                result = cacheObject;

            } else if (maxIndexCount > 0 && currentIndex < maxIndexCount) {
                // Rare conditions(call frequency is too fast)
                result = obtain(currentIndex + 1, maxIndexCount, initCapacity);
            } else {
                // New a object,hand out to program
                result = new StringBuilderObject(initCapacity);
            }
        }
        return result;
    }

    public void recycle(StringBuilderObject object) {
        object.recycle();
    }

}
