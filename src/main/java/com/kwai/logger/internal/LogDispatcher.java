/*
 * Turns server task lists into paced calls of one registered callback on a single daemon thread.
 * appendTask drops repeated task ids and queues the rest. schedule keeps the pending run in mNext.
 * dispatch takes one task under the lock, runs the callback outside it, then schedules the next
 * run one interval later. pauseTimer and startTimer bracket an upload, and a config update moves a
 * waiting run to the new interval.
 */
package com.kwai.logger.internal;

import com.kwai.logger.BaseConfigurator;
import com.kwai.logger.model.ObiwanConfig;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Queue of server-commanded upload tasks. One task at a time goes to the listener, the next one
 * checkInterval seconds later; while the timer is paused (an upload runs) nothing goes out.
 */
public final class LogDispatcher implements BaseConfigurator.ConfigUpdateListener {
  /** Runs one upload task. */
  public interface TaskCallback {
    void onTask(ObiwanConfig.Task task);
  }

  private static final LogDispatcher INSTANCE = new LogDispatcher();

  private final Queue<ObiwanConfig.Task> mTasks = new ArrayDeque<>();
  /**
   * Every task id ever queued; nothing here removes one, so a task repeated in a later config is
   * not run again.
   */
  private final Set<String> mKnownTaskIds = new HashSet<>();
  /**
   * One daemon thread runs each dispatch in turn, so callbacks never overlap, and the thread does
   * not keep the process alive.
   */
  private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "obiwan-dispatcher");
    thread.setDaemon(true);
    return thread;
  });
  private TaskCallback mCallback;
  private boolean mPaused;
  /**
   * The run waiting on the executor, or null when none is scheduled.
   */
  private ScheduledFuture<?> mNext;

  private LogDispatcher() {
    BaseConfigurator.registerConfigUpdateListener(BaseConfigurator.ConfigItem.CHECK_INTERVAL, this);
  }

  public static LogDispatcher get() {
    return INSTANCE;
  }

  /** Queues the tasks not seen before; the first goes out at once unless the timer is paused. */
  public synchronized void appendTask(List<ObiwanConfig.Task> tasks) {
    if (tasks == null) {
      return;
    }
    for (ObiwanConfig.Task task : tasks) {
      // Set.add returns false for a known id, which skips duplicates; null tasks and tasks without
      // an id are dropped.
      if (task != null && task.taskId != null && mKnownTaskIds.add(task.taskId)) {
        mTasks.add(task);
      }
    }
    // A zero delay can replace a pending timed run, so new work goes out now.
    schedule(0);
  }

  public synchronized void registerListener(TaskCallback callback) {
    mCallback = callback;
    schedule(0);
  }

  public synchronized void pauseTimer() {
    mPaused = true;
    if (mNext != null) {
      mNext.cancel(false);
      mNext = null;
    }
  }

  public synchronized void startTimer() {
    mPaused = false;
    schedule(intervalMs());
  }

  /** A new check interval applies from the next round. */
  @Override
  public synchronized void onUpdate() {
    // Only a run that is still waiting is moved; cancel fails once it has started or finished.
    if (mNext != null && mNext.cancel(false)) {
      mNext = null;
      mExecutor.execute(() -> {
        synchronized (LogDispatcher.this) {
          schedule(intervalMs());
        }
      });
    }
  }

  private static long intervalMs() {
    // Seconds to milliseconds: the default checkInterval of 60 gives 60000.
    return BaseConfigurator.getConfig().checkInterval * 1000L;
  }

  private void schedule(long delayMs) {
    if (mPaused || mCallback == null || mTasks.isEmpty()) {
      return;
    }
    // A pending run is kept when the new delay is positive. A zero delay cancels the run and takes
    // its place, unless cancel fails because the run already started.
    if (mNext != null && !mNext.isDone()) {
      if (delayMs > 0 || !mNext.cancel(false)) {
        return;
      }
    }
    mNext = mExecutor.schedule(this::dispatch, delayMs, TimeUnit.MILLISECONDS);
  }

  private void dispatch() {
    ObiwanConfig.Task task;
    TaskCallback callback;
    synchronized (this) {
      mNext = null;
      // Checked again because a pause, an unregistered callback or an empty queue may have come
      // after scheduling.
      if (mPaused || mCallback == null || mTasks.isEmpty()) {
        return;
      }
      task = mTasks.poll();
      callback = mCallback;
    }
    // Runs outside the lock, so pauseTimer, appendTask and startTimer can be called during the
    // upload without waiting.
    callback.onTask(task);
    synchronized (this) {
      schedule(intervalMs());
    }
  }
}
