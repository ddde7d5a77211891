package com.kwai.common.plugins.router;

/**
 * Version updates. UpdateTask (with UpdateManager) is not in this build yet, so init has nothing
 * to register.
 */
public class KwaiUpgradeDispatcher {
    private static final KwaiUpgradeDispatcher INSTANCE = new KwaiUpgradeDispatcher();

    public static KwaiUpgradeDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
