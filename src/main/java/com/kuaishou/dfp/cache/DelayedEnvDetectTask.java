/*
 * Background task that startReport schedules when the configured delay is positive; it runs
 * EnvDetector.detect on the manager's app context with flags true, false, false and logs any
 * Throwable.
 */
package com.kuaishou.dfp.cache;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.task.BaseTask;
import com.kuaishou.dfp.envdetect.EnvDetector;

class DelayedEnvDetectTask extends BaseTask
{
    final DfpManager manager;

    DelayedEnvDetectTask(DfpManager manager){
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
