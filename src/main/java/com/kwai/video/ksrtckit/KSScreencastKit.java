/*
 * Records the device screen to a local file through an Arya instance configured for offline
 * recording only, with no streaming. The constructor works out the video size from the Builder
 * values and creates Arya only when a file path is given. start() begins recording and starts an
 * AryaVideoCapturer on a MediaProjection, whose texture frames pass through capturerCallback into
 * Arya. stop() ends recording and frees the capturer, and release() destroys Arya. Start and stop
 * results reach ScreencastListener later through result observers, and the lifecycle methods
 * synchronize on the instance.
 */
package com.kwai.video.ksrtckit;

import android.content.Context;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.kwai.video.arya.Arya;
import com.kwai.video.arya.AryaManager;
import com.kwai.video.arya.EglContextHolder;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaLogObserver;
import com.kwai.video.arya.observers.AryaQosObserver;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;
import com.kwai.video.ksrtckit.util.KSRtcLogUtils;

/**
 * 屏幕录制工具
 */
@RequiresApi(api = 21)
public class KSScreencastKit {

    /**
     * 视频宽度取所选清晰度的值, 高度按屏幕宽高比自适应; 第二个参数为码率(kbps)
     */
    public enum Definition {
        SUPER_HIGH(1080, 5000),
        HIGH(720, 3000),
        MIDDLE(544, 1500),
        LOW(360, 1000);

        /**
         * Read by the constructor and initArya: width becomes videoWidth unchanged, and bitrate is
         * used for all three Arya bitrate limits.
         */
        int width;
        int bitrate;

        Definition(int width, int bitrate) {
            this.width = width;
            this.bitrate = bitrate;
        }
    }

    private Context context;
    private int logLevel;
    /**
     * The constructor overwrites this with the builder value and sets it back to HIGH if that
     * value is null.
     */
    private Definition definition = Definition.HIGH;
    private int videoWidth;
    private int videoHeight;
    private int fps;
    private String saveFilePath;
    /**
     * Stays null when no save path is given; each method that uses it checks for null first, so
     * pause, resume, stop and the frame callback then skip it.
     */
    private Arya arya;
    private AryaVideoCapturer capturer;
    private String provision;
    private MediaDataListener mediaDataListener;
    private ScreencastListener screencastListener;

    public KSScreencastKit(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder is null");
        }

        if (builder.context == null) {
            throw new NullPointerException("context is null");
        }

        this.context = builder.context;
        this.saveFilePath = builder.saveFilePath;
        this.definition = builder.definition;
        this.logLevel = builder.logLevel;

        if (this.definition == null) {
            definition = Definition.HIGH;
        }

        int[] screenSize = getScreenSize(context);
        videoWidth = definition.width;
        // Keeps the screen aspect ratio at the chosen width: for a 1080x2340 screen with HIGH,
        // 2340/1080*720 gives 1560, so the video is 720x1560; the screen is measured only once,
        // here.
        videoHeight = (int) (1.0f * screenSize[1] / screenSize[0] * videoWidth * 8 / 8.0f);
        fps = 15;

        // Without a path no Arya is created, so start() still runs the capturer, but
        // capturerCallback drops its texture frames.
        if (TextUtils.isEmpty(saveFilePath)) {
            KSRtcLogUtils.i("KSScreencastKit", "save file path is null, do not init arya");
        } else {
            initArya();
        }
    }

    /**
     * Sets the global Arya log parameters before creating the instance, then applies an
     * offline-record config sized from the fields computed in the constructor.
     */
    private synchronized void initArya() {
        AryaManager.LogParam logParam = new AryaManager.LogParam();
        logParam.logLevel = 0;
        // Only levels 2 and 3 are passed through; any other builder value, including the default
        // 0, leaves level 0.
        switch (this.logLevel) {
            case 2:
                logParam.logLevel = 2;
                break;
            case 3:
                logParam.logLevel = 3;
                break;
        }
        logParam.logCb = new AryaLogObserver() {
            @Override
            public void onLog(String log) {
                KSRtcLogUtils.d("KSScreencastKit", log);
            }
        };
        AryaManager.setLogParam(logParam);
        arya = AryaManager.getInstance().createArya(context.getApplicationContext());

        // The observer fields below are set by their initializers before the constructor body
        // runs, so they are non-null here.
        arya.init(null, callObserver, qosObserver);

        /*设置Arya配置参数*/
        Arya.AryaConfig aryaConfig = new Arya.AryaConfig();

        aryaConfig.appName = "screencast_appName";  // 根据自己项目修改
        aryaConfig.appVersion = "1.0.0";  // 根据自己项目修改
        aryaConfig.useOfflineRecord = true;  //是否仅生成录制文件，本示例只做录屏，无推拉流
        aryaConfig.videoTargetHeight = videoHeight;  // 视频高
        aryaConfig.videoTargetWidth = videoWidth;  //视频宽
        aryaConfig.videoTargetFps = fps; // 视频帧率
        aryaConfig.videoInitBitrateKbps = definition.bitrate;  //视频码率参数都用一样，不做网络自适应
        aryaConfig.videoMinBitrateKbps = definition.bitrate;  //视频码率参数都用一样，不做网络自适应
        aryaConfig.videoMaxBitrateKbps = definition.bitrate;  //视频码率参数都用一样，不做网络自适应
        aryaConfig.enableLowMemory = true; //是否开启内存优化
        aryaConfig.videoEnableHwEnc = true; // 是否开启硬编码

        // 使用远程拉取的provision配置
        provision = ProvisionFetcher.getInstance().getProvision();
        if (!TextUtils.isEmpty(provision)) {
            aryaConfig.aryaConfig = provision;
        }
        arya.updateConfig(aryaConfig);
    }

    /**
     * getRealSize reports the full display, including system bars, in the current orientation;
     * index 0 is width and index 1 is height.
     */
    private int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        size[0] = point.x;
        size[1] = point.y;
        KSRtcLogUtils.d("KSScreencastKit", "screen width: " + size[0] + " screen height: " + size[1]);
        return size;
    }

    /**
     * Only the recording is paused; the capturer is not stopped and keeps passing frames to Arya.
     */
    public synchronized void pause() {
        KSRtcLogUtils.i("KSScreencastKit", "pause");
        if (arya != null) {
            arya.pauseLiveRecording();
        }
    }

    /**
     * Stops the capturer, removes the global log callback so Arya logs no longer reach
     * KSRtcLogUtils, then destroys Arya.
     */
    public synchronized void release() {
        KSRtcLogUtils.i("KSScreencastKit", "release");
        if (capturer != null) {
            capturer.stop();
            capturer.release();
        }

        AryaManager.LogParam logParam = new AryaManager.LogParam();
        logParam.logCb = null;
        AryaManager.setLogParam(logParam);

        if (arya != null) {
            AryaManager.getInstance().destroyArya(arya);
            arya = null;
        }
    }

    public synchronized void resume() {
        KSRtcLogUtils.i("KSScreencastKit", "resume");
        if (arya != null) {
            arya.resumeLiveRecording();
        }
    }

    public void setMediaDataListener(MediaDataListener mediaDataListener) {
        this.mediaDataListener = mediaDataListener;
    }

    public void setScreencastListener(ScreencastListener screencastListener) {
        this.screencastListener = screencastListener;
    }

    /**
     * A null projection returns before anything starts. The recording result arrives later: ret 0
     * calls onStart, and any other code calls onError.
     */
    public synchronized void start(MediaProjection mediaProjection) {
        KSRtcLogUtils.i("KSScreencastKit", "start");

        if (mediaProjection == null) {
            KSRtcLogUtils.w("KSScreencastKit", "media projection is null");
            return;
        }

        KSRtcLogUtils.i("KSScreencastKit", "[width]: " + videoWidth
                + " [height]: " + videoHeight
                + " [fps]: " + fps
                + " [filepath]: " + saveFilePath);

        if (arya != null) {
            arya.startLiveRecording(saveFilePath, new AryaResultObserver() {
                @Override
                public void onResult(int ret, String resultDesc) {
                    if (screencastListener == null) {
                        return;
                    }
                    if (ret == 0) {
                        screencastListener.onStart();
                    } else {
                        screencastListener.onError(ret, resultDesc);
                    }
                }
            });
        }


        // A new capturer is built on every start, using the shared EGL context; with both flags
        // false, frames arrive through the TextureBuffer overload of onRawVideo.
        capturer = new AryaVideoCapturer(context, EglContextHolder.sharedContext());
        capturer.setByteBufferOutputFlag(false);  // 用texture输出
        capturer.setTextureToByteBufferFlag(false);  //不做Texture转byte
        capturer.startScreencast(
                capturerCallback, mediaProjection,
                videoWidth, videoHeight, fps
        );
    }


    /**
     * Recording stops first and reports onComplete for ret 0, or onError otherwise; the capturer
     * is then stopped, released and cleared, so a later start() builds a new one.
     */
    public synchronized void stop() {
        KSRtcLogUtils.i("KSScreencastKit", "stop");
        if (arya != null) {
            arya.stopLiveRecording(new AryaResultObserver() {
                @Override
                public void onResult(int ret, String resultDesc) {
                    if (screencastListener == null) {
                        return;
                    }


                    if (ret == 0) {
                        screencastListener.onComplete();
                    } else {
                        screencastListener.onError(ret, resultDesc);
                    }
                }
            });
        }
        if (capturer != null) {
            capturer.stop();
            capturer.release();
            capturer = null;
        }
    }

    private AryaQosObserver qosObserver = new AryaQosObserver() {
        @Override
        public void onQosEventUpdated(int msgType, String qosJson) {
        }
    };

    private AryaCallObserver callObserver = new AryaCallObserver() {
        @Override
        public void onNotify(String message, int errorInfo) {
        }

        @Override
        public void onMediaServerInfo(String s, String s1, int i, boolean b) {
        }
    };

    /**
     * Byte-buffer frames go to the user's MediaDataListener without the ext string; texture frames
     * go into Arya.
     */
    private AryaVideoCapturer.AryaVideoCapturerCallback capturerCallback = new AryaVideoCapturer.AryaVideoCapturerCallback() {
        @Override
        public void onRawVideo(int pixelFormat, byte[] data, int width, int height, long timestamp, int orientation, int size, String ext) {
            // A local copy, so a listener set to null between the check and the call cannot cause
            // a NullPointerException.
            MediaDataListener listener = mediaDataListener;
            if (listener != null) {
                listener.onRawVideo(pixelFormat, data, width, height, timestamp, orientation, size);
            }
        }

        @Override
        public void onRawVideo(TextureBuffer inputTextureBuffer, String ext) {
            // Same local copy for arya, which release() sets to null; a nonzero return is only
            // logged.
            Arya current = arya;
            if (current != null) {
                int ret = current.inputRawVideo(inputTextureBuffer, ext, 0);
                if (ret != 0) {
                    KSRtcLogUtils.i("KSScreencastKit", "video frame was not processed because:" + ret);
                }
            }
        }

        /**
         * media projection 停止时的回调
         */
        @Override
        public void onScreencastStopped() {
            KSRtcLogUtils.i("KSScreencastKit", "onScreencastStopped");
        }
    };

    /**
     * Only the context is required; build() leaves validation and defaults to the KSScreencastKit
     * constructor.
     */
    public static class Builder {

        private Context context;
        private int logLevel;
        private Definition definition;
        private String saveFilePath;

        public Builder(Context context) {
            this.context = context;
        }

        public KSScreencastKit build() {
            return new KSScreencastKit(this);
        }

        public Builder definition(Definition definition) {
            this.definition = definition;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder saveFilePath(String saveFilePath) {
            this.saveFilePath = saveFilePath;
            return this;
        }
    }

    public interface MediaDataListener {
        void onRawVideo(int pixelFormat, byte[] data, int width, int height, long timestamp, int orientation, int size);
    }

    /**
     * Each callback defaults to a no-op; onError gets the nonzero ret and description from either
     * start or stop.
     */
    public interface ScreencastListener {
        default void onStart(){

        }

        default void onError(int code, String str) {

        }

        default void onComplete() {

        }
    }
}
