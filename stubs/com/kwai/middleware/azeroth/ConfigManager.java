// Stand-in for Azeroth's SDK config manager (maker's library): keeps the latest config JSON of each
// SDK and hands it to the listeners that SDK registered, on registration and on every change.
package com.kwai.middleware.azeroth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    public interface ConfigChangeListener {
        void onConfigChanged(String config);
    }

    private final Map<String, List<ConfigChangeListener>> mListeners = new HashMap<>();
    private final Map<String, String> mConfigs = new HashMap<>();

    public void addConfigChangeListener(String sdkName, ConfigChangeListener listener) {
        String current;
        synchronized (this) {
            List<ConfigChangeListener> list = mListeners.get(sdkName);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(sdkName, list);
            }
            if (list.contains(listener)) {
                return;
            }
            list.add(listener);
            current = mConfigs.get(sdkName);
        }
        if (current != null) {
            listener.onConfigChanged(current);
        }
    }

    public synchronized void removeConfigChangeListener(String sdkName, ConfigChangeListener listener) {
        List<ConfigChangeListener> list = mListeners.get(sdkName);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Stores a config received for an SDK and tells its listeners when it differs from the last. */
    public void updateConfig(String sdkName, String config) {
        List<ConfigChangeListener> targets;
        synchronized (this) {
            String old = mConfigs.put(sdkName, config);
            if (config == null ? old == null : config.equals(old)) {
                return;
            }
            List<ConfigChangeListener> list = mListeners.get(sdkName);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (ConfigChangeListener listener : targets) {
            listener.onConfigChanged(config);
        }
    }
}
