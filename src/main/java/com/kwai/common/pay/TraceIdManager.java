/*
 * Builds trace ids from the device id and the current time in milliseconds. It keeps the most
 * recent login, logoff-account and pay id in a map, one entry per kind. The getters return an
 * empty string until the matching generate method has run. One lazily created instance is shared
 * through double-checked locking.
 */
package com.kwai.common.pay;

import com.kwai.common.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class TraceIdManager {

  public static final String TRACEID = "traceId";
  private static final String KEY_LOGIN = "KEY_LOGIN";
  private static final String KEY_LOGOFF_ACCOUNT = "KEY_LOGOFF_ACCOUNT";
  private static final String KEY_PAY = "KEY_PAY";
  /**
   * Holds at most one id per key; each generate call overwrites the previous one for its kind.
   */
  private Map<String, String> mTraceIdMap = new HashMap<>();

  private TraceIdManager() {
  }

  public static TraceIdManager getInstance() {
    // Checked once without the lock and again inside it, so only one instance is created; the
    // volatile field below lets other threads see it fully built.
    if (sInstance == null) {
      synchronized (TraceIdManager.class) {
        if (sInstance == null) {
          sInstance = new TraceIdManager();
        }
      }
    }
    return sInstance;
  }

  private static volatile TraceIdManager sInstance;

  public String generateLoginTraceId() {
    // With device id "abc" at 1234 ms, the id is "abc_1234"; login ids get no prefix, unlike the
    // logoff and pay ids.
    String traceId = DataUtil.getDeviceId() + "_" + System.currentTimeMillis();
    mTraceIdMap.put(KEY_LOGIN, traceId);
    return traceId;
  }

  public String generateLogoffAccountTraceId() {
    String traceId = "LOGOFF_ACCOUNT_" + DataUtil.getDeviceId() + "_" + System.currentTimeMillis();
    mTraceIdMap.put(KEY_LOGOFF_ACCOUNT, traceId);
    return traceId;
  }

  public String generatePayTraceId() {
    String traceId = "PAY_" + DataUtil.getDeviceId() + "_" + System.currentTimeMillis();
    mTraceIdMap.put(KEY_PAY, traceId);
    return traceId;
  }

  public String getLoginTraceId() {
    // Returns "" rather than null when no login id has been generated yet; the two getters below
    // follow the same rule.
    if (mTraceIdMap.containsKey(KEY_LOGIN)) {
      return mTraceIdMap.get(KEY_LOGIN);
    }
    return "";
  }

  public String getLogoffAccountTraceId() {
    if (mTraceIdMap.containsKey(KEY_LOGOFF_ACCOUNT)) {
      return mTraceIdMap.get(KEY_LOGOFF_ACCOUNT);
    }
    return "";
  }

  public String getPayTraceId() {
    if (mTraceIdMap.containsKey(KEY_PAY)) {
      return mTraceIdMap.get(KEY_PAY);
    }
    return "";
  }

  public String getTraceId() {
    // Uses the same format as a login id but stores nothing, so getLoginTraceId is unaffected by
    // it.
    return DataUtil.getDeviceId() + "_" + System.currentTimeMillis();
  }
}
