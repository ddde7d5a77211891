// Stand-in for the Arya real-time audio/video engine (a native library that cannot be had here).
// It keeps the call state the app can see and drives the callbacks from it, without media: a
// signalling handler gets one join message after init; the first signalling message received (or
// startCall) starts the call (notify 13, then 20); the local user is the only participant and is
// the active speaker while the microphone is unmuted and recording. Broadcast data and raw video
// come back to the sender's observers, music and effects report start and end (or an error for a
// missing file), and offline recording writes each raw frame's bytes to the given file. Callbacks
// run on one engine thread, as the real engine's do.
package com.kwai.video.arya;

import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaQosObserver;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.observers.BgmObserver;
import com.kwai.video.arya.observers.BroadcastObserver;
import com.kwai.video.arya.observers.MediaFrameObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Arya {
    public static final int NOTIFY_CALL_START = 13;
    public static final int NOTIFY_CALL_STOP = 14;
    public static final int NOTIFY_ACTIVE_SPEAKER = 9;
    public static final int NOTIFY_PARTICIPANTS = 20;
    private static final int MEDIA_VIDEO_DECODED = 8;
    private static final int VOICE_ENERGY = 50;

    public static class AryaConfig {
        public String appUserId;
        public String appName;
        public String appVersion;
        public String deviceId;
        public String dumpPath;
        public String aryaConfig;
        public String videoEncConfig;
        public int qosEnableFlag;
        public int qosUploadInterval;
        public int rtcMediaMode;
        public int dumpEnableFlag;
        public int videoTargetWidth;
        public int videoTargetHeight;
        public int videoTargetFps;
        public int videoInitBitrateKbps;
        public int videoMinBitrateKbps;
        public int videoMaxBitrateKbps;
        public boolean videoEnableCrop;
        public boolean enableVideoRequest;
        public boolean requestAllVideos;
        public boolean useOfflineRecord;
        public boolean enableLowMemory;
        public boolean videoEnableHwEnc;
        public boolean useExternalAudioDevice;
        public boolean enableAudioPreProcess;
    }

    public static class ParticipantMediaInfo {
        public String userId;
        public int videoSourceType;
        public int sessionId;

        public ParticipantMediaInfo(String userId, int videoSourceType, int sessionId) {
            this.userId = userId;
            this.videoSourceType = videoSourceType;
            this.sessionId = sessionId;
        }
    }

    public static class VideoFrameAttribute {
        public int format;
        public int width;
        public int height;
        public long timestamp;
        public int rotation;
        public int colorSpace;
        public String customContent;
        public int sourceType;

        public VideoFrameAttribute(int format, int width, int height, long timestamp, int rotation,
                int colorSpace, String customContent) {
            this(format, width, height, timestamp, rotation, colorSpace, customContent, 0);
        }

        public VideoFrameAttribute(int format, int width, int height, long timestamp, int rotation,
                int colorSpace, String customContent, int sourceType) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            this.rotation = rotation;
            this.colorSpace = colorSpace;
            this.customContent = customContent;
            this.sourceType = sourceType;
        }
    }

    public static class LiveStreamParam {
        public boolean pushOrigin;
    }

    private final ExecutorService engine = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Arya-engine");
        t.setDaemon(true);
        return t;
    });
    private SignalMessageHandler signalHandler;
    private AryaCallObserver callObserver;
    private AryaQosObserver qosObserver;
    private MediaFrameObserver mediaFrameObserver;
    private int mediaFrameFlags;
    private BroadcastObserver broadcastObserver;
    private AryaConfig config = new AryaConfig();
    private volatile boolean inCall;
    private volatile boolean paused;
    private int micMuteMode;
    private boolean recordingEnabled = true;
    private boolean speakerMuted;
    private FileOutputStream recordFile;
    private String recordPath;
    private boolean recordPaused;

    Arya() {
    }

    public synchronized void init(SignalMessageHandler handler, AryaCallObserver callObserver, AryaQosObserver qosObserver) {
        this.signalHandler = handler;
        this.callObserver = callObserver;
        this.qosObserver = qosObserver;
        if (handler != null) {
            // A join request: a SignalMessage whose payload (field 1) has type (field 1) 1.
            final byte[] join = {0x0A, 0x02, 0x08, 0x01};
            engine.execute(() -> handler.sendSignalMessage(join));
        }
    }

    public synchronized void uninit() {
        stopCallLocked();
        closeRecordFile();
        engine.shutdown();
    }

    public synchronized void updateConfig(AryaConfig config) {
        this.config = config;
    }

    public void updateWallClockTime(long timeMs) {
    }

    public synchronized void setMediaFrameObserver(MediaFrameObserver observer, int flags) {
        this.mediaFrameObserver = observer;
        this.mediaFrameFlags = flags;
    }

    public synchronized void setBroadcastObserver(BroadcastObserver observer) {
        this.broadcastObserver = observer;
    }

    public synchronized void postReceivedSignalingMessage(byte[] message) {
        startCallLocked();
    }

    public synchronized void startCall(byte[] data, LiveStreamParam param) {
        startCallLocked();
    }

    private void startCallLocked() {
        if (inCall || engine.isShutdown()) {
            return;
        }
        inCall = true;
        final String self = config.appUserId;
        notify(self, NOTIFY_CALL_START);
        notify(self, NOTIFY_PARTICIPANTS);
        final AryaQosObserver qos = qosObserver;
        if (qos != null) {
            // KSRtcQosInfo keys; audio goes out at 24 kbps while the local user speaks.
            final int txKbps = isSpeakingLocked() ? 24 : 0;
            final String json = "{\"atxEncKbps\":" + txKbps + ",\"atxProdKbps\":" + txKbps
                    + ",\"arxRecvKbps\":0,\"arxRecvLoss\":0}";
            engine.execute(() -> qos.onQosEventUpdated(1, json));
        }
    }

    public synchronized void stopVoicePartyByForce() {
        stopCallLocked();
    }

    private void stopCallLocked() {
        if (!inCall) {
            return;
        }
        inCall = false;
        notify(config.appUserId, NOTIFY_CALL_STOP);
    }

    private void notify(final String peer, final int code) {
        final AryaCallObserver observer = callObserver;
        if (observer != null && !engine.isShutdown()) {
            engine.execute(() -> observer.onNotify(peer, code));
        }
    }

    private boolean isSpeakingLocked() {
        return inCall && !paused && micMuteMode == 0 && recordingEnabled;
    }

    public synchronized void broadcastToOtherParticipants(byte[] data) {
        final BroadcastObserver observer = broadcastObserver;
        if (inCall && observer != null) {
            final byte[] copy = Arrays.copyOf(data, data.length);
            engine.execute(() -> observer.onPassThroughDataReceived(copy));
        }
    }

    public synchronized String[] getActiveSpeakers() {
        return isSpeakingLocked() ? new String[]{config.appUserId} : new String[0];
    }

    public synchronized String[] getParticipantsList() {
        return inCall ? new String[]{config.appUserId} : new String[0];
    }

    public synchronized ParticipantMediaInfo[] getParticipantMediaInfo(String streamUrl) {
        return inCall ? new ParticipantMediaInfo[]{new ParticipantMediaInfo(config.appUserId, 0, 0)}
                : new ParticipantMediaInfo[0];
    }

    public synchronized int getVoiceEnergy(String userId) {
        return isSpeakingLocked() && userId != null && userId.equals(config.appUserId) ? VOICE_ENERGY : 0;
    }

    /** Raw video: written to the record file, and in a call handed back as the local decoded frame. */
    public synchronized int inputRawVideo(ByteBuffer buffer, VideoFrameAttribute attribute) {
        if (buffer == null || engine.isShutdown()) {
            return -1;
        }
        ByteBuffer data = buffer.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        writeFrame(bytes);
        final MediaFrameObserver observer = mediaFrameObserver;
        if (inCall && observer != null && (mediaFrameFlags & MEDIA_VIDEO_DECODED) != 0) {
            final String self = config.appUserId;
            final ByteBuffer frame = ByteBuffer.wrap(bytes);
            engine.execute(() -> observer.onVideoDecoded(self, 0, 0, frame, attribute.width, attribute.height,
                    attribute.rotation, attribute.colorSpace, (int) attribute.timestamp));
        }
        return 0;
    }

    public int inputRawVideo(byte[] data, VideoFrameAttribute attribute) {
        return data == null ? -1 : inputRawVideo(ByteBuffer.wrap(data), attribute);
    }

    /** Texture frames carry no pixels here; the frame is taken (and released) without output. */
    public synchronized int inputRawVideo(TextureBuffer buffer, String customContent, int sourceType) {
        if (buffer == null || engine.isShutdown()) {
            return -1;
        }
        writeFrame(new byte[0]);
        buffer.release();
        return 0;
    }

    private void writeFrame(byte[] bytes) {
        if (recordFile != null && !recordPaused && !paused) {
            try {
                recordFile.write(bytes);
            } catch (IOException e) {
                closeRecordFile();
            }
        }
    }

    /** Raw audio (screen recording): the first length bytes go to the record file. */
    public synchronized int inputRawAudio(byte[] data, int length, int sampleRate, int channels, long timestamp) {
        if (data == null || engine.isShutdown()) {
            return -1;
        }
        writeFrame(java.util.Arrays.copyOf(data, Math.min(length, data.length)));
        return 0;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public void requestVideoForParticipants(String url, ArrayList<ParticipantMediaInfo> infos, int mode) {
    }

    public void setSpeakerOn(boolean speakerOn) {
    }

    public void setSpeakerVolume(float volume) {
    }

    public synchronized void setMuteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public synchronized void setMuteMicrophone(int muteMode) {
        boolean speaking = isSpeakingLocked();
        micMuteMode = muteMode;
        if (speaking != isSpeakingLocked()) {
            notify(config.appUserId, NOTIFY_ACTIVE_SPEAKER);
        }
    }

    public synchronized void setEnableRecording(boolean enable) {
        boolean speaking = isSpeakingLocked();
        recordingEnabled = enable;
        if (speaking != isSpeakingLocked()) {
            notify(config.appUserId, NOTIFY_ACTIVE_SPEAKER);
        }
    }

    public void setAudioInputVolume(float volume) {
    }

    public void setHowlingSuppressionMode(int mode) {
    }

    public void enableVideoTx(int type) {
    }

    public void disableVideoTx(int type) {
    }

    public void setVideoBitrateTable(String tableName, String table) {
    }

    public void setVideoMaxBitrate(int maxBitrate, String resolution) {
    }

    /** Plays the first file: onStart then onCompleted, or onError when it does not exist. */
    public synchronized void startBgm(ArrayList<String> files, boolean repeat, int volume, BgmObserver observer) {
        if (files != null && !files.isEmpty()) {
            play(files.get(0), observer);
        }
    }

    public void pauseBgm() {
    }

    public void resumeBgm() {
    }

    public void stopBgm() {
    }

    public void seekBgm(int posMs) {
    }

    public void setBgmVolume(float volume) {
    }

    public void setRemoteBgmVolume(float volume) {
    }

    public synchronized void playSoundEffect(String path, BgmObserver observer) {
        play(path, observer);
    }

    private void play(final String path, final BgmObserver observer) {
        if (observer == null || engine.isShutdown()) {
            return;
        }
        engine.execute(() -> {
            if (path == null || !new File(path).isFile()) {
                observer.onError(path, BgmObserver.BgmErrorType.FileNotFound);
                return;
            }
            observer.onStart(path);
            observer.onProgressed(path, 1f, 1f);
            observer.onCompleted(path);
        });
    }

    public void setSoundEffectVolume(float volume) {
    }

    public void stopAllSoundEffects() {
    }

    public void cleanSoundEffectCache() {
    }

    /** Opens (creates) the output file: result 0, or -1 with the reason. */
    public synchronized void startLiveRecording(String path, final AryaResultObserver observer) {
        int code = 0;
        String desc = "";
        try {
            closeRecordFile();
            recordFile = new FileOutputStream(path);
            recordPath = path;
            recordPaused = false;
        } catch (IOException | RuntimeException e) {
            code = -1;
            desc = String.valueOf(e.getMessage());
        }
        result(observer, code, desc);
    }

    public synchronized void stopLiveRecording(AryaResultObserver observer) {
        boolean wasRecording = recordFile != null;
        closeRecordFile();
        result(observer, wasRecording ? 0 : -1, wasRecording ? recordPath : "not recording");
    }

    public synchronized void pauseLiveRecording() {
        recordPaused = true;
    }

    public synchronized void resumeLiveRecording() {
        recordPaused = false;
    }

    private void closeRecordFile() {
        if (recordFile != null) {
            try {
                recordFile.close();
            } catch (IOException ignored) {
            }
            recordFile = null;
        }
    }

    private void result(final AryaResultObserver observer, final int code, final String desc) {
        if (observer != null && !engine.isShutdown()) {
            engine.execute(() -> observer.onResult(code, desc));
        }
    }

    synchronized void destroy() {
        uninit();
    }
}
