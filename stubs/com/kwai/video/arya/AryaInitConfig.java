// Stand-in for the Arya RTC engine's init settings (native library, not available here): keeps
// the app's so-loader, which the stand-in engine never needs to call.
package com.kwai.video.arya;

public class AryaInitConfig {
    private static AryaSoLoader sSoLoader;

    public interface AryaSoLoader {
        void loadLibrary(String libName);
    }

    public static void setSoLoader(AryaSoLoader soLoader) {
        sSoLoader = soLoader;
    }

    public static AryaSoLoader getSoLoader() {
        return sSoLoader;
    }
}
