/*
 * Exercises cd-key redemption and the sensitive-word filter on BaseMainActivity against a local
 * game server, then again with that server stopped. Each answer is read and removed from
 * UnityPlayer.messages by next, so two calls under the same key are read in the order they were
 * sent.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevio.gamecenter.standin.GameServerStandIn;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Cd-keys and the sensitive-word filter, answered by the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerCallsTest {

    /**
     * Takes the oldest message under the key and removes it, polling for about 5 s while idling
     * the main looper, and parses its payload as JSON.
     */
    private static JSONObject next(String key) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                for (int j = 0; j < UnityPlayer.messages.size(); j++) {
                    if (UnityPlayer.messages.get(j)[1].equals(key)) {
                        return new JSONObject(UnityPlayer.messages.remove(j)[2]);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + key);
    }

    @Test
    public void cdKeysAreGoodOnceAndWordsAreMasked() throws Exception {
        UnityPlayer.messages.clear();
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        GameServerStandIn server = new GameServerStandIn();
        // sample loads the server's fixed data, here the WELCOME key worth "100 gems" and the word
        // "cheat".
        server.sample();
        server.start();
        try {
            activity.ksCdKey("WELCOME");
            JSONObject first = next("data_success");
            assertEquals("cdkey", first.getString("type"));
            assertEquals(0, first.getInt("code"));
            assertEquals("100 gems", first.getString("reward"));
            activity.ksCdKey("WELCOME");
            // Code 0 is a first redemption, 2 a key already used and 1 an unknown key.
            assertEquals(2, next("data_success").getInt("code"));
            activity.ksCdKey("NOPE");
            assertEquals(1, next("data_success").getInt("code"));

            activity.ksSensitiveWord("no cheat, cheat!", 1);
            // With mode 1 every occurrence is masked, one star per letter, so both five-letter
            // words become "*****"; mode 0 masks only the first.
            assertEquals("no *****, *****!", next("sensitive_word").getString("word"));
            activity.ksSensitiveWord("no cheat, cheat!", 0);
            assertEquals("no *****, cheat!", next("sensitive_word").getString("word"));
            activity.ksSensitiveWord("hello", 1);
            assertFalse(next("sensitive_word").getBoolean("hit"));
        } finally {
            server.stop();
        }
        // no game server: the word comes back as it was, with an error code
        activity.ksSensitiveWord("cheat", 1);
        JSONObject offline = next("sensitive_word");
        assertEquals(-1, offline.getInt("code"));
        assertEquals("cheat", offline.getString("word"));
        activity.ksCdKey("GIFT-2");
        assertTrue(next("data_success").getInt("code") < 0);
    }
}
