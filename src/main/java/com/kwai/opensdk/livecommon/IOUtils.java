/*
 * Closes a Closeable, skipping null and logging any Exception from close instead of rethrowing it.
 */
package com.kwai.opensdk.livecommon;

import java.io.Closeable;

public class IOUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Log.e("IOUtils", "close: " + e);
        }
    }
}
