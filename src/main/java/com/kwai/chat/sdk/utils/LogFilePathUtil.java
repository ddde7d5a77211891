package com.kwai.chat.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.kwailink.data.LinkLogConfig;

import java.io.File;

public class LogFilePathUtil {

    /**
     * Link logs go to "kwailink" under the app's log directory, or under the app's files when it
     * names none.
     */
    public static LinkLogConfig buildLinkLogConfig(Context context, String logFileDir, boolean enableLinkLog) {
        File root = TextUtils.isEmpty(logFileDir) ? new File(context.getFilesDir(), "log") : new File(logFileDir);
        return new LinkLogConfig(new File(root, "kwailink"), enableLinkLog);
    }
}
