package com.kwai.video.ksvodplayerkit;

import android.content.Context;

import com.kwai.video.hodor.Hodor;

import java.io.File;

/**
 * Start-up of the player kit: Hodor keeps its cache in the app's cache folder.
 */
public class KSVodPlayerInitConfig {

    public static void init(Context context) {
        Hodor.instance().setCacheDir(new File(context.getCacheDir(), "hodor"));
    }
}
