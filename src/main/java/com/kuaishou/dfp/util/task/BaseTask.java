package com.kuaishou.dfp.util.task;

/**
 * A unit of work for TaskExecutor.
 */
public abstract class BaseTask implements Runnable {
}
