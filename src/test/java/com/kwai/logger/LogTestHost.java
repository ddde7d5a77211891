/*
 * Helpers the logger tests share. initAzeroth hands Azeroth.init dynamic proxies of InitParams and
 * InitCommonParams, each answering a method call by looking up the method's name in a map.
 * initKwaiLog calls initAzeroth, inits KwaiLog on the given root, builds a LogService with
 * Robolectric and passes its binder to each service connection the Application holds. waitForText
 * then polls the log folder, recursively, until a file with the given suffix contains the expected
 * text.
 */
package com.kwai.logger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.kwai.logger.internal.LogService;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Does the host's part for the logger tests: Azeroth's init, and binding the LogService. */
final class LogTestHost {
  private LogTestHost() {
  }

  /** Azeroth with fixed ids for this app; unnamed values are null, false or 0. */
  static void initAzeroth(Application app) {
    Map<String, Object> values = new HashMap<>();
    values.put("getContext", app);
    values.put("getDeviceId", "did-1");
    values.put("getUserId", "uid-1");
    values.put("getProductName", "kpn-1");
    values.put("getPassportServiceID", "sid-1");
    values.put("getPassportServiceToken", "token-1");
    InitCommonParams common = proxy(InitCommonParams.class, values);
    Map<String, Object> init = new HashMap<>();
    init.put("getCommonParams", common);
    Azeroth.get().init(proxy(InitParams.class, init));
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Map<String, Object> values) {
    // Lookup goes by method name alone, so overloads of one name share a map entry.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
      if (values.containsKey(m.getName())) {
        return values.get(m.getName());
      }
      Class<?> r = m.getReturnType();
      // boolean, double, long and int returns get zero values, because returning null for a
      // primitive return type throws; every other type gets null.
      return r == boolean.class ? false : r == double.class ? 0d : r == long.class ? 0L
          : r == int.class ? 0 : null;
    });
  }

  /** Inits KwaiLog on a fresh root folder and connects it to a created LogService. */
  static File initKwaiLog(Application app, File root) {
    initAzeroth(app);
    KwaiLogConfig config = new KwaiLogConfig("app-1", "game", "sid-1", root.getPath());
    KwaiLog.init(app, config);
    Intent intent = new Intent(app, LogService.class)
        .putExtra("logFolder", root.getPath()).putExtra("log_pre_tag", "game").putExtra("log_level", 63);
    // Creates the service directly and calls onBind, so the binder is available without the system
    // binding it.
    IBinder binder = Robolectric.buildService(LogService.class, intent).create().get().onBind(intent);
    // Runs work that KwaiLog.init posted to the main looper before the bound connections are read.
    shadowOf(Looper.getMainLooper()).idle();
    for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
      // Each connection the Application recorded gets the service's binder.
      connection.onServiceConnected(new ComponentName(app, LogService.class), binder);
    }
    // The folder the log files are written to, for waitForText to search.
    return new File(root, "logger");
  }

  /** Waits (bounded) for a file under the folder whose text contains the needle; gives that text. */
  static String waitForText(File folder, String fileSuffix, String needle) throws Exception {
    // Up to 100 tries 50 ms apart, about 5 s; null means the text never appeared.
    for (int i = 0; i < 100; i++) {
      String text = findText(folder, fileSuffix, needle);
      if (text != null) {
        return text;
      }
      Thread.sleep(50);
    }
    return null;
  }

  private static String findText(File folder, String fileSuffix, String needle) throws Exception {
    File[] files = folder.listFiles();
    // listFiles gives null when the folder doesn't exist yet or isn't a directory.
    if (files == null) {
      return null;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        String text = findText(file, fileSuffix, needle);
        if (text != null) {
          return text;
        }
      } else if (file.getName().endsWith(fileSuffix)) {
        // The whole file is read as UTF-8; the first match found, depth first in listing order,
        // wins.
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        if (text.contains(needle)) {
          return text;
        }
      }
    }
    return null;
  }
}
