/*
 * Shares one pool of LogRecords and one of StringBuilderObjects, eight slots each, and forwards
 * get and recycle calls to them.
 */
package com.kwai.chat.components.mylogger;

public class ObjectPools {

    /**
     * This is added to the message lengths to size a new builder: for "abc" and "de" that is 3 +
     * 60 + 2 = 65, and a null message counts as 0.
     */
    static final byte STRING_BUILDER_INIT_CAPACITY = 60;//extra initial capacity of StringBuilderObject

    static StringBuilderObjectPool stringBuilderObjectPool = new StringBuilderObjectPool(8);
    /**
     * Eight passes the power-of-two check in the LogRecordObjectPool constructor.
     */
    static LogRecordObjectPool logRecordObjectPool = new LogRecordObjectPool(8);

    public static LogRecord getLogRecord() {
        return logRecordObjectPool.obtain();
    }

    public static StringBuilderObject getStringBuilderObject(String msgA) {
        int length = (msgA != null ? msgA.length() : 0) + STRING_BUILDER_INIT_CAPACITY;
        return stringBuilderObjectPool.obtain(length);
    }

    public static StringBuilderObject getStringBuilderObject(String msgA, String msgB) {
        int length = (msgA != null ? msgA.length() : 0) + STRING_BUILDER_INIT_CAPACITY
                + (msgB != null ? msgB.length() : 0);
        return stringBuilderObjectPool.obtain(length);
    }

    public static void recycleLogRecord(LogRecord object) {
        logRecordObjectPool.recycle(object);
    }

    public static void recycleStringBuilderObject(StringBuilderObject object) {
        stringBuilderObjectPool.recycle(object);
    }


}
