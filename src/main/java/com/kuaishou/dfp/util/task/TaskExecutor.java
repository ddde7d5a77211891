/*
 * Hands tasks to a shared cached thread pool. Delayed tasks wait on one scheduler thread that only
 * passes them to the pool when due, so a long task never holds up the other timers.
 */
package com.kuaishou.dfp.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's tasks off the calling thread, at once or after a delay.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * Adds a thread for each concurrent task and reuses idle ones.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void executeDelayed(BaseTask task, long delayMs) {
        timer.schedule(() -> pool.execute(task), delayMs, TimeUnit.MILLISECONDS);
    }
}
