/*
 * Checks that once KwaiLinkGlobal is initialised with a LinkLogConfig pointing at a folder under
 * the app's files, a line logged through KwaiLinkLog ends up in a file under the log's root
 * folder. A unique marker is logged, a flush is posted to the log's thread, and the folder tree is
 * searched until the marker appears.
 */
package com.kwai.chat.kwailink.debug.trace;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.LinkGlobalConfig;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Once the link is set up with a log config, link log lines reach the trace file.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiLinkLogTest {

    private static boolean anyFileContains(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing folder, which counts as not found.
        if (files == null) {
            return false;
        }
        for (File f : files) {
            // Subfolders are searched recursively; files are read whole as UTF-8.
            if (f.isDirectory() ? anyFileContains(f, text)
                    : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void linkLogLinesReachTheTraceFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KwaiLinkGlobal.init(new LinkGlobalConfig(app, app.getPackageName()), null, null, null,
                new LinkLogConfig(new File(app.getFilesDir(), "kwailink"), true), null);
        // The marker is unique per run, so files left from earlier runs cannot match.
        String marker = "marker-" + System.nanoTime();
        KwaiLinkLog.i("KwaiLinkLogTest", marker);
        KwaiLinkLog log = KwaiLinkLog.getInstance();
        // The flush is posted after the line, so it runs once the line has been queued.
        log.post(log::flush);
        boolean found = false;
        for (int i = 0; i < 250 && !found; i++) {
            Thread.sleep(20);
            // Polls up to 250 times, 20 ms apart (about five seconds); the service config may
            // still be null until setup finishes.
            found = log.getServiceConfig() != null && anyFileContains(log.getServiceConfig().getRootFolder(), marker);
        }
        assertTrue(found);
    }
}
