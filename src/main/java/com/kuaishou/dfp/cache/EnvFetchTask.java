/*
 * Background task queued by checkEnv. It follows the same checks as DidFetchTask but waits only 3
 * seconds and reports through onFailed. It settles processState itself when it is still -1, then
 * passes the manager's startInfo.didReady, envConfig and startInfo to DidRequester.fetchEnv.
 */
package com.kuaishou.dfp.cache;

import com.kuaishou.dfp.ResponseDfpCallback;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.task.BaseTask;

import java.util.concurrent.TimeUnit;

class EnvFetchTask extends BaseTask
{
    final ResponseDfpCallback callback;
    final DfpManager manager;

    EnvFetchTask(DfpManager manager,ResponseDfpCallback cb){
        this.manager = manager;
        this.callback = cb;
    }

    @Override
    public void run()
    {
        try
        {
            if(!DfpManager.initialized.get() ||
                    !manager.initLatch.await(3L, TimeUnit.SECONDS))
            {
                if(callback != null) {
                    callback.onFailed(DfpManager.ERROR_NOT_INITIALIZED, "Please call init first!");
                }
                return;
            }
            // Resolves an undecided state the same way init and prepareEnvCheck do, by comparing
            // the current process name with the package name.
            if(DfpManager.processState == -1){
                if (manager.appContext.getPackageName().equals(PermissionUtil2.processNameOf(android.os.Process.myPid())))
                {
                    DfpManager.processState = 1;
                }
                else
                {
                    DfpManager.processState = 0;
                }
            }

            if(DfpManager.processState == 0){
                if(callback != null) {
                    callback.onFailed(DfpManager.ERROR_LIMITED_MAIN_PROCESS, "Limited in main process!");
                }
                return;
            }


            DidRequester.getInstance(manager.appContext).fetchEnv(manager.startInfo.didReady,
                    manager.envConfig, manager.startInfo, callback);
        }
        catch (Throwable e)
        {
            // Failures after the checks are logged without notifying the callback.
            Logger.error(e);
        }
    }
}
