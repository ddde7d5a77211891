/*
 * Callback for a time conversion: a status code and a UTC time value.
 */
package com.kwai.common.user;

public interface TimeConvertListener {
    void onResult(int code, long utcTime);
}
