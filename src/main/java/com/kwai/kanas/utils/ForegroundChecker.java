package com.kwai.kanas.utils;

import android.content.Context;

import com.kwai.common.utils.AllInSdkUtil;

/**
 * Tells whether this is the app's main process, the one whose activities the user sees. Automatic
 * launch, usage and wifi events come only from there.
 */
public final class ForegroundChecker {
    private ForegroundChecker() {
    }

    public static boolean check(Context context) {
        return AllInSdkUtil.isMainProcess(context);
    }
}
