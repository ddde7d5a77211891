/*
 * Stand-in for liulishuo FileDownloader's log switch (the library is not served on Maven Central).
 */
package com.liulishuo.filedownloader.util;

public class FileDownloadLog {
    public static boolean NEED_LOG = false;
}
