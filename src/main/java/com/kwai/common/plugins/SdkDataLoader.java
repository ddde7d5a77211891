package com.kwai.common.plugins;

/**
 * Loads the plugins that KwaiMockDataRegistry registered.
 */
public class SdkDataLoader {
    public static void init() {
        PluginsManager.getInstance().loadAll();
    }
}
