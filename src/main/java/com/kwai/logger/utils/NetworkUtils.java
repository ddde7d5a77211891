/*
 * Reads the active network from ConnectivityManager to answer whether any network, a Wi-Fi
 * network, or an available network is present.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  public static boolean hasNetwork(final Context context) {
    return getActiveNetworkType(context) >= 0;
  }

  /**
   * -1 stands for no connectivity service, no active network, or any exception; otherwise the
   * ConnectivityManager type constant is returned, and hasNetwork treats any value from 0 up as
   * connected.
   */
  public static int getActiveNetworkType(final Context context) {
    final int defaultType = -1;
    try {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (manager == null) {
        return defaultType;
      }
      final NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
      return activeNetworkInfo == null ? defaultType : activeNetworkInfo.getType();
    } catch (Exception e) {
      return defaultType;
    }
  }

  public static boolean isWIFIConnected(Context con) {
    try {
      ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivity == null) {
        return false;
      }

      NetworkInfo wifiNetInfo = connectivity.getActiveNetworkInfo();
      if (wifiNetInfo == null) {
        return false;
      }

      return ConnectivityManager.TYPE_WIFI == wifiNetInfo.getType();
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Unlike the other checks, getActiveNetworkInfo runs here outside the try, so its exceptions
   * reach the caller; a network that is present but unavailable gives false.
   */
  public static boolean networkAvailable(Context context) {
    ConnectivityManager cm;
    try {
      cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm == null) {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isAvailable();
  }
}
