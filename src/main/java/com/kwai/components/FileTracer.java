/*
 * Collects formatted trace lines in memory and appends them to block files in day folders, on a
 * dedicated HandlerThread. trace filters each line by the level bitmask, formats it and adds it to
 * the write queue under mQueueLock. It asks for a flush once the queued size reaches the
 * configured threshold, and the handler also flushes every flush interval. Each flush swaps the
 * write and read queues, so disk writes happen outside the lock while callers keep queuing. It
 * then deletes expired day folders and appends the lines to the current block file.
 */
package com.kwai.components;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes formatted trace lines to files. Lines are queued on the caller's thread and written on the
 * tracer's own thread once the queue holds flushBuffSize chars, and every flushInterval ms.
 */
public class FileTracer implements Handler.Callback {
  private static final int MSG_FLUSH = 1;
  private static final long DAY_MS = 24L * 60 * 60 * 1000;

  private final TraceFormat mFormat;
  private final FileTracerConfig mConfig;
  private final HandlerThread mThread;
  private final Handler mHandler;
  /**
   * Scratch buffer for copying queued text into the writer. It is only used inside the
   * synchronized flushQueue, so one write uses it at a time.
   */
  private final char[] mCharBuffer = new char[1024];
  /**
   * Guards only additions to mWriteQueue and the swap of the two queues; file writes never hold
   * it.
   */
  private final Object mQueueLock = new Object();
  private volatile int mTraceLevel;
  private volatile boolean mEnabled;
  private SafeStringQueue mWriteQueue = new SafeStringQueue();
  private SafeStringQueue mReadQueue = new SafeStringQueue();
  /**
   * Name of the day whose expired folders were last cleaned. It is null until the first non-empty
   * flush, so that flush always cleans.
   */
  private String mCleanedDay;

  public FileTracer(int level, boolean enabled, TraceFormat format, FileTracerConfig config) {
    mTraceLevel = level;
    mEnabled = enabled;
    mFormat = format;
    mConfig = config;
    mThread = new HandlerThread(config.getThreadName(), config.getPriority());
    mThread.start();
    mHandler = new Handler(mThread.getLooper(), this);
    // Starts the periodic flush; each handled MSG_FLUSH schedules the next one.
    mHandler.sendEmptyMessageDelayed(MSG_FLUSH, config.getFlushInterval());
  }

  public void trace(int level, Thread thread, long time, String tag, String msg, String args) {
    // A null thread gives a null name and id -1.
    trace(level, thread != null ? thread.getName() : null, thread != null ? thread.getId() : -1,
        time, tag, msg, args);
  }

  public void trace(int level, String threadName, long threadId, long time, String tag, String msg,
                    String args) {
    // level is a bit tested against the mask. With mTraceLevel 0b0110, level 4 passes and level 1
    // is dropped.
    if (!mEnabled || (level & mTraceLevel) == 0) {
      return;
    }
    String line = mFormat.formatTrace(level, threadName, threadId, time, tag, msg, args);
    int size;
    synchronized (mQueueLock) {
      size = mWriteQueue.addToBuffer(line);
    }
    // size is the queue's size right after this line was added. Reaching the threshold asks the
    // tracer thread to write now instead of waiting for the interval.
    if (size >= mConfig.getFlushBuffSize()) {
      flush();
    }
  }

  /** Asks the tracer thread to write what is queued now. */
  public void flush() {
    // Removing pending flushes first keeps at most one MSG_FLUSH queued; handleMessage then
    // reschedules the periodic one.
    mHandler.removeMessages(MSG_FLUSH);
    mHandler.sendEmptyMessage(MSG_FLUSH);
  }

  /** Writes what is queued, then stops the tracer thread. */
  public void quit() {
    // Posted rather than called, so the write runs on the tracer thread after messages already
    // queued. quitSafely still handles messages due by now before the looper stops.
    mHandler.post(this::flushQueue);
    mThread.quitSafely();
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == MSG_FLUSH) {
      flushQueue();
      // Drops any other pending flush, periodic or requested, so the next one comes one full
      // interval after this write.
      mHandler.removeMessages(MSG_FLUSH);
      mHandler.sendEmptyMessageDelayed(MSG_FLUSH, mConfig.getFlushInterval());
    }
    return true;
  }

  private synchronized void flushQueue() {
    SafeStringQueue queue;
    synchronized (mQueueLock) {
      // After the swap, callers add to the other, emptied queue while this one is written without
      // mQueueLock.
      queue = mWriteQueue;
      mWriteQueue = mReadQueue;
      mReadQueue = queue;
    }
    // With nothing queued, no folder is cleaned and no file is opened.
    if (queue.getBufferSize() == 0) {
      return;
    }
    long now = System.currentTimeMillis();
    cleanExpiredFolders(now);
    Writer writer = null;
    try {
      // Append mode, so each round adds to the end of the current block.
      writer = new FileWriter(currentBlockFile(now), true);
      queue.writeAndFlush(writer, mCharBuffer);
    } catch (IOException ignored) {
      // the lines of this round are lost; the next round tries again
    } finally {
      // Cleared even when writing fails, so the queue is empty when it becomes the write queue at
      // the next swap.
      queue.clear();
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException ignored) {
          // nothing more to do
        }
      }
    }
  }

  /** The block file to append to in today's folder, starting a new block when the last is full. */
  private File currentBlockFile(long now) {
    File dayFolder = new File(mConfig.getRootFolder(), FileTracerConfig.getFolderName(now));
    dayFolder.mkdirs();
    // Finds the highest contiguous block number counting up from 1. With 1, 2 and 3 present and 4
    // absent, last becomes 3; a gap stops the scan.
    int last = 1;
    while (new File(dayFolder, (last + 1) + mConfig.getFileExt()).exists()) {
      last++;
    }
    File file = new File(dayFolder, last + mConfig.getFileExt());
    // A missing file has length 0, so a new day starts at block 1. When the last block is full,
    // writing moves to the next number and blocks up to last minus maxBlockCount are deleted. With
    // maxBlockCount 3 and a full block 5, writing goes to 6 and blocks 1 to 3 are deleted, leaving
    // 4, 5 and 6.
    if (file.length() >= mConfig.getMaxBlockSize()) {
      last++;
      file = new File(dayFolder, last + mConfig.getFileExt());
      int oldest = last - mConfig.getMaxBlockCount();
      for (int i = 1; i <= oldest; i++) {
        new File(dayFolder, i + mConfig.getFileExt()).delete();
      }
    }
    return file;
  }

  /** Once a day, deletes the day folders older than the keep period. */
  private void cleanExpiredFolders(long now) {
    String today = FileTracerConfig.getFolderName(now);
    // Cleans at most once per day name, however often flushes run.
    if (today.equals(mCleanedDay)) {
      return;
    }
    mCleanedDay = today;
    File[] folders = mConfig.getRootFolder().listFiles();
    if (folders == null) {
      return;
    }
    for (File folder : folders) {
      long time = FileTracerConfig.getTimeFromFolder(folder);
      // time is the start of the folder's day, so a folder goes once its whole day ended more than
      // keepPeriod before now. Names that are not days give -1 and are kept.
      if (time > 0 && time + DAY_MS < now - mConfig.getKeepPeriod()) {
        deleteFolder(folder);
      }
    }
  }

  /** Keeps only the day folders whose offset from today is listed (0 today, 1 yesterday, ...). */
  public synchronized void cleanAllNonRetentionDays(int[] retentionDays) {
    long now = System.currentTimeMillis();
    Set<String> keep = new HashSet<>();
    if (retentionDays != null) {
      for (int day : retentionDays) {
        // DAY_MS is long, so the product is computed in long; offset 1 gives yesterday's folder
        // name.
        keep.add(FileTracerConfig.getFolderName(now - day * DAY_MS));
      }
    }
    File[] folders = mConfig.getRootFolder().listFiles();
    if (folders == null) {
      return;
    }
    for (File folder : folders) {
      // Only directories with day names are deleted; other entries in the root stay.
      if (folder.isDirectory() && FileTracerConfig.getTimeFromFolder(folder) > 0
          && !keep.contains(folder.getName())) {
        deleteFolder(folder);
      }
    }
  }

  private static void deleteFolder(File folder) {
    // Deletes the folder's direct children first, since File.delete removes a directory only when
    // it is empty.
    File[] files = folder.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
    folder.delete();
  }

  public FileTracerConfig getConfig() {
    return mConfig;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  public void setTraceLevel(int level) {
    mTraceLevel = level;
  }

  public void setFileKeepPeriod(long keepPeriod) {
    // This setter and the two below change the config object, which trace and the flush code read
    // on each call.
    mConfig.setKeepPeriod(keepPeriod);
  }

  public void setMaxBufferSize(int size) {
    mConfig.setFlushBuffSize(size);
  }

  public void setFlushInterval(int interval) {
    mConfig.setFlushInterval(interval);
  }
}
