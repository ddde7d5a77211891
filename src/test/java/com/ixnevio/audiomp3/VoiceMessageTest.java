/*
 * Robolectric tests of voice messages driven through the activity's ykStartVedio, ykStopVedio and
 * ykPlayVedio calls. Results come back as entries in UnityPlayer.messages, and awaitMessage finds
 * one by key. The first test feeds a shadow microphone a tone, records and uploads to a local
 * VedioHostServer, checks that the upload matches the local file, and plays it back. The others
 * check the sample rate used for a type that is not a number, and how failures are reported.
 */
package com.ixnevio.audiomp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.gamecenter.net.Message;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private BaseMainActivity activity;

	@Before
	public void setUp() {
		// Messages from earlier tests could otherwise satisfy awaitMessage.
		UnityPlayer.messages.clear();
		activity = Robolectric.buildActivity(BaseMainActivity.class).create().get();
	}

	/**
	 * Waits up to 200 × 50 ms on the list's monitor and returns the third field of the first entry
	 * whose second field equals key; wait releases the lock so other threads can add entries
	 * meanwhile.
	 */
	private static String awaitMessage(String key) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			synchronized (UnityPlayer.messages) {
				for (String[] m : UnityPlayer.messages) {
					if (m[1].equals(key)) {
						return m[2];
					}
				}
				UnityPlayer.messages.wait(50);
			}
		}
		throw new AssertionError("no " + key + " in " + UnityPlayer.messages.size() + " messages");
	}

	@Test
	public void recordsUploadsAndPlaysBackAVoiceMessage() throws Exception {
		VedioHostServer host = new VedioHostServer();
		BaseMainActivity.vedioUploadUrl = host.uploadUrl();
		// the microphone: a 440 Hz tone, delivered at about the pace a device records
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			long n;

			@Override
			public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
				// Writes 16-bit little-endian samples of a 440 Hz sine at 12000 samples per
				// second; n counts across calls, so the wave is continuous from one read to the
				// next.
				for (int i = 0; i + 1 < size; i += 2, n++) {
					short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 12000.0));
					b[off + i] = (byte) s;
					b[off + i + 1] = (byte) (s >> 8);
				}
				try {
					// 24000 bytes per second is 12000 two-byte samples, so a 4800-byte read sleeps
					// 200 ms.
					Thread.sleep(size * 1000L / 24000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		try {
			String path = tmp.getRoot() + "/voice/msg.mp3";
			activity.ykStartVedio(path, "0", "1");
			// Gives the recording time to start before the second start is tried.
			Thread.sleep(500);
			// a start during the recording is refused and leaves the running one as it is
			activity.ykStartVedio(tmp.getRoot() + "/voice/other.mp3", "0", "1");
			assertEquals(tmp.getRoot() + "/voice/other.mp3", awaitMessage(Message.VEDIO_FAILED));
			activity.ykStopVedio();
			JSONObject answer = new JSONObject(awaitMessage(Message.VEDIO_SUCCESS));
			// After at least 500 ms of recording, the reported time must be at least 400.
			assertTrue(answer.getLong("time") >= 400);
			// The intermediate .raw file must be gone once the mp3 is done.
			assertFalse("raw recording left", new File(path + ".raw").exists());

			String url = answer.getString("url");
			// The host keeps each upload under the last path segment of the returned URL.
			byte[] mp3 = host.files.get(url.substring(url.lastIndexOf('/') + 1));
			assertArrayEquals(Files.readAllBytes(new File(path).toPath()), mp3);
			// An MPEG audio frame starts with 11 set bits: the whole first byte and the top three
			// bits of the second.
			assertTrue("MPEG frame sync", (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);

			final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
			ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
			// Every source reports a 1000 ms duration and no preparation delay, so the player can
			// start at once.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
			activity.ykPlayVedio(url);
			assertEquals(url, awaitMessage(Message.START_PLAYVEDIO));
			// Polls up to 100 × 20 ms for the first player created to reach STARTED.
			for (int i = 0; i < 100 && (players.isEmpty() || players.get(0).getState() != ShadowMediaPlayer.State.STARTED); i++) {
				Thread.sleep(20);
			}
			assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		} finally {
			ShadowAudioRecord.clearSource();
			host.stop();
		}
	}

	@Test
	public void aTypeThatIsNoNumberRecordsAtTheDefaultRate() throws Exception {
		// Clearing util makes this recording create a new recorder, at the rate its type gives.
		AudioRecorderMain.util = null; // a process's first recording makes the recorder, at its rate
		final List<Integer> rates = new CopyOnWriteArrayList<Integer>();
		ShadowAudioRecord.setSourceProvider(record -> {
			rates.add(record.getSampleRate());
			return new ShadowAudioRecord.AudioRecordSource() {
				@Override
				public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					return size;
				}
			};
		});
		try {
			activity.ykStartVedio(tmp.getRoot() + "/msg.mp3", "0", "hd");
			for (int i = 0; i < 100 && rates.isEmpty(); i++) {
				Thread.sleep(20);
			}
			// The type "hd" is not a number, so the recorder uses the default 12000 Hz.
			assertEquals(12000, (int) rates.get(0));
		} finally {
			// Stops the recording so its thread does not run on into the next test.
			AudioRecorderMain.stopRecording(activity, 0);
			ShadowAudioRecord.clearSource();
		}
	}

	@Test
	public void aRecordingThatCannotStartIsReportedAsFailed() throws Exception {
		// A plain file where a directory is needed means the output path cannot be created.
		File notADir = tmp.newFile("plain");
		activity.ykStartVedio(notADir + "/msg.mp3", "0", "1");
		assertEquals(notADir + "/msg.mp3", awaitMessage(Message.VEDIO_FAILED));
		UnityPlayer.messages.clear();
		activity.ykStopVedio();
		// Stopping with no recording running reports a failure with an empty payload.
		assertEquals("", awaitMessage(Message.VEDIO_FAILED));
	}
}
