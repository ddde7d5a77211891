package com.kwai.kanas.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;

/**
 * Keeps the app usage measured so far in this foreground span, and the usage event built for it,
 * so a process that dies in the foreground still reports its usage at the next start.
 */
public class UsageTracker {
    private static final String PREFS = "KanasSharedPreference";
    private static final String KEY_DURATION = "usage_duration";
    private static final String KEY_EVENT = "usage_event";
    private static volatile UsageTracker sInstance;

    private final SharedPreferences prefs;

    private UsageTracker(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UsageTracker get() {
        if (sInstance == null) {
            synchronized (UsageTracker.class) {
                if (sInstance == null) {
                    sInstance = new UsageTracker(Kanas.get().getContext());
                }
            }
        }
        return sInstance;
    }

    public long getSavedDuration() {
        return prefs.getLong(KEY_DURATION, 0);
    }

    public void saveUsage(long duration, ClientLog.ReportEvent event) {
        prefs.edit()
                .putLong(KEY_DURATION, duration)
                .putString(KEY_EVENT, Base64.encodeToString(MessageNano.toByteArray(event), Base64.NO_WRAP))
                .apply();
    }

    /**
     * The usage event saved by a process that did not reach the background, or null.
     */
    public ClientLog.ReportEvent getSavedUsageEvent() {
        String saved = prefs.getString(KEY_EVENT, null);
        if (saved == null) {
            return null;
        }
        try {
            return ClientLog.ReportEvent.parseFrom(Base64.decode(saved, Base64.NO_WRAP));
        } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
            return null;
        }
    }

    public void clearSavedUsage() {
        prefs.edit().remove(KEY_DURATION).remove(KEY_EVENT).apply();
    }
}
