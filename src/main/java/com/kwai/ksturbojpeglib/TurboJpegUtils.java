/*
 * Loads the native library named "turbojpeg" through a caller-supplied SoLoader, or through
 * System.loadLibrary when null is passed; it does not consult TurboJpegSoLoader's handler.
 */
package com.kwai.ksturbojpeglib;

import android.util.Log;

public class TurboJpegUtils {

    private static final String TAG = "TurboJpegUtils";

    private static SoLoader defaultLoader = new SoLoader() {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    };

    public static void loadSoLibrary(SoLoader loader) {
        Log.i(TAG, "loadSoLibrary");
        SoLoader soLoader = loader;
        if (soLoader == null) {
            soLoader = defaultLoader;
        }
        soLoader.loadLibrary("turbojpeg");
    }

    public interface SoLoader {
        void loadLibrary(String libName);
    }

}
