/*
 * Exercises the recording save and share calls that BaseMainActivity offers to Unity. Results are
 * checked through the messages sent back in UnityPlayer.messages and the intents Robolectric
 * records. setUp builds a fresh activity and writes a four-byte ks_record.mp4 into its external
 * files directory, which the tests use as the finished recording. Each message is read as an array
 * whose index 1 is the key and index 2 the text. The share tests first run with no target app,
 * expecting a failure, then install one through ShareTargets and inspect the request intent.
 */
package com.kwai.opensdk.kwaishare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixnevio.ShareTargets;
import com.ixnevio.gamecenter.BaseMainActivity;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.share.ShareManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Application app;
    private BaseMainActivity activity;
    private File video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The message list is reached through the class and outlives each test, so it is cleared
        // here; otherwise lastMessage could read an entry left by an earlier test.
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        video = new File(activity.getExternalFilesDir(null), "ks_record.mp4");
        FileOutputStream out = new FileOutputStream(video);
        // Four known bytes give the album copy a length to check, asserted as 4 below.
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
    }

    /**
     * Returns the newest message; with an empty list get(-1) throws IndexOutOfBoundsException.
     */
    private String[] lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void savedRecordingIsCopiedToTheAlbumAndScanned() throws Exception {
        // Without WRITE_EXTERNAL_STORAGE the save reports code 1; after the grant the same call
        // reports code 0 and copies the file.
        activity.ksSave();
        assertTrue(lastMessage()[2].contains("\"code\":1"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.ksSave();
        assertTrue(lastMessage()[2].contains("\"code\":0"));
        File[] copies = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // Exactly one file is expected, which also shows that the refused first save left no copy
        // behind.
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().endsWith("ks_record.mp4"));
        assertEquals(4, copies[0].length());
        // The newest broadcast must be the media-scanner request for the copied file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copies[0]), scan.getData());
    }

    @Test
    public void videoGoesToTheKwaiAppThroughTheOpenApi() throws Exception {
        // With the path in the first argument and 0 as the last, mShare goes through KwaiOpenAPI;
        // with no app installed the failure text is ERR_NOT_INSTALLED, a colon and more.
        activity.mShare(video.getAbsolutePath(), null, 0);
        assertEquals("share_fail", lastMessage()[1]);
        assertTrue(lastMessage()[2].startsWith(KwaiOpenAPI.ERR_NOT_INSTALLED + ":"));

        // Cleared so the single-message count below covers only the second share.
        UnityPlayer.messages.clear();
        ShareTargets.install(app, "com.kuaishou.nebula", "video/*");
        activity.mShare(video.getAbsolutePath(), null, 0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Other activities may be started before the open-API request, so the queue is drained
        // until an intent with ACTION_OPEN_SDK turns up.
        while (sent != null && !KwaiOpenAPI.ACTION_OPEN_SDK.equals(sent.getAction())) {
            sent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.kuaishou.nebula", sent.getPackage());
        assertEquals("single_video_clip", sent.getStringExtra("command"));
        assertEquals(video.getAbsolutePath(), sent.getStringArrayListExtra("media_assets").get(0));
        // the video app took the request (1), then published it (100): one share_success
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals("share_success", lastMessage()[1]);
    }

    /**
     * Same skip loop as in the video test; returns null if no open-API request was started.
     */
    private Intent nextRequest() {
        Intent sent = shadowOf(app).getNextStartedActivity();
        while (sent != null && !KwaiOpenAPI.ACTION_OPEN_SDK.equals(sent.getAction())) {
            sent = shadowOf(app).getNextStartedActivity();
        }
        return sent;
    }

    @Test
    public void shareManagerSendsTheRecordingAndMessages() throws Exception {
        activity.ksShare("game");
        assertEquals("share_fail", lastMessage()[1]);

        ShareTargets.install(app, "com.smile.gifmaker", "video/*");
        activity.ksShare("game");
        Intent sent = nextRequest();
        assertEquals("com.smile.gifmaker", sent.getPackage());
        assertEquals("single_video_clip", sent.getStringExtra("command"));
        // The tag given to ksShare arrives with a leading "#": "game" becomes "#game".
        assertEquals("#game", sent.getStringExtra("tag"));
        assertEquals(video.getAbsolutePath(), sent.getStringArrayListExtra("media_assets").get(0));
        assertEquals("share_success", lastMessage()[1]);

        ShareManager share = ShareManager.getInstance();
        // An empty target open id gives the share_message command; a non-empty one gives
        // share_message_to_buddy, carrying target_open_id and webpage_url.
        share.shareMessage(activity, "me", "", "http://127.0.0.1/p", "t", "d", new byte[]{1});
        assertEquals("share_message", nextRequest().getStringExtra("command"));
        share.shareMessage(activity, "me", "friend", "http://127.0.0.1/p", "t", "d", new byte[]{1});
        sent = nextRequest();
        assertEquals("share_message_to_buddy", sent.getStringExtra("command"));
        assertEquals("friend", sent.getStringExtra("target_open_id"));
        assertEquals("http://127.0.0.1/p", sent.getStringExtra("webpage_url"));
    }

    @Test
    public void postPageGetsTheVideoThroughTheFileProvider() throws Exception {
        // a game video on shared storage (Robolectric keeps the app's external files elsewhere)
        File posted = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        assertTrue(video.renameTo(posted));
        // Here the path is in the second argument with 1 as the last argument, and the video must
        // reach a target app through ACTION_SEND.
        activity.mShare(null, posted.getAbsolutePath(), 1);
        assertEquals("share_fail", lastMessage()[1]);

        ShareTargets.install(app, "com.smile.gifmaker", "video/*");
        activity.mShare(null, posted.getAbsolutePath(), 1);
        assertEquals("share_success", lastMessage()[1]);
        // Started activities are read from the activity's own shadow and skipped until the
        // ACTION_SEND intent.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_SEND.equals(sent.getAction())) {
            sent = shadowOf(activity).getNextStartedActivity();
        }
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video travels as a content URI under the authority package name plus
        // ".kwaishare.fileprovider", not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".kwaishare.fileprovider", uri.getAuthority());
    }
}
