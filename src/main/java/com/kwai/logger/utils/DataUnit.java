package com.kwai.logger.utils;

/**
 * Size units for the log config setters.
 */
public enum DataUnit {
  BYTE(1),
  KB(1024),
  MB(1024 * 1024);

  private final int mBytes;

  DataUnit(int bytes) {
    mBytes = bytes;
  }

  public int toByte(int count) {
    return count * mBytes;
  }
}
