/*
 * Passes every file tracer setting unchanged, and in the same order, to its parent config.
 */
package com.kwai.chat.components.mylogger.ftlog;

import java.io.File;

/**
 * File tracer settings for the link and IM loggers (see com.kwai.components.FileTracerConfig).
 */
public class FileTracerConfig extends com.kwai.components.FileTracerConfig {
    /**
     * FtLoggerImpl builds one in each open call, with the process suffix already placed in
     * fileExt.
     */
    public FileTracerConfig(File rootFolder, int maxBlockCount, int blockSize, int flushBuffSize,
                            String threadName, int flushInterval, int priority, String fileExt,
                            long keepPeriod) {
        super(rootFolder, maxBlockCount, blockSize, flushBuffSize, threadName, flushInterval,
                priority, fileExt, keepPeriod);
    }
}
