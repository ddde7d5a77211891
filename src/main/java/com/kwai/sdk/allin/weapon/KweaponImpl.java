/*
 * Runs as a plugin and dispatcher task that starts the WeaponHI component once per app launch,
 * only in the main process. onAppCreate loads key overrides from a properties asset, picks a
 * device id, initialises WeaponHI, then registers itself with TaskDespatchManager. Before privacy
 * consent only a locally generated id stored in SharedPreferences is used. After consent the id
 * comes from DataUtil when it is non-empty and starts with "ANDROID_", and from the local id
 * otherwise. The init parameters object reads deviceId and privacySwitch from this instance
 * whenever WeaponHI asks, so onPrivacyAgree's flag change is seen later.
 */
package com.kwai.sdk.allin.weapon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kuaishou.weapon.IWeaponInitParams;
import com.kuaishou.weapon.i.WeaponHI;
import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 接入Kwai Weapon
 *
 */
public class KweaponImpl extends TaskDespatchManager.Task implements IPlugin {

    /**
     * Replaced from the properties file in onAppCreate when that file yields any entries, and read
     * by the init parameters afterwards.
     */
    private static String APP_KEY = "YOUR_WEAPON_APP_KEY";
    private static String SEC_KEY = "YOUR_WEAPON_SEC_KEY";

    private static final String KEY_DEVICE_ID = "ksAllin_Weapon_DeviceId";

    /**
     * First argument is a hex string, second a suffix, giving ids shaped like
     * "ANDROID_<hex>_<suffix>".
     */
    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";

    /**
     * Cached after the first getProperties call and shared by all instances.
     */
    private static Properties sProperties;

    private final String TAG = "KweaponImpl";

    private String deviceId;

    /**
     * Package-visible and mutable, because the anonymous init parameters return its current value
     * on every call.
     */
    boolean privacySwitch;

    public KweaponImpl() {
        deviceId = null;
        privacySwitch = false;
    }


    /**
     * Returns the stored id when one exists. Otherwise it only builds a new one, and
     * getLocalDevice is the caller that saves it.
     */
    private static String generateSoftDeviceId() {
        String rv = getSPValue(GlobalData.getContext(), KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(rv)) {
            return rv;
        }

        String ns = "";
        String scm = "";
        if (TextUtils.isEmpty(ns)) {
            scm = "NA";
        }

        try {
            // The random part is below 0x6FFF_FFFF_FFFF_FFFF, so the sum stays within
            // 0x1000_0000_0000_0000 to 0x7FFF_FFFF_FFFF_FFFE. That never overflows and always
            // prints as 16 hex digits, for example "1000000000000000" when the random value is 0.
            rv = String.format(SOFT_DID_FORMAT, Long.toHexString(0x1000_0000_0000_0000L + randomLong(0x6FFF_FFFF_FFFF_FFFFL)), scm);
        } catch (Throwable e) {
            // When the random path throws, the current time in hex prefixed with "NA" stands in
            // for the random part.
            rv = String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), scm);
        }

        return rv;
    }


    private static String getGameId() {
        String gameId = AllInSDKClient.getGameId();
        // While a parasitic game is running, its id replaces the main game id, and the result is
        // reported to WeaponHI as the user id.
        if (MultiGame.getInstance().isInParasiticGame()) {
            gameId = MultiGame.getInstance().getCurrentParasiticGameId();
        }
        return gameId;
    }


    private String getLocalDevice() {
        // Saves the id on every call, even when it was just read from preferences. This keeps the
        // id stable across launches.
        String deviceId = generateSoftDeviceId();

        if (!TextUtils.isEmpty(deviceId)) {
            saveSPValue(GlobalData.getContext(), KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static Properties getProperties() {
        // The file is read only once; entries whose value is an empty string are removed, so they
        // cannot override the built-in keys. When loading yields null, an empty Properties object
        // is cached instead, so the method never returns null.
        if (sProperties == null) {
            sProperties = AllInSdkUtil.getProperties(GlobalData.getContext(),
                    "ks_weapon_config.properties");
            if (sProperties != null) {
                for (Iterator<Map.Entry<Object, Object>> it =
                     sProperties.entrySet().iterator();
                     it.hasNext(); ) {
                    Map.Entry<Object, Object> entry = it.next();
                    if (entry.getValue() instanceof String) {
                        String value = (String) entry.getValue();
                        if (TextUtils.isEmpty(value)) {
                            it.remove();
                            Flog.d("properties",
                                    entry.getKey() + "=" + entry.getValue());
                        }
                    }
                }
            }
        }
        if (sProperties == null) {
            sProperties = new Properties();
        }
        return sProperties;
    }

    private static String getSPValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        // Null is returned when the key has never been written.
        return sp.getString(key, null);
    }


    private void getWeaponDeviceId() {
        try {
            deviceId = DataUtil.getDeviceId();
            // An empty id and one without the "ANDROID_" prefix both fall back to the local soft
            // id. Any exception from DataUtil does the same.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getLocalDevice();
                Flog.d(TAG, "weaponInit deviceId is null");
            } else if (!deviceId.startsWith("ANDROID_")) {
                deviceId = getLocalDevice();
                Flog.d(TAG, "weaponInit deviceId is no ANDROID_ start");
            }
        } catch (Throwable throwable) {
            Flog.d(TAG, "weaponInit ANDROID error:" + throwable.getMessage());
            deviceId = getLocalDevice();
        }
    }

    private static long randomLong(long max) {
        // From Lollipop on, ThreadLocalRandom gives a value in [0, max). Older versions scale a
        // random double instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(max);
        }
        return (long) ((new Random()).nextDouble() * (max - 1));
    }


    private static void saveSPValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        // apply() writes asynchronously, so a read straight after may still see the old value in
        // other processes.
        sp.edit().putString(key, value).apply();
    }


    private void weaponInit() {
        // Without consent, DataUtil is not asked for an id at all, and privacySwitch stays false
        // until onPrivacyAgree.
        if (PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            privacySwitch = true;
            getWeaponDeviceId();
        } else {
            deviceId = getLocalDevice();
        }
        Flog.d(TAG, "weaponInit privacySwitch:" + privacySwitch);
        // The parameters object is kept by WeaponHI. Device id and privacy switch are read from
        // fields at call time, and several device identifiers are answered with null or an empty
        // array.
        WeaponHI.init(GlobalData.getContext(), new IWeaponInitParams() {
            @Override
            public int getPS() {
                return 0;
            }

            @Override
            public String getHost() {
                return null;
            }

            @Override
            public String getAppKey() {
                return APP_KEY;
            }

            @Override
            public String getSecKey() {
                return SEC_KEY;
            }

            @Override
            public String getChannel() {
                return DataUtil.getChannel();
            }

            @Override
            public List<String> getInstalledPackages() {
                return null;
            }

            @Override
            public String getMacAddress() {
                return null;
            }

            @Override
            public String getAndroidID() {
                return null;
            }

            @Override
            public String getImei() {
                return null;
            }

            @Override
            public String[] getImeis() {
                return new String[0];
            }

            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return deviceId;
            }

            @Override
            public String getProductName() {
                return DataUtil.getAppId();
            }

            @Override
            public String getUserId() {
                return getGameId();
            }

            @Override
            public boolean getPrivacySwitch() {
                return privacySwitch;
            }

            @Override
            public String getOaid() {
                return DataUtil.getOaId();
            }
        }, null);
    }

    @Override
    public void onAppCreate(Application app) {
        Flog.d(TAG, "onAppCreate start");
        // Outside the main process, WeaponHI is neither initialised nor registered as a task.
        if (!AllInSdkUtil.isMainProcess(app)) {
            Log.d(TAG, "onAppCreate 只在主进程初始化.... ");
            return;
        }

        Properties properties = getProperties();
        // getProperties never returns null, so the check that matters is the size test. The keys
        // change only when the file supplied at least one non-empty entry.
        if (null != properties) {
            if (properties.size() > 0) {
                APP_KEY = sProperties.getProperty("kwai_weapon_app_key");
                SEC_KEY = sProperties.getProperty("kwai_weapon_sec_key");
            }
        }
        weaponInit();
        // Registration happens after init, so dispatcher callbacks such as onPrivacyAgree reach an
        // already initialised WeaponHI.
        TaskDespatchManager.registerTask(this);
    }


    @Override
    public boolean isRuning() {
        return false;
    }


    @Override
    public void onPrivacyAgree() {
        super.onPrivacyAgree();
        Flog.d(TAG, "onPrivacyAgree start");
        // Only the switch changes here. The device id chosen before consent is kept and is not
        // recomputed from DataUtil.
        WeaponHI.setPS(true);
        privacySwitch = true;
    }

    @Override
    public void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        Flog.d(TAG, "onAppStartMainProcess start");
    }

    @Override
    public void onInitWithActivity() {
        Flog.d(TAG, "onInitWithActivity start");

    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        super.onLoginFail(errorCode, errorMsg);
        Flog.d(TAG, "onLoginFail start");
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        Flog.d(TAG, "onLoginSuccess start");
    }
}
