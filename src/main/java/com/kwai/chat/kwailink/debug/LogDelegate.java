/*
 * Sends each log call to MyLog when running in the main process and to KwaiLinkLog in any other
 * process. The choice is made again on every call, and only the d, e and w levels are offered.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

public class LogDelegate {
    public static void d(String tag, String msg) {
        if (KwaiLinkGlobal.isMainProcess()){
            MyLog.d(tag,msg);
        }else {
            KwaiLinkLog.d(tag,msg);
        }
    }
    public static void e(String tag, String msg) {
        if (KwaiLinkGlobal.isMainProcess()){
            MyLog.e(tag,msg);
        }else {
            KwaiLinkLog.e(tag,msg);
        }
    }

    public static void e(String tag, Throwable throwable) {
        if (KwaiLinkGlobal.isMainProcess()){
            MyLog.e(tag,throwable);
        }else {
            KwaiLinkLog.e(tag,throwable);
        }
    }

    public static void w(String tag, String msg) {
        if (KwaiLinkGlobal.isMainProcess()){
            MyLog.w(tag,msg);
        }else {
            KwaiLinkLog.w(tag,msg);
        }
    }
}
