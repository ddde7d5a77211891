/*
 * Closes a stream and swallows its IOException; a null argument is skipped.
 */
package com.kwai.logger.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
  private CloseUtils() {
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException ignored) {
      // nothing to do
    }
  }
}
