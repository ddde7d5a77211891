package com.kuaishou.dfp.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kuaishou.dfp.util.ConfigReader;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.StartInfo;
import com.kuaishou.dfp.util.task.TaskExecutor;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Collects the device params (k1..k111) of an environment request through CollectInfoTask. A
 * value that can't be read is "KWE_NC"; one that needs an ungranted permission is "KWE_PE".
 */
public class IdCollector {
    static volatile int collectState;
    final Context context;
    final Source source;

    /**
     * The id of this install (a UUID kept in the config): the fallback when no OAID is known.
     */
    static class Source {
        private final Context context;

        Source(Context context) {
            this.context = context;
        }

        String readFallbackId() {
            ConfigReader config = new ConfigReader(context);
            String id = config.getValue("install_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                config.putValue("install_id", id);
            }
            return id;
        }
    }

    IdCollector(Context context) {
        this.context = context;
        this.source = new Source(context);
    }

    /**
     * Runs the collection and waits for it (up to 15 s, the OAID wait included).
     */
    ConcurrentHashMap<String, String> collect(StartInfo info) throws InterruptedException {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(new CollectInfoTask(this, params, info, latch));
        if (!latch.await(15, TimeUnit.SECONDS)) {
            Logger.warn("collect timeout");
        }
        return params;
    }

    static String readId66(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "KWE_NC" : id;
    }

    /**
     * The phone's device id (IMEI/MEID).
     */
    static String readId68(Context context) {
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "KWE_PE";
        }
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return TextUtils.isEmpty(id) ? "KWE_NC" : id;
        } catch (Throwable t) {
            return "KWE_PE";
        }
    }

    static String readBluetoothId(Context context) {
        String address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        return TextUtils.isEmpty(address) ? "KWE_NC" : address;
    }

    /**
     * When the app was first installed.
     */
    static String readId85(Context context) {
        try {
            return Long.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Throwable t) {
            return "KWE_NC";
        }
    }

    static String readId74(Context context, Source source) {
        return source.readFallbackId();
    }
}
