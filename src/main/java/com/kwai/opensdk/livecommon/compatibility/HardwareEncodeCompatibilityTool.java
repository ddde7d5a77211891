/*
 * Decides once per process, on a worker thread, whether the device has a hardware H.264
 * (video/avc) encoder, and stores the answer in a private SharedPreferences file.
 * isHardwareEncodeEnabled reads the stored answer, which is false before any check has run.
 * Because the file persists, a later launch reads the earlier answer until its own check rewrites
 * it. isHardwareEncodeCompatible only says whether this process's check has finished, not what it
 * found.
 */
package com.kwai.opensdk.livecommon.compatibility;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Whether screen recording may use a hardware H.264 encoder: startCheck looks once, off the
 * calling thread, for a non-software AVC encoder and keeps the answer; until then (and with no
 * encoder) recording encodes in software.
 */
public class HardwareEncodeCompatibilityTool {
    private static final String SP_NAME = "kwai_hw_encode";
    private static final String KEY_ENABLED = "hw_encode_enabled";
    /**
     * Volatile so the worker thread's write is seen by callers on other threads.
     */
    private static volatile boolean sCheckFinished;

    public static boolean isHardwareEncodeEnabled(Context context) {
        return context != null && context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    public static boolean isHardwareEncodeCompatible() {
        return sCheckFinished;
    }

    public static void startCheck(final Context context) {
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // flag set next is only seen after the new value can be read.
                sp.edit().putBoolean(KEY_ENABLED, hasHardwareAvcEncoder()).apply();
                sCheckFinished = true;
            }
        }, "hw-encode-check").start();
    }

    private static boolean hasHardwareAvcEncoder() {
        // MediaCodecList(int) and getCodecInfos need API 21, so older devices always count as
        // having no hardware encoder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // Codecs named OMX.google.* and c2.android.* are the platform's software codecs, so
            // they are skipped.
            if (!info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
