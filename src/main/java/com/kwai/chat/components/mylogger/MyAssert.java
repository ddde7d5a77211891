/*
 * Runtime assertions for the logger: assertLog reports a false condition through MyLog.traceError,
 * throws AssertionError, or both, depending on two global switches, while forceAssert always
 * throws on false.
 */
package com.kwai.chat.components.mylogger;

public class MyAssert {

    /**
     * These flags are volatile so a switch flipped on one thread applies to the next check on any
     * thread; by default a failed assertLog is only logged, not thrown.
     */
    private static volatile boolean enableAssert = false;
    private static volatile boolean enableLog = true;

    /**
     * 业务相关assert
     *
     * @param condition 为真时正常继续运行，为假时按开关抛异常和输出error日志
     * @param message   具体错误信息
     */
    public static void assertLog(boolean condition, String message) {
        assertLog(condition, null, message);
    }

    /**
     * 业务相关assert
     *
     * @param condition 为真时正常继续运行，为假时按开关抛异常和输出error日志
     * @param tag       tag
     * @param message   具体错误信息
     */
    public static void assertLog(boolean condition, String tag, String message) {
        AssertionError assertionError = null;
        if (enableAssert && !condition) {
            assertionError = new AssertionError(message);
        }
        if (enableLog && !condition) {
            MyLog.traceError(tag, message, assertionError);
        }
        // The error is logged before it is thrown, so it reaches the log either way; with both
        // switches off, a false condition does nothing.
        if (null != assertionError) {
            throw assertionError;
        }
    }

    /**
     * 强检assert，condition为否时继而抛出AssertionError
     *
     * @param condition 为真时正常继续运行，为假时抛异常
     * @param msg       具体错误信息
     */
    public static void forceAssert(boolean condition, String msg) {
        if (!condition) {
            throw new AssertionError(msg);
        }
    }

    public static void setEnableAssert(boolean enableAssert) {
        MyAssert.enableAssert = enableAssert;
    }

    public static void setEnableLog(boolean enableLog) {
        MyAssert.enableLog = enableLog;
    }

}
