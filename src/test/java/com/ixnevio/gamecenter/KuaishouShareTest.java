/*
 * Calls GameCenterActivity's two share entry points and checks the outgoing intents and Unity
 * replies. ksShare sends a URL as plain text to the package for a named channel, answering Unity
 * with ksShareFailed or ksShareSuccess. shareToKs reads a thumbnail file and starts the
 * ACTION_OPEN_SDK intent carrying the page, title and the file's bytes. ShareTargets.install
 * registers a package that accepts a MIME type, which decides whether a channel counts as present.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnevio.ShareTargets;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KuaishouShareTest {

    /**
     * Returns the newest message, which is the reply to the call made just before.
     */
    private static String[] last() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void unitysShareCallsReachTheApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UnityPlayer.messages.clear();
        // Cleared so the activity starts without its debug screen, since another test may have
        // left the static flag set.
        BaseMainActivity.debugMode = false;
        GameCenterActivity game = Robolectric.buildActivity(GameCenterActivity.class).setup().get();

        // urlShare: bad data, then a channel whose app is missing, then one that is there
        game.ksShare("", "QQ");
        assertEquals("ksShareFailed", last()[1]);
        assertEquals("分享数据错误", last()[2]);
        game.ksShare("http://127.0.0.1/a.png", "WEI_XIN_SESSION");
        assertEquals("分享渠道不支持", last()[2]);
        // After this install the same call must succeed, where before it answered that the channel
        // is not supported.
        ShareTargets.install(app, "com.tencent.mm", "text/plain");
        game.ksShare("http://127.0.0.1/a.png", "WEI_XIN_SESSION");
        assertEquals("ksShareSuccess", last()[1]);
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started before the share, so intents are skipped until
        // the first ACTION_SEND.
        while (!Intent.ACTION_SEND.equals(sent.getAction())) {
            sent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("http://127.0.0.1/a.png", sent.getStringExtra(Intent.EXTRA_TEXT));

        // localShare: the thumbnail file's bytes and the page go to the Kwai app as the game user
        ShareTargets.install(app, "com.smile.gifmaker", "*/*");
        File thumb = new File(game.getFilesDir(), "thumb.png");
        FileOutputStream out = new FileOutputStream(thumb);
        out.write(new byte[]{7, 8, 9});
        out.close();
        // The static game user id is set before the call so the share goes out under that user.
        Basic.mGameUserId = "open-1";
        // Unity's argument order: thumbnail path, title, description, page
        game.shareToKs(thumb.getAbsolutePath(), "title", "desc", "http://127.0.0.1/page");
        do {
            sent = shadowOf(app).getNextStartedActivity();
        } while (!KwaiOpenAPI.ACTION_OPEN_SDK.equals(sent.getAction()));
        assertEquals("share_message", sent.getStringExtra("command"));
        assertEquals("http://127.0.0.1/page", sent.getStringExtra("webpage_url"));
        assertEquals("title", sent.getStringExtra("title"));
        // The thumbnail is sent as raw bytes, so the three bytes written to the file must arrive
        // unchanged.
        assertArrayEquals(new byte[]{7, 8, 9}, sent.getByteArrayExtra("thumb_data"));
    }
}
