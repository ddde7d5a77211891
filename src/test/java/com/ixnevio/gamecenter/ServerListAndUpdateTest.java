/*
 * Tests Unity's server list, maintenance notice and resource updates on BaseMainActivity against a
 * local server that also answers the SDK host. Updates come in two modes: per-file, where
 * dynamicUpdate reports the bytes to fetch and updateFiles fetches them, and zip, where
 * dynamicUpdateZip and updateFilesZip do the same with one archive. Each mode keeps its own
 * checked result, which a download then consumes. The last two tests call ZipUtl.unZip directly on
 * archives built in the cache folder.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.ixnevio.TestStatics;
import com.ixnevio.gamecenter.DB.DatabaseManager;
import com.ixnevio.gamecenter.utl.ZipUtl;
import com.kwai.common.gateway.standin.ServerListAndUpdateStandIn;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Unity's server list, maintenance notice and resource updates, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerListAndUpdateTest {
    private final ServerListAndUpdateStandIn server = new ServerListAndUpdateStandIn();
    private BaseMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.serveSdkHost();
        // The DatabaseManager singleton is cleared so each test opens the database afresh and no
        // stored server id carries over.
        TestStatics.set(DatabaseManager.class, "db", null);
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the last message sent to Unity under key, once the code has had up to 5 s to send it */
    private String await(String key) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                // Scans newest-first and removes what it returns, so a key sent again later is
                // read as a new message.
                for (int j = UnityPlayer.messages.size() - 1; j >= 0; j--) {
                    if (UnityPlayer.messages.get(j)[1].equals(key)) {
                        return UnityPlayer.messages.remove(j)[2];
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + key);
    }

    @Test
    public void serverListThenTheMaintenanceNoticeOfTheUsersLastServer() throws Exception {
        server.sample();
        Basic.mGameUserId = "u1";
        ContentValues values = new ContentValues();
        values.put("userid", "u1");
        values.put("serverid", "s2");
        // The stored last server for user u1 is s2, which the list must report as lastServer.
        DatabaseManager.getIntence(activity).insertServerId(values);

        activity.serverList();
        JSONObject list = new JSONObject(await("get_server_list_success"));
        assertEquals("s2", list.getString("lastServer"));
        JSONArray servers = list.getJSONArray("servers");
        assertEquals(2, servers.length());
        assertEquals("one", servers.getJSONObject(0).getString("name"));

        activity.maintainNotice();
        JSONObject notice = new JSONObject(await("get_maintainnotice"));
        assertEquals("maintenance until 23:00", notice.getString("notice"));

        // A zone result of 3 from the server must reach Unity as a failure with code -607.
        server.zoneResult = 3;
        activity.serverList();
        assertEquals(-607, new JSONObject(await("get_server_list_failed")).getInt("code"));
    }

    @Test
    public void resourcesUpdateFileByFileOnlyWhereTheHashChanged() throws Exception {
        Map<String, byte[]> res = new LinkedHashMap<>();
        res.put("a.txt", "alpha".getBytes(StandardCharsets.UTF_8));
        res.put("lua/b.lua", "beta!".getBytes(StandardCharsets.UTF_8));
        server.putUpdate("GameRes", "1", res);

        activity.dynamicUpdate("GameRes");
        // "alpha" and "beta!" are 5 bytes each, so 10 bytes are to be fetched.
        assertEquals("10", await("get_dynamic_update_total_size"));
        activity.updateFiles();
        assertEquals("1", await("get_dynamic_update_success"));
        assertEquals("100", await("get_dynamic_update_per"));
        File dir = new File(activity.getFilesDir(), "update/GameRes");
        assertEquals("beta!", new String(Files.readAllBytes(new File(dir, "lua/b.lua").toPath()), StandardCharsets.UTF_8));

        res.put("a.txt", "alpha, second".getBytes(StandardCharsets.UTF_8));
        server.putUpdate("GameRes", "2", res);
        activity.dynamicUpdate("GameRes");
        // Only a.txt changed, so just its 13 bytes count, and the request log must then show that
        // single file being fetched.
        assertEquals("13", await("get_dynamic_update_total_size"));
        server.requests.clear();
        activity.updateFiles();
        assertEquals("2", await("get_dynamic_update_success"));
        assertEquals("[/update/GameRes/a.txt]", server.requests.toString());
        assertEquals("alpha, second", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), StandardCharsets.UTF_8));

        // cleanCache deletes the update folder, so the next check counts both files again: 13 + 5
        // = 18.
        activity.cleanCache();
        assertFalse(dir.exists());
        activity.dynamicUpdate("GameRes");
        assertEquals("18", await("get_dynamic_update_total_size"));

        activity.dynamicUpdate("NoSuchType");
        // A resource type the server does not have must fail, with the file-not-found error in the
        // message.
        assertTrue(await("get_dynamic_update_failed").contains("FileNotFoundException"));
    }

    @Test
    public void resourcesUpdateAsOneZipWhenTheVersionChanged() throws Exception {
        Map<String, byte[]> res = new LinkedHashMap<>();
        res.put("lua/deep/c.lua", "gamma".getBytes(StandardCharsets.UTF_8));
        server.putUpdate("GameRes", "7", res);

        activity.dynamicUpdateZip("GameRes");
        assertTrue(Long.parseLong(await("get_dynamic_update_total_size_zip")) > 0);
        activity.updateFilesZip();
        assertEquals("7", await("get_dynamic_update_success_zip"));
        File dir = new File(activity.getFilesDir(), "update/GameRes");
        assertArrayEquals("gamma".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(dir, "lua/deep/c.lua").toPath()));

        // Version 7 is already unpacked, so a second check reports 0 bytes to fetch.
        activity.dynamicUpdateZip("GameRes");
        assertEquals("0", await("get_dynamic_update_total_size_zip"));
    }

    @Test
    public void aDownloadFollowsItsOwnModesCheckAndAFailedCheckLeavesNothing() throws Exception {
        server.sample();
        activity.dynamicUpdate("GameRes");
        assertEquals("20", await("get_dynamic_update_total_size"));
        // This failed zip check does not reuse the per-file check made just before, so
        // updateFilesZip has nothing to download.
        activity.dynamicUpdateZip("Lua");
        await("get_dynamic_update_failed_zip");
        activity.updateFilesZip();
        assertEquals("no update checked", await("get_dynamic_update_failed_zip"));
        activity.updateFiles();
        assertEquals("1", await("get_dynamic_update_success"));

        // A failed per-file check clears the earlier one, so updateFiles then also reports that no
        // update was checked.
        activity.dynamicUpdate("Lua");
        await("get_dynamic_update_failed");
        activity.updateFiles();
        assertEquals("no update checked", await("get_dynamic_update_failed"));
    }

    @Test
    public void unZipKeepsEntriesInsideTheTargetAndRefusesOthers() throws Exception {
        File zip = new File(activity.getCacheDir(), "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("x/y.txt"));
            out.write(1);
            out.closeEntry();
        }
        File target = new File(activity.getCacheDir(), "out");
        assertTrue(ZipUtl.unZip(zip.getPath(), target.getPath()));
        assertTrue(new File(target, "x/y.txt").isFile());

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An entry whose path climbs out of the target must make unZip return false and write
            // nothing beside the target.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.closeEntry();
        }
        assertFalse(ZipUtl.unZip(zip.getPath(), target.getPath()));
        assertFalse(new File(activity.getCacheDir(), "evil.txt").exists());
    }

    @Test
    public void unZipReturnsFalseWhereAFolderCannotBeMade() throws Exception {
        File zip = new File(activity.getCacheDir(), "d.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("x/y/"));
            out.closeEntry();
        }
        File target = new File(activity.getCacheDir(), "out");
        target.mkdirs();
        // A plain file named x sits where the folder x must be made, so creating x/y fails and
        // unZip must return false.
        Files.write(new File(target, "x").toPath(), new byte[1]);
        assertFalse(ZipUtl.unZip(zip.getPath(), target.getPath()));
    }
}
