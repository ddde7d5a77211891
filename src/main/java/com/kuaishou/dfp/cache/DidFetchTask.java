/*
 * Background task queued by getDid. It waits up to 5 seconds for initLatch and reports
 * ERROR_NOT_INITIALIZED when init never ran or the wait timed out. In a non-main process it
 * reports ERROR_LIMITED_MAIN_PROCESS. Otherwise it hands the callback to CloudIdFetcher.fetchDid
 * with a fresh StartInfo carrying this call's start time.
 */
package com.kuaishou.dfp.cache;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cloudid.CloudIdFetcher;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.StartInfo;
import com.kuaishou.dfp.util.task.BaseTask;

import java.util.concurrent.TimeUnit;

/**
 * Did获取任务
 */
class DidFetchTask extends BaseTask
{
    final ResponseDidCallback callback;
    final DfpManager manager;

    DidFetchTask(DfpManager manager,ResponseDidCallback cb){
        this.manager = manager;
        this.callback = cb;
    }

    @Override
    public void run()
    {
        try
        {
            StartInfo info = new StartInfo();
            info.startTime = System.currentTimeMillis();

            // initialized is checked first, so no wait happens when init was never called; an
            // interrupted await throws and lands in the catch below.
            if(!DfpManager.initialized.get() ||
                    !manager.initLatch.await(5L, TimeUnit.SECONDS))
            {
                if(callback != null) {
                    callback.onError(DfpManager.ERROR_NOT_INITIALIZED, "Please call init first!");
                }
                return;
            }


            if(DfpManager.processState == 0){
                if(callback != null) {
                    callback.onError(DfpManager.ERROR_LIMITED_MAIN_PROCESS, "Limited in main process!");
                }
                return;
            }

            // The latch is released with processState not 0 only at the end of init's setup, after
            // startInfo was created, so this read does not hit null.
            info.appStartTime = manager.startInfo.appStartTime;
            Logger.info("Enter did call back "  );
            // The first argument is true for new users, because it negates isOldUser.
            CloudIdFetcher.getInstance(manager.appContext).fetchDid(!manager.isOldUser,
                    manager.newDidEnabled, callback, info);


        }
        catch (Throwable th)
        {
            // Errors, including interruption, are only logged, and the callback is not told.
            Logger.error(th);
        }
    }
}
