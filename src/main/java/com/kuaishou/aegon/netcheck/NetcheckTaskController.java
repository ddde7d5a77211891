/*
 * Starts and cancels network diagnosis tasks that run in native code. CreateTask wraps the
 * caller's listener and executor in a NetcheckTaskListenerWrapper and hands it to
 * nativeCreateTask, together with the task type's string form, and gets back a task id. CancelTask
 * later takes that id. Neither entry point calls into native code until Aegon reports it is
 * initialized.
 */
package com.kuaishou.aegon.netcheck;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kuaishou.aegon.Aegon;
import com.kuaishou.aegon.utils.SafeNativeFunctionCaller;

import java.util.EnumSet;
import java.util.concurrent.Executor;

/**
 * NetcheckTaskController
 * 网络诊断任务创建接口
 */
public class NetcheckTaskController {
  /**
   *  诊断任务类型
   *  SERVER_CHECK = 服务器诊断
   *  LOCAL_NETWORK_CHECK = 本地网络诊断
   *  DNS_CHECK = dns诊断
   */
  public enum TaskType {
    /**
     * getType returns this string, and nativeCreateTask receives the string rather than the enum
     * name.
     */
    SERVER_CHECK("server_check"),
    LOCAL_NETWORK_CHECK("local_network_check"),
    DNS_CHECK("dns_check");

    private String mType;
    TaskType(String type) {
      mType = type;
    }

    public String getType() {
      return mType;
    }
  }

  /**
   *  诊断错误码
   */
  public enum ErrorCode {
    /**
     * Each constant carries an int value separate from its ordinal: RESULT_WEAK_SIGNAL maps to 1,
     * while its ordinal is 0.
     */
    RESULT_WEAK_SIGNAL(1), // 弱信号
    RESULT_BAD_WIFI_GATEWAY(2), // 无效wifi网关
    RESULT_NOT_CONNECTED(3), // 未联网
    RESULT_SLOW_INTERNET(4), // 网速太慢
    RESULT_BAD_CELLULAR_GATEWAY(5); // 无效流量网关

    private int mInternalValue;
    ErrorCode(int internalValue) {
      mInternalValue = internalValue;
    }

    public int getInternalValue() {
      return mInternalValue;
    }
  }

  public interface TaskListener {
    // 诊断进度回调
    void OnProgress(int progress);

    // 诊断完成回调，回调错误码及错误信息(msg)
    void OnFinish(EnumSet<ErrorCode> errorCode, String msg);
  }

  /**
   * CreateTask
   * 网络诊断任务创建接口
   * @param taskType 任务类型
   * @param domain   诊断目标
   * @param extraInfo 额外信息
   * @param listener 任务回调接口
   * @param executor 回调执行者
   * @return long, 创建任务id，未初始化时返回-1
   */
  public static long CreateTask(TaskType taskType, String domain, @Nullable String extraInfo, @NonNull TaskListener listener, @NonNull Executor executor) {
    if (!Aegon.isInitialized()) {
      // -1 signals that no task was created, so callers should not treat it as a task id.
      return -1;
    }
    final NetcheckTaskListenerWrapper wrapper = new NetcheckTaskListenerWrapper(listener, executor);
    return SafeNativeFunctionCaller.EnsureResult(() -> nativeCreateTask(taskType.getType(), domain, extraInfo, wrapper));
  }

  /**
   *  取消一个诊断任务
   * @param taskID 任务id
   */
  public static void CancelTask(long taskID) {
    if (!Aegon.isInitialized()) {
      return;
    }
    SafeNativeFunctionCaller.Ensure(() -> nativeCancelTask(taskID));
  }

  static native long nativeCreateTask(String taskType, String domain, String extraInfo, NetcheckTaskListenerWrapper wrapper);
  static native void nativeCancelTask(long taskID);

}
