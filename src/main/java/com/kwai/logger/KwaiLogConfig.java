/*
 * Holds the logger's settings for KwaiLog.init: app id and name, root folder, retention days, file
 * block size and count, logcat flag, level mask and upload interval. Identity values such as did,
 * uid, sid, token, kpn and the test flag are not stored. Each of their getters reads the value
 * live from Azeroth's common params, so it tracks changes made after construction. The
 * range-checked setters throw in debug mode and otherwise log and keep the previous value.
 */
package com.kwai.logger;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.logger.utils.DataUtils;
import com.kwai.middleware.azeroth.Azeroth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class KwaiLogConfig {
  private static final String TAG = "KwaiLogConfig";


  private final int FILE_BLOCK_DEFAULT = 1024 * 1024;
  private final int FILE_COUNT_DEFAULT = 20;

  @Retention(RetentionPolicy.SOURCE)
  public @interface LogLevle {

    /**
     * Bit masks: ALL is 0x3F (63), ABOVE_DEBUG 0x3C clears bits 1 and 2, and ABOVE_INFO 0x38 also
     * clears bit 4. KwaiLog's d and i use levels 2 and 4.
     */
    int ABOVE_DEBUG = 0x003C;
    int ABOVE_INFO = 0x0038;
    int ALL = 0x003F;
  }

  private final String mAppId;
  private final String mAppName;
  private int mMaxDay = 3;
  private int mFileBlockSize = 1024 * 1024;
  private int mFileBlockCount = 20;
  private boolean mEnableLogcat = true;
  private final String mFileRootFolder;
  private int mLogLevel = LogLevle.ALL;
  private long mUploadInterval = 0;

  /**
   * sid and appName are checked for null, but sid is not kept; getSid returns the common-params
   * value instead.
   */
  public KwaiLogConfig(
          String appId, @NonNull String appName, @NonNull String sid, @NonNull String fileRootFolder) {
    DataUtils.argNonNullCheck(sid, "sid");
    DataUtils.argNonNullCheck(appName, "appName");
    mAppId = appId;
    mAppName = appName;
    mFileRootFolder = fileRootFolder;
  }

  public String getAppId() {
    return mAppId;
  }

  public String getAppName() {
    return mAppName;
  }

  public String getDid() {
    return Azeroth.get().getCommonParams().getDeviceId();
  }

  public int getFileBlockCount() {
    return mFileBlockCount;
  }

  public int getFileBlockSize() {
    return mFileBlockSize;
  }

  public String getFileRootFolder() {
    return mFileRootFolder;
  }

  public String getKpn() {
    return Azeroth.get().getCommonParams().getProductName();
  }

  public int getLogLevel() {
    return mLogLevel;
  }

  /**
   * @return 日志最大保留天数
   */
  public int getMaxDay() {
    return mMaxDay;
  }

  public String getSid() {
    return Azeroth.get().getCommonParams().getPassportServiceID();
  }

  public String getToken() {
    return Azeroth.get().getCommonParams().getPassportServiceToken();
  }

  public String getUid() {
    return Azeroth.get().getCommonParams().getUserId();
  }

  public long getUploadInterval() {
    return mUploadInterval;
  }

  public boolean isEnableLogcat() {
    return mEnableLogcat;
  }

  public void setEnableLogcat(boolean aEnableLogcat) {
    mEnableLogcat = aEnableLogcat;
  }

  public void setFileBlockSize(@IntRange(from = 1024 * 1024, to = 20 * 1024 * 1024)
      int aFileBlockSize) {
    if (aFileBlockSize < 1024 * 1024 || aFileBlockSize > 20 * 1024 * 1024) {
      if (Azeroth.get().isDebugMode()) {
        throw new IllegalArgumentException("fileBlockSize" + aFileBlockSize + " : arg out or range.");
      } else {
        Log.e(TAG, "fileBlockSize" + aFileBlockSize + " : arg out or range.");
        return;
      }
    }
    mFileBlockSize = aFileBlockSize;
    // Integer division keeps the total at or under 20 MiB. For example, 3 MiB blocks give 6 blocks
    // (18 MiB), while 1 MiB gives the default 20.
    mFileBlockCount = 20 * 1024 * 1024 / aFileBlockSize;
  }

  public void setLogLevel(@LogLevle int logLevel) {
    mLogLevel = logLevel;
  }

  /**
   * Accepts 3 to 7 days; KwaiLog.init turns the value into milliseconds for MyLog's keep period.
   */
  public void setMaxDay(@IntRange(from = 3, to = 7) int aMaxDay) {
    if (aMaxDay < 3 || aMaxDay > 7) {
      if (Azeroth.get().isDebugMode()) {
        throw new IllegalArgumentException("MaxDay : arg out or range.");
      } else {
        Log.e(TAG, "MaxDay : arg out or range.");
        return;
      }
    }

    mMaxDay = aMaxDay;
  }

  /**
   * @param uploadInterval 日志上传间隔，默认为0
   */
  public void setUploadInterval(@IntRange(from = 0) long uploadInterval) {
    // Not range-checked. KwaiLog compares it with elapsed currentTimeMillis, so it is in
    // milliseconds, and KwaiLog ignores it in debug mode.
    mUploadInterval = uploadInterval;
  }

  public boolean testEnv() {
    return Azeroth.get().getCommonParams().isTestMode();
  }
}
