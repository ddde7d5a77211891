/*
 * Wraps a reusable StringBuilder with an idle flag; recycle empties the text while keeping its
 * capacity, then marks it idle for the pool.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class StringBuilderObject {

    private StringBuilder sb;
    AtomicBoolean isIdle = new AtomicBoolean(true);

    StringBuilderObject(int capacity) {
        sb = new StringBuilder(capacity);
    }

    public StringBuilder getStringBuilder() {
        return sb;
    }

    void recycle() {
        sb.setLength(0);
        isIdle.set(true);
    }

}
