package com.kwai.logger.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.Azeroth;

public class PreConditions {
  /**
   * Ensures the truth of an expression involving one or more parameters to the
   * calling method.
   *
   * @param expression a boolean expression
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the
   * calling method.
   *
   * @param expression   a boolean expression
   * @param errorMessage the exception message to use if the check fails; will be converted to a string using
   *                     {@link String#valueOf(Object)}
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling
   * method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  @CanIgnoreReturnValue
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /**
   * In debug mode a null reference throws with the message. Otherwise the stack trace is only
   * printed and null is returned, so callers still need their own null handling outside debug
   * mode.
   */
  @CanIgnoreReturnValue
  public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
    if (reference == null) {
      if (Azeroth.get().isDebugMode()) {
        throw new NullPointerException(String.valueOf(errorMessage));
      } else {
        new NullPointerException(String.valueOf(errorMessage)).printStackTrace();
      }
    }
    return reference;
  }

  /**
   * For String arguments this overload is chosen over the generic one, and an empty string counts
   * as missing too. It throws only in debug mode, like the generic overload.
   */
  @CanIgnoreReturnValue
  public static String checkNotNull(String reference, @Nullable Object errorMessage) {
    if (TextUtils.isEmpty(reference)) {
      if (Azeroth.get().isDebugMode()) {
        throw new NullPointerException(String.valueOf(errorMessage));
      } else {
        new NullPointerException(String.valueOf(errorMessage)).printStackTrace();
      }
    }

    return reference;
  }
}
