/*
 * Tests KwaiLog.upload against a loopback HTTP server that plays the Azeroth API. setUp points
 * Azeroth's base URL property at that server, inits KwaiLog under a temporary root and waits until
 * a line from the static MyLog logger is in a .main.log file, so the log folder has something to
 * zip. Each test starts an upload with a Result listener and blocks in await until a success or
 * failure code arrives, then checks what the server recorded: the prepare request, the upload
 * fields and file, and the end report. tearDown clears the property and the uploading flag so
 * neither leaks into the next test.
 */
package com.kwai.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.kwai.logger.http.ObiwanLoopbackServer;
import com.kwai.logger.upload.LogReportConfigManager;
import com.kwai.logger.utils.FileUtils;
import com.kwai.middleware.azeroth.Azeroth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class KwaiLogUploadTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private ObiwanLoopbackServer server;
  private Application app;
  private File root;

  /** Records the outcome of one upload. */
  private static class Result implements KwaiUploadListener {
    /**
     * Null until the upload ends, then 0 on success or the error code on failure; volatile so the
     * polling test thread sees values written by callbacks on other threads.
     */
    volatile Integer code;
    volatile long progress;

    @Override
    public void onFailure(int errCode, String msg) {
      code = errCode;
    }

    @Override
    public void onProgress(long total, long curTotal) {
      // Keeps the total, not the running count; the first test expects it to equal the byte length
      // of the uploaded zip.
      progress = total;
    }

    @Override
    public void onSuccess() {
      code = 0;
    }

    int await() throws InterruptedException {
      // At most 200 rounds of 25 ms, about 5 s, idling the Robolectric main looper each round so
      // callbacks posted there get to run.
      for (int i = 0; i < 200 && code == null; i++) {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertNotNull("no outcome", code);
      return code;
    }
  }

  @Before
  public void setUp() throws Exception {
    server = new ObiwanLoopbackServer();
    // Every Azeroth request goes to the loopback server; uploadErrorPaths changes this to a path
    // under /gone to make the task id request fail.
    System.setProperty(Azeroth.API_BASE_URL_PROPERTY, server.baseUrl());
    app = RuntimeEnvironment.getApplication();
    root = tmp.newFolder("root");
    File logger = LogTestHost.initKwaiLog(app, root);
    KwaiLog.d("Tag", "before upload");
    // A flush buffer size of 1 keeps the line from sitting in a buffer, so the waitForText check
    // below can find it on disk.
    com.kwai.components.MyLog.setFlushBuffSize(1);
    com.kwai.components.MyLog.d("Tag", "static line");
    // The upload tests need a .main.log file under root/logger, which hasMainLog later looks for
    // inside the zip.
    assertNotNull(LogTestHost.waitForText(logger, ".main.log", "static line"));
  }

  @After
  public void tearDown() {
    System.clearProperty(Azeroth.API_BASE_URL_PROPERTY);
    // uploadErrorPaths sets this flag, and a flag left set makes the next upload fail with -105.
    LogReportConfigManager.getInstance().setUploadingLog(false);
    server.stop();
  }

  /**
   * Reads the zip bytes in memory and lists every entry name in stream order.
   */
  private static List<String> entries(byte[] zip) throws Exception {
    List<String> names = new ArrayList<>();
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
        names.add(e.getName());
      }
    }
    return names;
  }

  private static boolean hasMainLog(List<String> names) {
    for (String name : names) {
      // Entry names start with the root folder's own name, so a file root/logger/x.main.log
      // matches while a log at the top of the zip does not.
      if (name.startsWith("root/logger/") && name.endsWith(".main.log")) {
        return true;
      }
    }
    return false;
  }

  /** J2: upload zips the log folder and sends it to the server with the request fields. */
  @Test
  public void uploadSendsZippedLogFolder() throws Exception {
    Result result = new Result();
    KwaiLog.upload("{\"why\":\"user\"}", result);

    assertEquals(0, result.await());
    assertEquals(1, server.uploads.size());
    ObiwanLoopbackServer.Upload upload = server.uploads.get(0);
    assertEquals("{\"why\":\"user\"}", upload.fields.get("extraInfo"));
    assertEquals("uid-1", upload.fields.get("uid"));
    // The device id is checked on the first prepare request, not among the upload's form fields.
    assertEquals("did-1", server.prepares.get(0).get("did"));
    assertEquals("task-1", upload.fields.get("taskId"));
    assertTrue(hasMainLog(entries(upload.file)));
    assertEquals(upload.file.length, result.progress);
    // The end report can arrive after onSuccess, so wait up to 100 × 20 ms for it.
    for (int i = 0; i < 100 && server.ends.isEmpty(); i++) {
      Thread.sleep(20);
    }
    assertEquals("100", server.ends.get(0).get("progress"));
    // The temporary zip has to be gone once the upload is over.
    assertTrue(!new File(LogReportConfigManager.getInstance().getZipLogFilePath()).exists());
  }

  /** J3: a task in the "obiwan" config reaches the dispatcher and is uploaded with its extra info. */
  @Test
  public void serverCommandedTaskIsUploaded() throws Exception {
    // Registers a task id the server will accept, which the config below hands to the client.
    String taskId = server.openTask();
    Azeroth.get().getConfigManager().updateConfig("obiwan", "{\"config\":{\"checkInterval\":1},"
        + "\"action\":{\"taskList\":[{\"taskId\":\"" + taskId + "\",\"extraInfo\":\"by server\"}]}}");

    // Polls up to 200 × 25 ms, idling the main looper, until the commanded upload arrives.
    for (int i = 0; i < 200 && server.uploads.isEmpty(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, server.uploads.size());
    assertEquals(taskId, server.uploads.get(0).fields.get("taskId"));
    assertEquals("by server", server.uploads.get(0).fields.get("extraInfo"));
    assertEquals(1, BaseConfigurator.getConfig().checkInterval);
  }

  /**
   * The upload's refusals: one already running (-105), no network (-103), a log folder that can't be
   * zipped (-102), no task id (-106).
   */
  @Test
  public void uploadErrorPaths() throws Exception {
    // With the flag set, the upload is refused as already running.
    LogReportConfigManager.getInstance().setUploadingLog(true);
    Result busy = new Result();
    KwaiLog.upload("", busy);
    assertEquals(-105, busy.await());
    LogReportConfigManager.getInstance().setUploadingLog(false);

    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network stands for having no connection, giving -103.
    shadowOf(cm).setActiveNetworkInfo(null);
    Result offline = new Result();
    KwaiLog.upload("", offline);
    assertEquals(-103, offline.await());

    // Swaps the root folder for a plain file of the same name, so the log folder can't be zipped.
    FileUtils.deleteFile(root);
    assertTrue(root.createNewFile());
    Result noFolder = new Result();
    KwaiLog.upload("", noFolder);
    assertEquals(-102, noFolder.await());
    // None of the refused uploads reached the server's upload endpoint.
    assertTrue(server.uploads.isEmpty());

    // Moves the API under /gone, so no task id comes back and the upload ends with -106.
    System.setProperty(Azeroth.API_BASE_URL_PROPERTY, server.baseUrl() + "/gone");
    Result noTask = new Result();
    KwaiLog.upload("", noTask);
    assertEquals(-106, noTask.await());
  }
}
