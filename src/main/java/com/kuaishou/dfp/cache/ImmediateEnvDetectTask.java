/*
 * Runs the same EnvDetector.detect call as the delayed task, with flags true, false, false;
 * startReport queues it when the configured delay is zero or negative, and any Throwable is
 * logged.
 */
package com.kuaishou.dfp.cache;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.task.BaseTask;
import com.kuaishou.dfp.envdetect.EnvDetector;

class ImmediateEnvDetectTask extends BaseTask
{
    final DfpManager manager;

    ImmediateEnvDetectTask(DfpManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        try
        {
            EnvDetector.detect(manager.appContext, true, false, false);
        }
        catch (Throwable e)
        {
            Logger.error(e);
        }
    }
}
