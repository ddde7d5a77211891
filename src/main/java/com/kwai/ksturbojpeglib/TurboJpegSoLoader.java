/*
 * Routes native library loading through a replaceable static Handler, so callers can swap
 * System.loadLibrary for another strategy. The volatile field lets a handler set on one thread be
 * seen by loads on others. setHandler ignores null, and setInTestMode installs a handler that
 * loads nothing.
 */
package com.kwai.ksturbojpeglib;

/**
 * Simple static class that knows how to load soLibraries
 */

public class TurboJpegSoLoader {

    private static volatile Handler sHandler = new DefaultHandler();

    public static void loadLibrary(String shortName) {
        sHandler.loadLibrary(shortName);
    }

    public static void setHandler(Handler handler) {
        if (handler != null) {
            sHandler = handler;
        }
    }

    public static void setInTestMode() {
        setHandler(new Handler() {
            @Override
            public void loadLibrary(String shortName) {
                // In test mode do nothing
            }
        });
    }

    public interface Handler {
        void loadLibrary(String shortName);
    }

    public static class DefaultHandler implements Handler {
        @Override
        public void loadLibrary(String shortName) {
            System.loadLibrary(shortName);
        }
    }

}
