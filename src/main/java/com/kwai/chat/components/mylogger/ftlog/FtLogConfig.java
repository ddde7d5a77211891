package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.components.MyLogConfig;

import java.io.File;

/**
 * Settings of FtLoggerImpl: the MyLogConfig fields (root folder, logcat tag, sizes, keep period).
 */
public class FtLogConfig extends MyLogConfig {
    public FtLogConfig(File logFileRootFolder, String logcatTag) {
        super(logFileRootFolder, logcatTag);
    }
}
