/*
 * Records the screen to a local file through an Arya instance, as a process-wide singleton whose
 * state is changed only on one HandlerThread. A host calls startRecord, which checks API level,
 * free storage and runtime audio/storage permissions, deferring through onRequestPermissionsResult
 * when they are missing. It then posts Arya setup and launches PermissionRequestActivity. That
 * activity starts live recording, asks the system for screen-capture consent and hands the answer
 * back here; on consent a MediaProjection feeds screen frames into Arya. pause, resume and
 * stopRecord move mCurentStatus between IDLE, INIT, RECODING and PAUSE, and stopRecord releases
 * the capturer, the projection and Arya.
 */
package com.kwai.opensdk.share.sysrecord;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;
import android.widget.Toast;

import com.kwai.common.internal.report.model.Report;
import com.kwai.opensdk.kwaishare.record.CaptureOption;
import com.kwai.opensdk.kwaishare.record.RecordStatus;
import com.kwai.opensdk.kwaishare.record.StartRecordListener;
import com.kwai.opensdk.kwaishare.record.StopRecordListener;
import com.kwai.opensdk.kwaishare.record.Utils;
import com.kwai.opensdk.livecommon.Log;
import com.kwai.video.arya.Arya;
import com.kwai.video.arya.AryaManager;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.SignalMessageHandler;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaQosObserver;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemVideoRecord {

    /**
     * Created eagerly, so the worker thread starts when the class loads; nothing in this class
     * ever quits it.
     */
    private static SystemVideoRecord sInstance = new SystemVideoRecord();

    /**
     * 1000 tags the screen-capture consent intent and 1001 the runtime permission request; the
     * host must pass results for 1001 into onRequestPermissionsResult.
     */
    private static final int MEDIA_PROJECTION_REQUEST_CODE = 1000;
    private static final int MEDIA_STORE_AND_RECORD_AUDIO_PERMISSION = 1001;
    private static final String TAG = "System";

    private MediaProjection mMediaProjection;
    private MediaProjectionCallback mCallback;
    private MediaProjectionManager mProjectionManager;
    private AryaVideoCapturer mCapturer;
    private Arya mArya;
    /**
     * Written only inside runnables on mHandler, so transitions happen in order: IDLE to INIT in
     * initArya, INIT to RECODING in gotoRecord, RECODING and PAUSE in pause/resume, and back to
     * IDLE in uninit.
     */
    private RecordStatus mCurentStatus = RecordStatus.STATUS_IDLE;
    /**
     * Bound to the dedicated thread's looper; every posted runnable runs there one at a time, in
     * post order.
     */
    private Handler mHandler;
    private StartRecordListener mStartRecordListener;
    private String mPath;
    private Activity mActivity;
    private CaptureOption mCaptureOption;
    /**
     * Deferred gotoRecord call and its listener, kept while the runtime permission dialog is open;
     * onRequestPermissionsResult clears both.
     */
    private Runnable mWaitingRunnable;
    private StartRecordListener mWaitingListener;

    /**
     * Returns true when RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are both held, and always returns
     * true below API 23, where they are granted at install. Otherwise it requests only the missing
     * ones with requestCode and returns false, so the answer arrives later in the activity's
     * onRequestPermissionsResult. A null activity returns false without requesting anything.
     */
    private static boolean checkPermission(Activity activity,int requestCode) {
        Log.d("permission","check");
        if(activity!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ArrayList<String> permissionslist = new ArrayList<>(permissions.length);
                for (String s : permissions) {
                    if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                        permissionslist.add(s);
                    }
                }
                if (permissionslist.size() > 0) {
                    Log.d("perimission","not have:"+permissionslist.toString());
                    activity.requestPermissions(permissionslist.toArray(new String[permissionslist.size()]), requestCode);
                    return false;
                }
            }
            return true;
        }else {
            Log.d("permission","activity is null");
            return false;
        }
    }

    /**
     * Starts the worker thread; every Handler post in this class lands on its looper.
     */
    private SystemVideoRecord() {
        HandlerThread handlerThread = new HandlerThread("SystemVideoRecord");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }


    /**
     * Uses mActivity, so it must run after gotoRecord has stored the activity. The only call in
     * this class passes (true, false), so both branches fire: byte-buffer output is switched off
     * and texture-to-byte-buffer conversion is switched on.
     */
    private AryaVideoCapturer createAryaCapture(final boolean byteBuffer, final boolean textureOutput) {

        AryaVideoCapturer capturer = new AryaVideoCapturer(mActivity);

        if (byteBuffer) {
            capturer.setByteBufferOutputFlag(false);
        }
        if (!textureOutput) {
            capturer.setTextureToByteBufferFlag(true);
        }
        return capturer;
    }

    public static SystemVideoRecord getInstance() {
        return sInstance;
    }


    /**
     * Fails fast with code 103 below Lollipop, where MediaProjection is unavailable. When
     * permissions are missing, nothing starts until onRequestPermissionsResult runs the stored
     * runnable.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startRecord(final Activity activity, final String path, final CaptureOption captureOption, final StartRecordListener listener) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (listener != null) {
                listener.onRecordError(103, "device not support,support android 5.0+");
            }
        } else {
            long size = Utils.getFreeSpaceBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
            // The threshold is 50331648 / 2 = 25,165,824 bytes (24 MiB) free on external storage;
            // anything less reports code 104.
            if (size < 50331648 / 2) {
                if (listener != null) {
                    listener.onRecordError(104, "not enough storage space");
                }
            } else {

                if (checkPermission(activity,MEDIA_STORE_AND_RECORD_AUDIO_PERMISSION)) {
                    gotoRecord(activity, path, captureOption, listener);
                }else {
                    // 等权限授予后再开始录制
                    mWaitingListener = listener;
                    // The runnable keeps the original arguments. The listener is also stored
                    // separately so a denial can notify it without running gotoRecord.
                    mWaitingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            gotoRecord(activity, path, captureOption, listener);
                        }
                    };
                }

            }

        }
    }

    /**
     * initArya is posted before the status check below, and the single-threaded handler runs them
     * in that order, so Arya is configured (status INIT) before the status becomes RECODING. If a
     * recording is already running, initArya skips its work because the status is neither IDLE nor
     * INIT, and the posted check reports code 100.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void gotoRecord(final Activity activity, final String path, final CaptureOption captureOption, final StartRecordListener listener) {
        // Only the file itself is created, not its parent directories; a failure is only logged
        // and setup continues.
        File outputFile = new File(path);
        if (!outputFile.exists()) {
            try {
                new File(path).createNewFile();
            } catch (Exception e) {
                Log.e("SystemVideoRecord", "" + e.getMessage());
            }
        }
        initArya(activity.getApplicationContext(), captureOption);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus == RecordStatus.STATUS_RECODING) {
                    if (listener != null) {
                        listener.onRecordError(100, "cancel record,now is recording,you need call stopRecord");
                    }
                } else {
                    // The session fields are set here on the handler thread before the helper
                    // activity starts, so its callbacks find mPath, mCaptureOption and the
                    // listener already in place.
                    mActivity = activity;
                    mStartRecordListener = listener;
                    mCurentStatus = RecordStatus.STATUS_RECODING;
                    mCaptureOption = captureOption;
                    mPath = path;
                    // Launching the helper activity moves the flow on: its onCreate calls
                    // startRecordingFromPermissionRequestActivity.
                    Intent intent = new Intent(activity, PermissionRequestActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads from the caller's thread while writes happen on the handler thread, so it reflects
     * only runnables that have already run.
     */
    public boolean isIdelStatus() {
        return mCurentStatus == RecordStatus.STATUS_IDLE;
    }

    /**
     * Starts Arya's recording into mPath first. Only on result 0 does it ask for screen-capture
     * consent through startActivityForResult on the helper, whose onActivityResult returns the
     * answer here. A nonzero result reports 102, tears Arya down and closes the helper. If mArya
     * is null, nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startRecordingFromPermissionRequestActivity(Activity activity) {
        // 开始系统录制
        if (mArya != null) {
            mArya.startLiveRecording(mPath, new AryaResultObserver() {
                @Override
                public void onResult(final int resultCode, String resultDesc) {
                    // The outcome is re-posted to mHandler so it is handled in order with every
                    // other state change.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode != 0) {
                                if (mStartRecordListener != null) {
                                    mStartRecordListener.onRecordError(102, "record exception");
                                }
                                // Resets the status to IDLE so a later startRecord is accepted.
                                uninit();
                                activity.finish();
                            } else if (resultCode == 0) {
                                // Setting mProjectionManager is what
                                // onActivityResultFromPermissionRequestActivity later checks to
                                // know that consent was actually requested.
                                mProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
                                activity.startActivityForResult(captureIntent, MEDIA_PROJECTION_REQUEST_CODE);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * mProjectionManager is set only after consent was requested and is cleared by stopRecord, so
     * null means the helper is simply closed. For code 1000, RESULT_OK continues in
     * onGrantRecordPermission, which finishes the helper itself. Any other result cancels the
     * recording. Other request codes are ignored.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResultFromPermissionRequestActivity(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProjectionManager == null) {
                    activity.finish();
                } else if (requestCode == MEDIA_PROJECTION_REQUEST_CODE) {
                    if (resultCode == Activity.RESULT_OK) {
                        onGrantRecordPermission(data, activity);
                    } else {
                        //用户拒绝录屏
                        onRejectRecordPermission();
                        activity.finish();
                    }
                }
            }
        });

    }

    /**
     * Posts again rather than running inline, so work already queued on mHandler runs first. It
     * calls onRecordStart and reports a start event before wiring the projection. It then
     * registers MediaProjectionCallback so a stop from the system side ends the recording, and
     * starts the screencast at the CaptureOption target size and FPS.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onGrantRecordPermission(final Intent data,Activity activity) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 用户允许录屏，结束透明Activity
                if (mStartRecordListener != null) {
                    mStartRecordListener.onRecordStart();
                }

                Map<String, String> map = new HashMap<>();
                map.put("traceId", "" + System.currentTimeMillis());
                Report.report("allin_sdk_start_record", map);

                // RESULT_OK is passed because this path is reached only when the consent activity
                // returned that result.
                mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
                mCallback = new MediaProjectionCallback();
                mMediaProjection.registerCallback(mCallback, null);
                mCapturer = createAryaCapture(true, false);
                // 启动采集
                mCapturer.startScreencast(new AryaVideoCapturer.AryaVideoCapturerCallback() {
                    @Override
                    public void onRawVideo(int format, byte[] data, int width, int height, long ts, int orientation, int rotationDegrees, String customContent) {
                        // Reads the field once, so the null check and the call use the same
                        // instance even if uninit clears mArya in between.
                        Arya arya = mArya;
                        if (arya != null) {
                            Arya.VideoFrameAttribute videoFrameAttribute = new Arya.VideoFrameAttribute(format, width, height, ts, orientation, rotationDegrees, customContent, 201);
                            int ret = arya.inputRawVideo(data, videoFrameAttribute);
                            if (ret != 0) {
                                Log.i(TAG, "Arya Demo video frame was not processed because:" + ret);
                            }
                        }
                    }

                    @Override
                    public void onRawVideo(TextureBuffer buffer, String customContent) {
                        Arya arya = mArya;
                        if (arya != null) {
                            arya.inputRawVideo(buffer, customContent, 201);
                        } else {
                            // With no Arya to take the texture, the buffer is released here rather
                            // than left unreleased.
                            buffer.release();
                        }
                    }

                    @Override
                    public void onScreencastStopped() {

                    }
                }, mMediaProjection, mCaptureOption.getCaptureQuality().getVideoTargetWidth(),
                        mCaptureOption.getCaptureQuality().getVideoTargetHeight(), mCaptureOption.getCaptureQuality().getVideoTargetFPS());
                // The helper is closed only after capture has been started.
                activity.finish();
            }
        });
    }

    /**
     * The status is normally RECODING or PAUSE here, so stopRecord stops Arya and tears the
     * session down. With a null StopRecordListener, no end callback fires; the start listener
     * learns of it only through onRecordCancel, which is queued after stopRecord's runnable.
     */
    private void onRejectRecordPermission() {
        stopRecord(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onRecordCancel();
                }
                mStartRecordListener = null;
            }
        });


    }

    /**
     * Only RECODING becomes PAUSE; calls in any other status are ignored. Frames sent through
     * inputRawVideo and inputRawAudio are dropped while paused, because those methods check for
     * RECODING.
     */
    public void pause() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus == RecordStatus.STATUS_RECODING) {
                    mCurentStatus = RecordStatus.STATUS_PAUSE;
                    if (mArya != null) {
                        mArya.pause();
                    }
                }
            }
        });
    }

    /**
     * Mirror of pause: only PAUSE returns to RECODING.
     */
    public void resume() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus == RecordStatus.STATUS_PAUSE) {
                    mCurentStatus = RecordStatus.STATUS_RECODING;
                    if (mArya != null) {
                        mArya.resume();
                    }
                }
            }
        });
    }

    /**
     * Runs only from IDLE or INIT, so it never disturbs a running or paused session. It builds the
     * encoder config from CaptureOption and the screen size, creates and initialises a fresh Arya,
     * and sets the status to INIT.
     */
    private void initArya(Context context, CaptureOption captureOption) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus == RecordStatus.STATUS_IDLE || mCurentStatus == RecordStatus.STATUS_INIT) {

                    Arya.AryaConfig config = new Arya.AryaConfig();

                    config.videoTargetWidth = captureOption.getCaptureQuality().getVideoTargetWidth();
                    config.videoTargetHeight = captureOption.getCaptureQuality().getVideoTargetHeight();
                    int width = 0;
                    int height=0;
                    // getRealSize exists from API 17 and includes system bars. If the window
                    // manager is missing, width stays 0 and the system display metrics are used
                    // instead.
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if(windowManager!=null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)){
                        Point point = new Point();
                        windowManager.getDefaultDisplay().getRealSize(point);
                        width = point.x;
                        height = point.y;
                    }
                    if(width==0){
                        width = Resources.getSystem().getDisplayMetrics().widthPixels;
                        height = Resources.getSystem().getDisplayMetrics().heightPixels;
                    }
                    // 按屏幕宽高比调整目标分辨率
                    if(width>height){
                        config.videoTargetHeight = captureOption.getCaptureQuality().getVideoTargetWidth()*height/width;
                    }else if(height>width){
                        config.videoTargetWidth = captureOption.getCaptureQuality().getVideoTargetHeight()*width/height;
                    }

                    Log.d("record","width:"+config.videoTargetWidth+" / height:"+config.videoTargetHeight);

                    config.videoInitBitrateKbps = captureOption.getCaptureQuality().getVideoInitBitrateKbps();
                    // These clamps keep min <= init <= max. With init 2000 and a configured min of
                    // 3000, min becomes 2000; with a configured max of 1500, max becomes 2000.
                    config.videoMinBitrateKbps = (captureOption.getCaptureQuality().getVideoInitBitrateKbps() > captureOption.getCaptureQuality().getVideoMinBitrateKbps()) ? captureOption.getCaptureQuality().getVideoMinBitrateKbps() : captureOption.getCaptureQuality().getVideoInitBitrateKbps();
                    config.videoMaxBitrateKbps = (captureOption.getCaptureQuality().getVideoInitBitrateKbps() > captureOption.getCaptureQuality().getVideoMaxBitrateKbps()) ? captureOption.getCaptureQuality().getVideoInitBitrateKbps() : captureOption.getCaptureQuality().getVideoMaxBitrateKbps();
                    config.useExternalAudioDevice = false;
                    config.videoEnableHwEnc = captureOption.isSupportHardEncode();
                    config.videoEnableCrop = true;
                    config.appName = context.getPackageName();
                    config.appVersion = Utils.getAppVersionName(context);
                    config.enableAudioPreProcess = false;
                    config.useOfflineRecord = true;
                    if (captureOption.isUseHighProfile()) {
                        // When high profile is enabled, this JSON string sets the MediaCodec
                        // livestream profile to 2.
                        config.videoEncConfig = "{\"mediacodec\":{\"livestream\":{\"profile\":2}}}";
                    }

                    // Only this path creates mArya; every other method treats a null mArya as
                    // meaning there is no session.
                    mArya = AryaManager.getInstance().createArya(context);
                    mArya.init(new SignalMessageHandler() {
                        @Override
                        public void sendSignalMessage(byte[] bytes) {
                        }
                    }, new AryaCallObserver() {
                        @Override
                        public void onMediaServerInfo(String deviceName, String client_ip, int num_of_proxy, boolean is_lan_acked) {

                        }

                        public void onVideoSendParamChanged(int videoBitRateKbps, int videoFps, int videoPacketSizeBytes) {

                        }

                        @Override
                        public void onNotify(String peer, int notify) {
                            // Notify code 27 stops the recording with no stop listener, so no end
                            // callback is delivered.
                            if (notify == 27) {
                                stopRecord(null);
                            }
                        }

                    }, new AryaQosObserver() {
                        @Override
                        public void onQosEventUpdated(int i, String s) {

                        }
                    });

                    // The config is applied after init; status INIT then lets gotoRecord's queued
                    // runnable switch to RECODING.
                    mArya.updateConfig(config);
                    mCurentStatus = RecordStatus.STATUS_INIT;
                }
            }
        });
    }

    /**
     * Does nothing when the status is IDLE or no Arya exists. From RECODING or PAUSE it asks Arya
     * to stop. Once that result is re-posted here, it calls onRecordEnd (result 0) or
     * onRecordEndError, releases the capturer and projection, and clears the session fields. From
     * INIT only uninit runs. uninit is itself posted, so Arya is released and the status returns
     * to IDLE after this runnable finishes, not inside it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopRecord(final StopRecordListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus != RecordStatus.STATUS_IDLE) {
                    if (mArya != null) {
                        if (mCurentStatus == RecordStatus.STATUS_RECODING || mCurentStatus == RecordStatus.STATUS_PAUSE) {
                            mArya.stopLiveRecording(new AryaResultObserver() {
                                @Override
                                public void onResult(final int resultCode, String resultDesc) {

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (resultCode == 0) {
                                                if (listener != null) {
                                                    listener.onRecordEnd();
                                                }

                                                Map<String, String> map = new HashMap<>();
                                                map.put("traceId", "" + System.currentTimeMillis());
                                                Report.report("allin_sdk_end_record", map);

                                            } else {
                                                if (listener != null) {
                                                    if (listener != null) {
                                                        listener.onRecordEndError(resultCode, "end record faild");
                                                    }
                                                }
                                            }

                                            //停止屏幕采集

                                            if (mCapturer != null) {
                                                mCapturer.release();
                                                mCapturer = null;
                                            }

                                            if (mMediaProjection != null) {
                                                mMediaProjection.unregisterCallback(mCallback);
                                                mMediaProjection = null;
                                                mCallback = null;
                                            }

                                            // Cleared after the listener callbacks above, so a
                                            // StopRecordListener such as MediaProjectionCallback's
                                            // can still read mStartRecordListener.
                                            mActivity = null;
                                            mCaptureOption = null;
                                            mProjectionManager = null;
                                            mStartRecordListener = null;
                                            mPath = null;
                                        }
                                    });

                                }
                            });
                        }
                        uninit();
                    }
                }
            }
        });
    }

    /**
     * Posted even when called on the handler thread, so teardown runs after the current runnable.
     * It always resets the status to IDLE, whether or not an Arya exists.
     */
    private void uninit() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArya != null) {
                    mArya.uninit();
                    mArya = null;
                }
                mCurentStatus = RecordStatus.STATUS_IDLE;
            }
        });
    }

    /**
     * Entry point for frames supplied by the host. Frames are accepted only while RECODING, so any
     * sent during INIT or PAUSE are silently dropped. Unlike the screencast callback, this path
     * goes through the status check on the handler thread.
     */
    public void inputRawVideo(final int format, final byte[] data, final int width, final int height, final long timestamp_ns, final int angle, final int rotationDegrees, final String custom_content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus == RecordStatus.STATUS_RECODING) {
                    if (mArya != null) {
                        Arya.VideoFrameAttribute videoFrameAttribute = new Arya.VideoFrameAttribute(format, width, height, timestamp_ns, angle, rotationDegrees, custom_content, 201);
                        int ret = mArya.inputRawVideo(data, videoFrameAttribute);
                        if (ret != 0) {
                            Log.d(TAG, "Arya Demo video frame was not processed because:" + ret);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same gate as inputRawVideo; the width and height arguments are passed to Arya's audio input
     * unchanged.
     */
    public void inputRawAudio(final byte[] data, final int width, final int height, final int sampleRate, final long timestamp_ns) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurentStatus == RecordStatus.STATUS_RECODING) {
                    if (mArya != null) {
                        mArya.inputRawAudio(data, width, height, sampleRate, timestamp_ns);
                    }
                }
            }
        });
    }

    /**
     * Runs when the MediaProjection stops. It stops the recording and reports the result to the
     * start listener: error 102 when the stop succeeded, or Arya's own code and message when it
     * failed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopRecord(new StopRecordListener() {
                        @Override
                        public void onRecordEnd() {
                            if (mStartRecordListener != null) {
                                mStartRecordListener.onRecordError(102, "record exception");
                            }
                        }

                        @Override
                        public void onRecordEndError(int code, String msg) {
                            if (mStartRecordListener != null) {
                                mStartRecordListener.onRecordError(code, msg);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * The host must forward this from its own permission callback; only code 1001 is handled. If
     * any entry is not granted, it shows a toast, calls onRecordCancel and drops the deferred
     * start. If all entries are granted, the stored runnable replays gotoRecord. A null or empty
     * grantResults leaves the waiting state untouched.
     */
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == MEDIA_STORE_AND_RECORD_AUDIO_PERMISSION) {
            boolean denied = false;
            if (grantResults != null) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        denied = true;
                    }
                }
            }
            if (grantResults != null && grantResults.length > 0 && denied) {
               Toast.makeText(activity,"您未授予录音或者存储权限",Toast.LENGTH_LONG).show();
               if (mWaitingListener != null) {
                   mWaitingListener.onRecordCancel();
               }
               mWaitingRunnable = null;
               mWaitingListener = null;
            }else if(grantResults != null && grantResults.length > 0){
                if(mWaitingRunnable!=null){
                    mWaitingRunnable.run();
                    mWaitingRunnable=null;
                }
                mWaitingListener = null;
            }
        }

    }
}
