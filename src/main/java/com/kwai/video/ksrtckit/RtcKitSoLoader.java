/*
 * Loads native libraries through a replaceable SoLoader that defaults to System.loadLibrary; if
 * null is set, loadLibrary does nothing.
 */
package com.kwai.video.ksrtckit;

public class RtcKitSoLoader {
    public static void loadLibrary(String name)
    {
        if(soLoader != null)
        {
            soLoader.loadLibrary(name);
        }
    }

    public static void setSoLoader(SoLoader soLoader)
    {
        RtcKitSoLoader.soLoader = soLoader;
    }

    public interface SoLoader
    {
        public void loadLibrary(String name);
    }

    private static class DefaultSoLoader implements SoLoader
    {

        @Override
        public void loadLibrary(String name) {
            System.loadLibrary(name);
        }
    }

    /**
     * Volatile, so a loader set on one thread is seen by loadLibrary on other threads.
     */
    private static volatile SoLoader soLoader = new DefaultSoLoader();
}
