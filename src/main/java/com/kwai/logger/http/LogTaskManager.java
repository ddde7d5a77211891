package com.kwai.logger.http;

import com.google.gson.JsonObject;
import com.kwai.components.MyLog;
import com.kwai.middleware.azeroth.async.Async;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The upload task's life on the log server: a task id is asked for, the server agrees to the
 * upload starting, and is told how it ended.
 */
public final class LogTaskManager {
  private LogTaskManager() {
  }

  /** Emits the new task's id (on an IO thread), or an error when the server refuses. */
  public static Observable<String> prepareTaskId(String did, String uid, String token) {
    return Observable.fromCallable(() -> {
      Map<String, String> params = new HashMap<>();
      params.put("did", did);
      params.put("uid", uid);
      params.put("token", token);
      JsonObject answer = ObiwanApiService.get().post(ObiwanApiService.PATH_PREPARE, params);
      return answer.get("taskId").getAsString();
    }).subscribeOn(Schedulers.io());
  }

  /** Asks, on the calling thread, whether the task's upload may start; any failure gives false. */
  public static boolean checkBegin(String taskId, String did) {
    Map<String, String> params = new HashMap<>();
    params.put("taskId", taskId);
    params.put("did", did);
    try {
      JsonObject answer = ObiwanApiService.get().post(ObiwanApiService.PATH_BEGIN, params);
      return !answer.has("allow") || answer.get("allow").getAsBoolean();
    } catch (IOException | RuntimeException e) {
      MyLog.e("LogTaskManager", "check begin fail: " + e.getMessage());
      return false;
    }
  }

  /** Tells the server, in the background, how the task ended (100 success, -100 failure). */
  public static void notifyEnd(String taskId, String did, int progress, String json) {
    Async.submit(() -> {
      Map<String, String> params = new HashMap<>();
      params.put("taskId", taskId);
      params.put("did", did);
      params.put("progress", String.valueOf(progress));
      params.put("result", json);
      try {
        ObiwanApiService.get().post(ObiwanApiService.PATH_END, params);
      } catch (IOException | RuntimeException e) {
        MyLog.e("LogTaskManager", "notify end fail: " + e.getMessage());
      }
    });
  }
}
