/*
 * Keeps three maps keyed by class name: the type each class was registered under, an optional
 * numeric id and the loaded instance. register only records names. loadAll must run before the
 * getters find anything, and it creates each plugin once, skipping those already loaded. Lookups
 * by type return instances in load order.
 */
package com.kwai.common.plugins;

import com.kwai.baseapi.util.JavaUtil;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.interfaces.IPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the plugins by class name (KwaiMockDataRegistry registers the names) and hands them out by
 * type or, for IPlugins, by id. A plugin whose class is not in the build stays absent.
 */
public class PluginsManager {
    private static final String TAG = "PluginsManager";
    private static final PluginsManager INSTANCE = new PluginsManager();

    /**
     * Linked maps keep insertion order. That order is the order in which loadAll creates plugins
     * and getPluginList returns them.
     */
    private final Map<String, Class<?>> mRegistered = new LinkedHashMap<>();
    private final Map<String, Integer> mIds = new LinkedHashMap<>();
    private final Map<String, Object> mInstances = new LinkedHashMap<>();

    public static PluginsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same class name again replaces its type but keeps its place and any id.
     */
    public synchronized void register(Class<?> type, String className) {
        mRegistered.put(className, type);
    }

    public synchronized void register(Class<?> type, String className, int pluginId) {
        register(type, className);
        mIds.put(className, pluginId);
    }

    /**
     * Instantiates every registered plugin not loaded yet.
     */
    public void loadAll() {
        List<Map.Entry<String, Class<?>>> entries;
        synchronized (this) {
            // The snapshot lets instances be created outside the lock, so a plugin's constructor
            // never runs while the manager is locked. Registrations made during the loop wait for
            // the next loadAll.
            entries = new ArrayList<>(mRegistered.entrySet());
        }
        for (Map.Entry<String, Class<?>> entry : entries) {
            synchronized (this) {
                if (mInstances.containsKey(entry.getKey())) {
                    continue;
                }
            }
            Object instance = null;
            try {
                instance = JavaUtil.getInstance(entry.getKey(), entry.getValue(), null);
            } catch (Throwable t) {
                // A throw while creating one plugin is logged and that plugin is skipped, so one
                // bad class does not stop the others.
                Flog.w(TAG, "plugin " + entry.getKey() + " failed: " + t);
            }
            // A null result is not stored, so a later loadAll tries that class again.
            if (instance != null) {
                synchronized (this) {
                    mInstances.put(entry.getKey(), instance);
                }
            }
        }
    }

    public synchronized <T> List<T> getPluginList(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Object instance : mInstances.values()) {
            // isInstance also matches subtypes, so one plugin can show up under several types. The
            // check uses the instance itself, not the type it was registered with.
            if (cls.isInstance(instance)) {
                list.add(cls.cast(instance));
            }
        }
        return list;
    }

    public <T> T getPluginInstance(Class<T> cls) {
        List<T> list = getPluginList(cls);
        // With several matches the earliest loaded wins; returns null when none match.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized IPlugin getPlugin(int pluginId) {
        for (Map.Entry<String, Integer> entry : mIds.entrySet()) {
            // If several names share an id, the first registered one that is loaded as an IPlugin
            // is returned. An id whose class is registered but not loaded gives null.
            if (entry.getValue() == pluginId) {
                Object instance = mInstances.get(entry.getKey());
                if (instance instanceof IPlugin) {
                    return (IPlugin) instance;
                }
            }
        }
        return null;
    }
}
