/*
 * Looks up extra per-request information kept by the native layer, either from a request id or
 * from a URLConnection whose x-aegon-request-id response header supplies that id.
 */
package com.kuaishou.aegon;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kuaishou.aegon.utils.SafeNativeFunctionCaller;

import java.net.URLConnection;

public class AegonRequestHelper {
  private static final String RESPONSE_HEADER_REQUEST_ID = "x-aegon-request-id";

  public static String RESPONSE_HEADER_REMOTE_IP = "x-aegon-remote-ip";
  public static String RESPONSE_HEADER_DNS_COST_MS = "x-aegon-dns-cost-ms";
  public static String RESPONSE_HEADER_CONNECT_COST_MS = "x-aegon-connect-cost-ms";

  @Nullable
  public static String getRequestExtraInfoById(String requestId) {
    // Returns null before Aegon is initialized, so the native lookup is never reached in that
    // state.
    if (!Aegon.isInitialized()) {
      return null;
    }
    return SafeNativeFunctionCaller.EnsureResult(() -> Aegon.nativeGetRequestExtraInfo(requestId));
  }

  @Nullable
  public static String getRequestExtraInfoForURLConnection(URLConnection connection) {
    String requestId = connection.getHeaderField(RESPONSE_HEADER_REQUEST_ID);
    // A missing or empty id header yields null without touching native code.
    if (TextUtils.isEmpty(requestId)) {
      return null;
    }
    return getRequestExtraInfoById(requestId);
  }
}
