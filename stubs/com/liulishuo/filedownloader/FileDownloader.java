/*
 * Stand-in for liulishuo FileDownloader (not served on Maven Central): the SDK only sets it up at start; the
 * downloads themselves go through KwaiGameDownloader.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {
    private static Context sContext;

    public static void setup(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
