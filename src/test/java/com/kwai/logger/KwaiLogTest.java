/*
 * Checks the logger's file output: where KwaiLog and MyLog lines land, their line format, the
 * cleanup of old day folders, and the refusal of a config without a root folder. Each test
 * initialises the logger on a fresh temporary folder and waits on file content through
 * LogTestHost.
 */
package com.kwai.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.kwai.components.MyLog;
import com.kwai.components.MyLogConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class KwaiLogTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Date string for offset days before now in the yyyy-MM-dd form of the day folder names; for
   * example, day(1) is yesterday.
   */
  private static String day(long offset) {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(new Date(System.currentTimeMillis() - offset * 24 * 3600 * 1000L));
  }

  /** J1/J4/J6: KwaiLog lines reach the app and biz files through LogService, MyLog its own file. */
  @Test
  public void linesLandInTraceFormatFiles() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File logger = LogTestHost.initKwaiLog(app, tmp.newFolder("root"));

    // The null argument is left out of the argument line, which reads a,3.
    KwaiLog.d("Tag", "hello", "a", null, 3);
    KwaiLog.of("KSRtcKit").w("Rtc", "biz line");
    KwaiLog.e("Tag", "failed", new IllegalStateException("boom"));
    // Two 5000-character lines, one through the biz logger and one through the main logger, are
    // written before any file is checked.
    char[] filler = new char[5000];
    Arrays.fill(filler, 'x');
    KwaiLog.of("KSRtcKit").i("Rtc", new String(filler));
    KwaiLog.i("Tag", new String(filler));

    String main = LogTestHost.waitForText(logger, ".game.log", "boom");
    assertNotNull(main);
    // Expects the first line to hold the level, a timestamp to milliseconds, a bracketed number, a
    // bracketed name with line number, the tag and a bracketed field, then the message, followed
    // by the argument block.
    assertTrue(main, main.matches("(?s)D/\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\[\\d+\\]\\[[^\\]]+:\\d+\\]\\[Tag\\] \\[[^\\]]*\\]hello\n"
        + "\\*\\*\\*\\*Log Arguments : \na,3\n.*"));
    assertTrue(main.contains("E/") && main.contains("IllegalStateException: boom"));
    String biz = LogTestHost.waitForText(logger, ".KSRtcKit.log", "biz line");
    assertNotNull(biz);
    // Plain KwaiLog lines do not reach the biz file.
    assertFalse(biz.contains("hello"));

    MyLog.setFlushBuffSize(1);
    MyLog.w("Static", "static line");
    // MyLog writes to its own .main.log file.
    assertNotNull(LogTestHost.waitForText(logger, ".main.log", "[Static] static line"));
  }

  /** J5: cleanLog keeps only today's day folder. */
  @Test
  public void cleanLogKeepsOnlyToday() throws Exception {
    File logger = LogTestHost.initKwaiLog(RuntimeEnvironment.getApplication(), tmp.newFolder("root"));
    // Creates folders for today, yesterday and three days ago, each holding a log file; today's
    // file may already exist from init.
    for (int offset : new int[]{0, 1, 3}) {
      File dayFolder = new File(logger, day(offset));
      assertTrue(dayFolder.mkdirs() || dayFolder.isDirectory());
      assertTrue(new File(dayFolder, "1.game.log").createNewFile() || offset == 0);
    }

    KwaiLog.cleanLog();

    assertTrue(new File(logger, day(0)).isDirectory());
    assertFalse(new File(logger, day(1)).exists());
    assertFalse(new File(logger, day(3)).exists());
  }

  /** J6: a config without a root folder is refused. */
  @Test
  public void myLogRefusesConfigWithoutRootFolder() {
    try {
      // A null root folder fails at init with an IllegalArgumentException carrying the exact
      // message checked below.
      MyLog.init(new MyLogConfig(null, "tag"));
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("WTF！MyLogConfig.getLogFileRootFolder() is null", e.getMessage());
    }
  }
}
