package com.kwai.video.ksrtckit.qos;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Readable forms of QoS values: codec type names, and a "key: value" line per QoS key for debug
 * display. Keys keep the order they were first seen in during a call; clear forgets it.
 */
public class KSRtcKitQosUtil {
  private static final List<String> sKeyOrder = new ArrayList<>();

  public static String getEncType(int type) {
    switch (type) {
      case 0:
        return "none";
      case 1:
        return "software";
      case 2:
        return "hardware";
      default:
        return "unknown";
    }
  }

  public static String getDecType(int type) {
    return getEncType(type);
  }

  /** Throws JSONException for text that is not a JSON object. */
  public static String getQosDebugStr(String qosJson) throws JSONException {
    JSONObject json = new JSONObject(qosJson);
    StringBuilder sb = new StringBuilder();
    synchronized (sKeyOrder) {
      for (Iterator<String> it = json.keys(); it.hasNext(); ) {
        String key = it.next();
        if (!sKeyOrder.contains(key)) {
          sKeyOrder.add(key);
        }
      }
      for (String key : sKeyOrder) {
        if (json.has(key)) {
          sb.append(key).append(": ").append(json.get(key)).append('\n');
        }
      }
    }
    return sb.toString();
  }

  public static void clear() {
    synchronized (sKeyOrder) {
      sKeyOrder.clear();
    }
  }
}
