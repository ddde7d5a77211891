package com.kwai.video.ksvodplayerkit;

import com.kwai.video.hodor.Hodor;
import com.kwai.video.ksvodplayerkit.downloader.DownloaderUtils;

/**
 * The player kit's view of the Hodor media cache.
 */
public class KSVodNativeCache {

    public static void clearCacheDir() {
        Hodor.instance().clearCacheDir();
    }

    public static boolean isFullyCached(String url) {
        return DownloaderUtils.isMediaFileDownloaded(url);
    }
}
