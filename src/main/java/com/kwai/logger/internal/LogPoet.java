/*
 * Turns each KwaiLog record into a Bundle stamped with thread, time and process, and posts it as
 * an ADD_LOG message through a Messenger bound to LogService. init must run first; until then
 * addLog drops every record. Until the service connects, records wait in sPending, which is
 * flushed in order on connection. A disconnect clears the Messenger, so later records wait again
 * until the next connection.
 */
package com.kwai.logger.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.components.MyLog;
import com.kwai.logger.KwaiLog;
import com.kwai.logger.KwaiLogConfig;
import com.kwai.middleware.azeroth.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands KwaiLog records to the LogService of the app, which writes them into the log folder
 * (".<appName>.log", or ".<biz>.log" for KwaiLog.of(biz)), and mirrors them to logcat when the
 * config asks for it. Records made before the service is connected wait, up to a limit.
 */
public final class LogPoet {
  private static final String TAG = "LogPoet";
  private static final int MAX_PENDING = 1000;

  /**
   * Also the lock that makes setting sMessenger and the check in addLog one step, so no record is
   * queued after the queue was flushed.
   */
  private static final List<Bundle> sPending = new ArrayList<>();
  private static volatile KwaiLogConfig sConfig;
  private static volatile Messenger sMessenger;
  /**
   * Set once in init and added to every record.
   */
  private static String sProcessName = "";

  private static final ServiceConnection CONNECTION = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      if (service == null) {
        return;
      }
      List<Bundle> pending;
      synchronized (sPending) {
        sMessenger = new Messenger(service);
        // The queue is copied and cleared under the lock, then sent outside it.
        pending = new ArrayList<>(sPending);
        sPending.clear();
      }
      for (Bundle data : pending) {
        send(data);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      sMessenger = null;
    }
  };

  private LogPoet() {
  }

  public static void init(Context context, KwaiLogConfig config) {
    sConfig = config;
    sProcessName = SystemUtils.getProcessName(context);
    LogService.sAppName = config.getAppName();
    LogService.bindService(context, config.getFileRootFolder(), config.getAppName(),
        config.getLogLevel(), CONNECTION);
  }

  public static void addLog(KwaiLog.LogInfo info) {
    KwaiLogConfig config = sConfig;
    // Level is a bit mask: with a configured mask of 28 (4, 8 and 16), a record of level 8 passes
    // and one of level 2 is dropped.
    if (config == null || (info.mLevel & config.getLogLevel()) == 0) {
      return;
    }
    if (config.isEnableLogcat()) {
      String args = info.getArguments();
      // An empty tag falls back to LogPoet, and arguments go on a new line after the message.
      Log.println(priorityOf(info.mLevel), TextUtils.isEmpty(info.mTag) ? TAG : info.mTag,
          TextUtils.isEmpty(args) ? String.valueOf(info.mMessage) : info.mMessage + "\n" + args);
    }
    Bundle data = info.toBundle();
    Thread thread = Thread.currentThread();
    // Thread name and id are those of the caller of addLog.
    data.putString(LogService.THREAD_NAME, thread.getName());
    data.putLong(LogService.THREAD_ID, thread.getId());
    data.putLong(LogService.TIMESTAMP, info.mCreateTime);
    data.putString(LogService.PROCESS_NAME, sProcessName);
    synchronized (sPending) {
      if (sMessenger == null) {
        // Once 1000 records wait, newer ones are discarded and the older ones are kept.
        if (sPending.size() < MAX_PENDING) {
          sPending.add(data);
        }
        return;
      }
    }
    send(data);
  }

  private static void send(Bundle data) {
    Message msg = Message.obtain(null, LogService.ADD_LOG);
    msg.setData(data);
    try {
      // Read once into a local, because a disconnect may set the field to null between the check
      // and the send.
      Messenger messenger = sMessenger;
      if (messenger != null) {
        messenger.send(msg);
      }
    } catch (RemoteException e) {
      MyLog.e(TAG, "log service gone: " + e.getMessage());
    }
  }

  private static int priorityOf(int level) {
    // Levels 4, 8 and 16 map to INFO, WARN and ERROR; any other value, including a mix of bits,
    // prints as DEBUG.
    switch (level) {
      case 4:
        return Log.INFO;
      case 8:
        return Log.WARN;
      case 16:
        return Log.ERROR;
      default:
        return Log.DEBUG;
    }
  }
}
