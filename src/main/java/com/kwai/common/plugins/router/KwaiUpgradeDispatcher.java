package com.kwai.common.plugins.router;

import com.kwai.common.TaskDespatchManager;
import com.kwai.opensdk.kwaigame.internal.task.UpdateTask;

/**
 * Version updates: registers the update check, which runs at init success and after privacy consent.
 */
public class KwaiUpgradeDispatcher {
    private static final KwaiUpgradeDispatcher INSTANCE = new KwaiUpgradeDispatcher();
    private UpdateTask mUpdateTask;

    public static KwaiUpgradeDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (mUpdateTask == null) {
            mUpdateTask = new UpdateTask();
            TaskDespatchManager.registerTask(mUpdateTask);
        }
    }
}
