/*
 * Gives each thread one reusable `StringBuilder` (initial capacity 512) and empties it on every
 * `getLocal` call.
 */
package com.kwai.components;

public class StringBuilderHolder {

  private static ThreadLocal<StringBuilder> sLocalBuilder = new ThreadLocal<StringBuilder>() {
    @Override
    protected StringBuilder initialValue() {
      return new StringBuilder(512);
    }
  };

  /**
   * A second call on the same thread wipes the first caller's content, so callers must finish with
   * the builder before calling again.
   */
  public static StringBuilder getLocal() {
    final StringBuilder sb = sLocalBuilder.get();
    sb.setLength(0);
    return sb;
  }
}
