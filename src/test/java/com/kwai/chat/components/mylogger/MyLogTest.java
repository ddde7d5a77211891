/*
 * Checks MyLog's queueing: records logged before init wait in a pending list and are handed to the
 * ILogger after init, while records logged after init reach it at once. RecordingLogger stores
 * each log call as "level|tag|msg|threadName". The test puts MyLog back to uninitialised through
 * reflection on its static fields, and runs what MyLog posts by advancing the looper of its own
 * HandlerThread.
 */
package com.kwai.chat.components.mylogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyLogTest {
  /** Records what MyLog hands its logger. */
  private static class RecordingLogger implements ILogger {
    /**
     * The list is copy-on-write because both the log thread and the test thread may add to it or
     * read it.
     */
    final List<String> lines = new CopyOnWriteArrayList<>();
    volatile String openedProcess;

    @Override
    public void open(HandlerThread thread, String processName, Context context) {
      // Records the opening thread's name with the process name, to show that open ran on MyLog's
      // own thread.
      openedProcess = thread.getName() + "/" + processName;
    }

    @Override
    public void log(int level, String tag, String msg, Throwable throwable, long time, long tid,
                    String threadName) {
      lines.add(level + "|" + tag + "|" + msg + "|" + threadName);
    }

    @Override
    public void flush(boolean sync) {
    }

    @Override
    public void close() {
    }
  }

  /** J7: records made before init wait, are written after init, and later ones go straight through. */
  @Test
  public void pendingRecordsAreWrittenAfterInit() throws Exception {
    Field status = MyLog.class.getDeclaredField("sStatus");
    status.setAccessible(true);
    // The app's start may already have initialised MyLog, so its status is forced back to
    // uninitialised.
    status.setByte(null, MyLog.STATUS_UNINITED);
    Field threadField = MyLog.class.getDeclaredField("sThread");
    threadField.setAccessible(true);
    Looper logLooper = ((HandlerThread) threadField.get(null)).getLooper();
    // records the app's start made (the SDK's plugins log too) are not this test's
    shadowOf(logLooper).idle();
    Field pending = MyLog.class.getDeclaredField("sPendingList");
    pending.setAccessible(true);
    ((java.util.List<?>) pending.get(null)).clear();

    RecordingLogger logger = new RecordingLogger();
    MyLog.d("Early", "before init");
    shadowOf(logLooper).idle();
    MyLog.traceError("Early", "odd state");
    shadowOf(logLooper).idle();
    // Before init nothing reaches the logger, even after the log looper has run.
    assertTrue(logger.lines.isEmpty());

    // Init opens the logger on "my_log_async", but the pending records are not written yet.
    MyLog.init(logger, "com.app:im", RuntimeEnvironment.getApplication());
    shadowOf(logLooper).idle();
    assertEquals("my_log_async/com.app:im", logger.openedProcess);
    assertTrue(logger.lines.isEmpty());

    // Advancing the looper by a second runs the delayed flush of the pending records.
    shadowOf(logLooper).idleFor(Duration.ofMillis(1000));
    String caller = Thread.currentThread().getName();
    // Each pending record keeps the caller's thread name from when it was logged. traceError is
    // written at level 16 with its tag wrapped as "[TRACE_ERROR][Early]", and the flush adds a
    // level-8 summary with a null tag on the log thread.
    assertEquals("2|Early|before init|" + caller, logger.lines.get(0));
    assertEquals("16|[TRACE_ERROR][Early]|odd state|" + caller, logger.lines.get(1));
    assertEquals("8|null|handle pending count = 2|my_log_async", logger.lines.get(2));

    // After init a record is written at once, with no looper step, at level 8.
    MyLog.w("Late", "direct");
    assertEquals("8|Late|direct|" + caller, logger.lines.get(3));
  }
}
