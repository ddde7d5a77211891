/*
 * Builds a MyLogConfig for a "logger" subdirectory of the given path, clamping file-block count,
 * block size and keep period to fixed ceilings. Each setter writes straight into one config object
 * and returns the builder, and build hands back that same object.
 */
package com.kwai.logger.utils;

import com.kwai.components.MyLogConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class LogConfigUtils {

  private static final int FILE_BLOCK_COUNT_LIMIT = 36;

  private static final int FILE_BLOCK_SIZE = 1024 * 1024;

  private static final int FILE_MAX_SIZE = 50 * 1024 * 1024;

  /**
   * Seven days in milliseconds: 604,800,000.
   */
  private static final long FILE_KEEP_LIMIT = 24 * 7 * 60 * 60 * 1000L;

  private LogConfigUtils() {
  }

  public static Builder create(String path, String prefix, int consoleLogLevel) {
    return new Builder(new File(path, "logger"), prefix).setLogLevel(consoleLogLevel);
  }

  public static class Builder {

    private MyLogConfig mConfig;

    private Builder(File dir, String prefix) {
      this.mConfig = new MyLogConfig(dir, prefix);
    }

    public MyLogConfig build() {
      return mConfig;
    }

    /**
     * Clamps against the block size already set: with 2 MiB blocks, asking for 30 gives 60 MiB,
     * which is over the 50 MiB cap, so min(36, 25) = 25 is stored. The order of calls between this
     * and setFileBlockSize therefore matters.
     */
    public Builder setFileBlockCount(int maxFileBlockCount) {
      if (maxFileBlockCount > FILE_BLOCK_COUNT_LIMIT
              || (mConfig.getFileBlockSize() * maxFileBlockCount) > FILE_MAX_SIZE) {
        mConfig.setMaxFileBlockCount(Math.min(FILE_BLOCK_COUNT_LIMIT, FILE_MAX_SIZE / mConfig.getFileBlockSize()));
      } else {
        mConfig.setMaxFileBlockCount(maxFileBlockCount);
      }
      return this;
    }

    /**
     * Mirrors setFileBlockCount, checking the byte size against 1 MiB and the current block count
     * times that size against 50 MiB.
     */
    public Builder setFileBlockSize(int fileBlockSize, DataUnit dataUnit) {
      int size = dataUnit.toByte(fileBlockSize);
      if (size > FILE_BLOCK_SIZE || (size * mConfig.getMaxFileBlockCount()) > FILE_MAX_SIZE) {
        mConfig.setFileBlockSize(Math.min(FILE_BLOCK_SIZE, FILE_MAX_SIZE / mConfig.getMaxFileBlockCount()));
      } else {
        mConfig.setFileBlockSize(size);
      }
      return this;
    }

    public Builder setFileKeepPeriod(long keepPeriod, TimeUnit unit) {
      long period = unit.toMillis(keepPeriod);
      if (period >= FILE_KEEP_LIMIT) {
        mConfig.setFileKeepPeriod(FILE_KEEP_LIMIT);
      } else {
        mConfig.setFileKeepPeriod(period);
      }
      return this;
    }

    public Builder setFlushTimeThreshold(int threshold) {
      mConfig.setFlushTimeThreshold(threshold);
      return this;
    }

    public Builder setLogLevel(int level) {
      mConfig.setLogLevel(level);
      return this;
    }
  }
}
