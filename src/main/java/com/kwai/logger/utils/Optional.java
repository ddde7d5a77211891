package com.kwai.logger.utils;

/**
 * A value that may be absent; of(null) is allowed and or() then gives the fallback.
 */
public final class Optional<T> {
  private final T mValue;

  private Optional(T value) {
    mValue = value;
  }

  public static <T> Optional<T> of(T value) {
    return new Optional<T>(value);
  }

  public T or(T defaultValue) {
    return mValue != null ? mValue : defaultValue;
  }
}
