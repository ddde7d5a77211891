package com.ixnevio.audiomp3;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.ixnevio.gamecenter.utl.YKLog;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone as 16-bit mono PCM into the raw file, converts it to the MP3 file when
 * recording stops (pure-Java LAME encoder) and deletes the raw file, and plays a file or URL with
 * MediaPlayer.
 */
public class AudioRecorder2Mp3Util {

	/** cleanFile flags: 1 deletes the raw file, 2 the MP3 file, 3 both. */
	public static final int RAW = 1;
	public static final int MP3 = 2;

	private final int sampleRate;
	private String rawPath;
	private String mp3Path;

	private AudioRecord audioRecord;
	private Thread recordThread;
	volatile boolean isRecording;
	private long pcmBytes;
	private IOException recordError;
	private MediaPlayer mediaPlayer;

	/**
	 * @param kHz sample rate in kHz (12, 24 or 48, each an MP3 sample rate)
	 */
	public AudioRecorder2Mp3Util(int kHz, Context context) {
		this.sampleRate = kHz * 1000;
	}

	public void setRawPath(String rawPath) {
		this.rawPath = rawPath;
	}

	public void setMp3Path(String mp3Path) {
		this.mp3Path = mp3Path;
	}

	public void cleanFile(int which) {
		if ((which & RAW) != 0) {
			new File(rawPath).delete();
		}
		if ((which & MP3) != 0) {
			new File(mp3Path).delete();
		}
	}

	public void startRecording() throws IOException {
		if (isRecording) {
			return;
		}
		final FileOutputStream out = new FileOutputStream(rawPath);
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		} catch (RuntimeException e) {
			out.close();
			throw e;
		}
		try {
			// Throws IllegalStateException when the recorder could not be set up (e.g. no permission).
			audioRecord.startRecording();
		} catch (RuntimeException e) {
			audioRecord.release();
			out.close();
			throw e;
		}
		isRecording = true;
		pcmBytes = 0;
		recordError = null;
		final byte[] buffer = new byte[bufferSize];
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (isRecording) {
						int read = audioRecord.read(buffer, 0, buffer.length);
						if (read > 0) {
							out.write(buffer, 0, read);
							pcmBytes += read;
						}
					}
				} catch (IOException e) {
					recordError = e;
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						recordError = e;
					}
				}
			}
		}, "AudioRecorder2Mp3");
		recordThread.start();
	}

	/**
	 * Stops recording, writes the MP3 file and deletes the raw one.
	 *
	 * @return the recorded length in milliseconds
	 */
	public long stopRecordingAndConvertFile() throws Exception {
		if (!isRecording) {
			return 0;
		}
		isRecording = false;
		recordThread.join();
		audioRecord.stop();
		audioRecord.release();
		if (recordError != null) {
			throw recordError;
		}
		convertToMp3();
		cleanFile(RAW);
		return pcmBytes * 1000 / (2L * sampleRate);
	}

	private void convertToMp3() throws IOException {
		LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, 16, 1, true, false),
				LameEncoder.BITRATE_AUTO, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		FileInputStream in = new FileInputStream(rawPath);
		FileOutputStream out;
		try {
			out = new FileOutputStream(mp3Path);
		} catch (IOException e) {
			encoder.close();
			in.close();
			throw e;
		}
		try {
			byte[] pcm = new byte[encoder.getPCMBufferSize()];
			byte[] mp3 = new byte[encoder.getMP3BufferSize()];
			int read;
			while ((read = readFully(in, pcm)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
			}
			out.write(mp3, 0, encoder.encodeFinish(mp3));
		} finally {
			encoder.close();
			in.close();
			out.close();
		}
		YKLog.getInstance().ykLog("mp3 written: " + mp3Path);
	}

	private static int readFully(FileInputStream in, byte[] b) throws IOException {
		int total = 0;
		int n;
		while (total < b.length && (n = in.read(b, total, b.length - total)) > 0) {
			total += n;
		}
		return total;
	}

	/**
	 * Plays a local file or an http(s) URL, stopping what was playing before.
	 */
	public void startPlayPath(String path) throws IOException {
		stopPlayingVideo();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(path);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	public void stopPlayingVideo() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
