/*
 * Android service for the assist process. onCreate queues an AssistServiceTask on the shared
 * TaskExecutor, each bind returns a new AssistBinder, and any start whose intent lacks the
 * expected action ends the whole process.
 */
package com.kuaishou.dfp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.task.TaskExecutor;

public class DfpAssistService extends Service {
  
  
  /**
   * delayDuration is only logged; the service stops itself and the process is killed at once, with
   * failures logged rather than thrown.
   */
  final void exitProcess(int delayDuration) {
    try {
      Logger.info("sj ser doEnd " + delayDuration);
      this.stopSelf();
      Process.killProcess(Process.myPid());
    } catch (Throwable throwable) {
      Logger.error(throwable);
    }
    
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    Logger.info("onBind Service success");
    return new com.kuaishou.dfp.cache.AssistBinder();
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    TaskExecutor.getInstance().execute(new AssistServiceTask(this));
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Only the expected action may keep the assist process alive
    if (intent == null
        || TextUtils.isEmpty(intent.getAction())
        || !intent.getAction().equals("com.dfp.mttassist")) {
      // A null intent, an empty action or any other action all reach this call.
      exitProcess(1);
    }
    
    return super.onStartCommand(intent, flags, startId);
  }
  
  @Override
  public boolean onUnbind(Intent intent) {
    Logger.info("onUnbind");
    return super.onUnbind(intent);
  }
}
