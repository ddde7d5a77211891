package com.kuaishou.aegon.netcheck;

import java.util.EnumSet;
import java.util.concurrent.Executor;

/**
 * Handed to the native diagnosis task, which reports through it; each report reaches the
 * listener on the caller's executor. The finish report's error mask has bit (1 << value) set for
 * each ErrorCode.
 */
class NetcheckTaskListenerWrapper {
  private final NetcheckTaskController.TaskListener listener;
  private final Executor executor;

  NetcheckTaskListenerWrapper(NetcheckTaskController.TaskListener listener, Executor executor) {
    this.listener = listener;
    this.executor = executor;
  }

  void onProgress(final int progress) {
    executor.execute(() -> listener.OnProgress(progress));
  }

  void onFinish(int errorMask, final String msg) {
    final EnumSet<NetcheckTaskController.ErrorCode> errors =
        EnumSet.noneOf(NetcheckTaskController.ErrorCode.class);
    for (NetcheckTaskController.ErrorCode code : NetcheckTaskController.ErrorCode.values()) {
      if ((errorMask & (1 << code.getInternalValue())) != 0) {
        errors.add(code);
      }
    }
    executor.execute(() -> listener.OnFinish(errors, msg));
  }
}
