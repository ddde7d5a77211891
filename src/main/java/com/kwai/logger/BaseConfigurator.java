/*
 * Keeps the logging SDK's remote configuration and tells registered listeners when it changes.
 * init subscribes to config pushes under the "obiwan" name, and each pushed JSON string is parsed
 * with Gson. The config part replaces the stored one through udpateConfig, and the action part
 * hands its task list to the TaskListener given to init. Listener sets live in a static EnumMap
 * guarded by LISTENER_LOCK, so registration and notification may happen on different threads.
 */
package com.kwai.logger;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.http.Gsons;
import com.kwai.logger.internal.TaskListener;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.utils.Optional;
import com.kwai.middleware.azeroth.Azeroth;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

public class BaseConfigurator {
    public enum ConfigItem {
        CHECK_INTERVAL,
        RETRY_DELAY,
    }

    public interface ConfigUpdateListener {
        void onUpdate();
    }

    private static final String TAG = "";
    private static final Object LISTENER_LOCK = new Object();


    private static final EnumMap<ConfigItem, Set<ConfigUpdateListener>> sListeners
            = new EnumMap<ConfigItem, Set<ConfigUpdateListener>>(ConfigItem.class);

    private static ObiwanConfig.Config sBaseConfig
            = new ObiwanConfig.Config();

    private static final String SDK_NAME = "obiwan";

    public static ObiwanConfig.Config getConfig() {
        return sBaseConfig;
    }

    private static final int INIT_SET_CAP = 4;
    private static final int INIT_CAP = 8;

    public static void init(final TaskListener listener) {
        // register for upgrade task
        Azeroth.get().getUpgradeChecker().register(SDK_NAME, "2.0.10");
        // register for config
        Azeroth.get().getConfigManager().addConfigChangeListener(SDK_NAME, configJson -> {
            Log.d(TAG, "received config:" + configJson);
            // An empty or null push is ignored, so the stored config stays as it is.
            if (TextUtils.isEmpty(configJson)) {
                return;
            }
            ObiwanConfig config;
            try {
                config = Gsons.KWAI_GSON.fromJson(configJson, ObiwanConfig.class);
            }
            catch (Exception e) {
                KwaiLog.e(TAG, "parse start up config:", e);
                config = new ObiwanConfig();
            }
            if (config.config != null) {
                udpateConfig(config.config);
            }

            if (config.action != null) {
                listener.onAction(config.action.taskList);
            }
        });
    }

    /**
     * The parameter shadows the static field, which is why the field is reached as
     * BaseConfigurator.sBaseConfig. Only CHECK_INTERVAL listeners are notified here, and only when
     * the interval differs. They run before the new config is stored, so getConfig() inside
     * onUpdate still returns the old one.
     */
    private static void udpateConfig(ObiwanConfig.Config sBaseConfig) {
        if (sBaseConfig.checkInterval != BaseConfigurator.sBaseConfig.checkInterval) {
            Set<ConfigUpdateListener> snapshot;
            synchronized (LISTENER_LOCK) {
                // The set is copied under the lock and the callbacks run outside it, so a listener
                // may register or unregister from onUpdate without a
                // ConcurrentModificationException.
                snapshot = new HashSet<ConfigUpdateListener>(Optional.of(sListeners.get(ConfigItem.CHECK_INTERVAL))
                        .or(Collections.<ConfigUpdateListener>emptySet()));
            }
            for (ConfigUpdateListener listener : snapshot) {
                listener.onUpdate();
            }
        }
        BaseConfigurator.sBaseConfig = sBaseConfig;
    }

    public static void registerConfigUpdateListener(ConfigItem item, ConfigUpdateListener listener) {
        synchronized (LISTENER_LOCK) {
            Set<ConfigUpdateListener> set = sListeners.get(item);
            if (set == null) {
                // Sets are created lazily for each item. Because they are HashSets, adding the
                // same listener twice keeps one entry.
                set = new HashSet<ConfigUpdateListener>(INIT_SET_CAP);
                sListeners.put(item, set);
            }
            set.add(listener);
        }
    }

    public static void unregisterConfigUpdateListener(ConfigItem item, ConfigUpdateListener listener) {
        synchronized (LISTENER_LOCK) {
            Set<ConfigUpdateListener> set = sListeners.get(item);
            if (set == null) {
                return;
            }
            set.remove(listener);
        }
    }
}
