// Stand-in for the Arya engine's factory and log settings (native library, not available here).
// Engine log lines go to the LogParam's callback.
package com.kwai.video.arya;

import android.content.Context;

public class AryaManager {
    private static final AryaManager sInstance = new AryaManager();
    private static volatile LogParam sLogParam;

    public static class LogParam {
        public int logLevel;
        public String filePath;
        public boolean isFileEnable;
        public boolean isConsoleEnable;
        public com.kwai.video.arya.observers.AryaLogObserver logCb;
    }

    public static AryaManager getInstance() {
        return sInstance;
    }

    public static void setLogParam(LogParam logParam) {
        sLogParam = logParam;
    }

    static void log(String line) {
        LogParam param = sLogParam;
        if (param != null && param.logCb != null) {
            param.logCb.onLog(line);
        }
    }

    public Arya createArya(Context context) {
        log("arya created");
        return new Arya();
    }

    public void destroyArya(Arya arya) {
        if (arya != null) {
            arya.destroy();
            log("arya destroyed");
        }
    }

    public String getAryaVersion() {
        return "standin-1.0";
    }
}
