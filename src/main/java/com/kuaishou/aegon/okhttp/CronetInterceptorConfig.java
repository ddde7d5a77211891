/*
 * Holds process-wide static settings read by CronetInterceptor: the path whitelist, the POST
 * early-data route whitelist, the HTTP cache flag and the user-agent flag. Whitelists can be set
 * from arrays or from a JSON string list, which is parsed by a small quote scanner. The whitelist
 * setters ignore a null argument and keep the previous list, so a list can be replaced through
 * them but not cleared.
 */
package com.kuaishou.aegon.okhttp;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CronetInterceptorConfig {
  private static final String TAG = "CronetInterceptorConfig";
  private static boolean sEnableHttpCache;
  public static boolean shouldModifyUserAgent() {
    return sModifyUserAgent;
  }

  private static boolean sModifyUserAgent = true;

  static boolean isEnableHttpCache() {
    return sEnableHttpCache;
  }

  private static String[] sInterceptorWhitelist;
  private static String[] sPostEarlyDataRouteWhitelist;

  static boolean isInInterceptorWhitelist(String path) {
    return isMatchWhitelist(path, sInterceptorWhitelist, true);
  }
  static boolean isInPostEarlyDataRouteWhitelist(String routeType) {
    return isMatchWhitelist(routeType, sPostEarlyDataRouteWhitelist, false);
  }

  /**
   * A "*" entry matches anything. Otherwise URL paths match by prefix, so "/rest/" accepts
   * "/rest/a/b", while route types need an exact match. A null value or an unset list matches
   * nothing.
   */
  private static boolean isMatchWhitelist(String val, String[] whitelist, boolean isUrl) {
    if (val == null || whitelist == null) {
      return false;
    }
    for (String item : whitelist) {
      if (item == null) {
        continue;
      }
      if ("*".equals(item)) {
        return true;
      }
      if (isUrl && val.startsWith(item)) {
        return true;
      }
      if (!isUrl && val.equals(item)) {
        return true;
      }
    }
    return false;
  }

  // 从json字符串中提取所有字符串内容。json格式为["a", "b", "c"]，最终得到字符串数组[a, b, c]
  private static String[] parseJsonStringList(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    List<String> strings = new ArrayList<>();
    int startIndex = 0;
    // Takes the text between each pair of double quotes in turn. For ["a", "b"], the first quote
    // is at 1, giving "a" from 2 to 3, and the next is at 6, giving "b"; commas and brackets
    // outside quotes are skipped. An unpaired last quote ends the scan. Input with no quotes gives
    // an empty array, which then matches nothing.
    while (startIndex < json.length()) {
      startIndex = json.indexOf("\"", startIndex);
      if (startIndex == -1) {
        break;
      }
      startIndex += 1;
      int endIndex = json.indexOf("\"", startIndex);
      if (endIndex == -1) {
        break;
      }
      strings.add(json.substring(startIndex, endIndex));
      startIndex = endIndex + 1;
    }
    return strings.toArray(new String[0]);
  }

  public static void setEnableHttpCache(boolean enableHttpCache) {
    sEnableHttpCache = enableHttpCache;
  }

  public static void setInterceptorWhitelist(String[] interceptorWhitelist) {
    if (interceptorWhitelist == null) {
      return;
    }
    for (String s : interceptorWhitelist) {
      Log.i(TAG, "Set cronet interceptor whitelist: " + s);
    }
    sInterceptorWhitelist = interceptorWhitelist;
  }

  public static void setInterceptorWhitelistJson(String interceptorWhitelistJson) {
    setInterceptorWhitelist(parseJsonStringList(interceptorWhitelistJson));
  }

  public static void setModifyUserAgent(boolean modifyUserAgent) {
    sModifyUserAgent = modifyUserAgent;
  }

  public static void setPostEarlyDataRouteWhitelist(String[] postEarlyDataRouteWhitelist) {
    if (postEarlyDataRouteWhitelist == null) {
      return;
    }
    sPostEarlyDataRouteWhitelist = postEarlyDataRouteWhitelist;
  }

  public static void setPostEarlyDataRouteWhitelistJson(String postEarlyDataRouteWhitelistJson) {
    setPostEarlyDataRouteWhitelist(parseJsonStringList(postEarlyDataRouteWhitelistJson));
  }
}
