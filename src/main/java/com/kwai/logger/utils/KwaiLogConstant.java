/*
 * Shared logger constants: an error enum that pairs each negative code with a fixed message, two
 * int capacity values, and two message suffixes that begin with " : ".
 */
package com.kwai.logger.utils;

public final class KwaiLogConstant {
  /**
   * Codes run from -101 to -106 and are read back through getErrCode and getErrMsg.
   */
  public static enum Error {
    NOT_INIT(-101, "Please init."),
    ZIP_FOLDER(-102, "error when zip_file"),
    NO_NETWORK(-103, "There is no valid network."),
    TOKEN_INVALID(-104, "Token is invalid."),
    FREQUENCE_EXCEED(-105, "upload task execute frequence exceed."),
    REQUEST_UPLOAD(-106, "process request fail.");

    private final int mErrCode;
    private final String mErrMsg;

    Error(int code, String msg) {
      this.mErrCode = code;
      this.mErrMsg = msg;
    }

    public int getErrCode() {
      return mErrCode;
    }

    public String getErrMsg() {
      return mErrMsg;
    }
  }

  public static final int CAPACITY = 512;

  public static final int TIME_CAPACITY = 32;

  public static final String ARG_NULL = " : arg can not be null.";

  public static final String ARG_OUT_RANGE = " : arg out or range.";
}
