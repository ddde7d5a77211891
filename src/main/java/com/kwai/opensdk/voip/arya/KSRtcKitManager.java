/*
 * Runs a single voice chat room session on the RTC kit, together with the join, heartbeat and
 * leave requests of VoipApiManager. The singleton owns one HandlerThread, and the kit's creation
 * and destruction, the room status, the callback and the parameters are changed in tasks posted to
 * its Handler, which run one at a time in posting order. enterRoom checks the record permission,
 * posts init to create the kit, then posts the server join and schedules the repeating heartbeat.
 * The kit's CALL_START event moves the status to in-room and applies the saved mic and speaker
 * choices. exitRoom cancels the heartbeat, notifies the callback, sends the leave request and
 * posts uninit to destroy the kit. The query methods call the kit under the instance lock, which
 * uninit also takes while destroying it.
 */
package com.kwai.opensdk.voip.arya;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.opensdk.voip.ICallBack;
import com.kwai.opensdk.voip.VoipClient;
import com.kwai.opensdk.voip.VoipParam;
import com.kwai.opensdk.voip.model.EnterRoomResponse;
import com.kwai.opensdk.voip.model.HeartBeatResponse;
import com.kwai.video.ksrtckit.KSRtcKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class KSRtcKitManager {

    private static final String TAG = "RtcKit-KS";

    private static KSRtcKitManager sInstance = new KSRtcKitManager();

    /**
     * Status goes from NONE to JOING when a server join is sent, and then to IN when the kit
     * reports CALL_START; a failed join, or an exit that has a room id, sets it back to NONE.
     */
    private static final int ROOM_STATUS_NONE = 0;
    private static final int ROOM_STATUS_JOING = 1;
    private static final int ROOM_STATUS_IN = 2;
    private KSRtcKit mKSRtcKit;
    /**
     * True from the posted init until uninit; it stops init from creating a second kit when
     * enterRoom and playSoundEffect both call it.
     */
    private boolean mHasInit = false;
    private boolean mMicIsOpened = false;
    private boolean mSpeakerIsOpened = false;
    private int mRoomStatus = ROOM_STATUS_NONE;

    private ICallBack mCallBack;
    private VoipParam mVoipParam;

    /**
     * Started in the constructor; every task this class posts runs on its looper.
     */
    private HandlerThread mVoipThread = new HandlerThread("RtcKit-KS");
    private Handler mVoipHandler;

    /**
     * Delay in milliseconds before the next heartbeat. It starts at 10000 and is replaced by a
     * positive heartbeat period from the join reply or a positive next time from a heartbeat
     * reply.
     */
    private long mNextHeartBeatTime = 10000;
    /**
     * Counts heartbeat replies that did not list the user in the room while the status was still
     * JOING; uninit sets it back to zero.
     */
    private int mHeartBeatTryTime = 0;
    private static final int MAX_HEARTBEAT_TRY_TIME = 3;

    /**
     * Room id that arrives with the kit's CALL_START event; set to an empty string when the exit
     * or disable callback fires.
     */
    private String mCurrentZtRoomId;

    /**
     * Heartbeat task that runs on the voip thread. It does nothing unless parameters, a logged-in
     * user id and a status other than NONE are all present. Because it only reschedules itself
     * from inside, returning without posting ends the loop.
     */
    private Runnable mHeartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVoipParam != null && !TextUtils.isEmpty(VoipClient.getInstance().getLoginUserId()) && mRoomStatus != ROOM_STATUS_NONE) {
                HeartBeatResponse response = VoipApiManager.sendHeartBeat(mVoipParam.getRoomId(), VoipClient.getInstance().getLoginUserId(), mRoomStatus == ROOM_STATUS_IN);
                // A missing reply is retried once straight away. If both replies are null the
                // session is kept and the next beat is scheduled, so losing the network alone does
                // not end the room.
                if (response == null) {
                    response = VoipApiManager.sendHeartBeat(mVoipParam.getRoomId(), VoipClient.getInstance().getLoginUserId(), mRoomStatus == ROOM_STATUS_IN);
                }
                if (response != null && response.getNextTime() > 0) {
                    mNextHeartBeatTime = response.getNextTime();
                }
                // Null reply, or in room and usable: schedule the next beat. Room not usable: exit
                // and report the room as disabled. Usable but user not in room: exit normally if
                // already IN, or count a retry while still JOING.
                if (response == null || (response.isInRoom() && response.roomIsUseable())) {//说明可以继续
                    mVoipHandler.postDelayed(mHeartBeatRunnable, mNextHeartBeatTime);
                } else if (!response.roomIsUseable()) {
                    exitRoom(true);
                } else {
                    if (mRoomStatus == ROOM_STATUS_IN && !response.isInRoom()) {
                        exitRoom(false);
                    } else if (mRoomStatus == ROOM_STATUS_JOING && !response.isInRoom()) {
                        mHeartBeatTryTime++;
                        // Example with the limit 3: the first three such replies reschedule, and
                        // the fourth raises the count to 4 and exits as a disabled room.
                        if (mHeartBeatTryTime > MAX_HEARTBEAT_TRY_TIME) {
                            exitRoom(true);
                        } else {
                            mVoipHandler.postDelayed(mHeartBeatRunnable, mNextHeartBeatTime);
                        }
                    }
                }
            }
        }
    };

    /**
     * When true, the mute listener also logs the kit's whole table of participant mute states.
     */
    private static final boolean DEBUG = Log.isLoggable("All_", 3);

    private KSRtcKit.KSRtcLogListener logListener = new KSRtcKit.KSRtcLogListener() {
        @Override
        public void onLog(String s) {
            Flog.v(TAG, s);
        }
    };


    /**
     * Only logs each mute change the kit reports; it changes no state.
     */
    private KSRtcKit.KSRtcMuteStatusChangeListener muteStatusChangeListener = new KSRtcKit.KSRtcMuteStatusChangeListener() {
        @SuppressLint("LogTagMismatch")
        @Override
        public void onMuteStatusChanged(String userId, boolean enableAudio, boolean enableVideo) {
            Flog.d(TAG, String.format("userid:%s, audioMute:%s, videoMute:%s", userId, enableAudio, enableVideo));

            if (DEBUG) {
                Map<String, KSRtcKit.UserStatus> participantsMuteStatus = mKSRtcKit.getParticipantsMuteStatus();
                for (Map.Entry<String, KSRtcKit.UserStatus> entry : participantsMuteStatus.entrySet()) {
                    String key = entry.getKey();
                    KSRtcKit.UserStatus value = entry.getValue();

                    Flog.v(TAG, String.format("list-> userId:%s, audioMute:%s, videoMute:%s", key, value.audioMute, value.videoMute));
                }
            }
        }
    };

    /**
     * Kit events are posted again to the voip handler, so they change status and callback in the
     * same queue and order as the other tasks.
     */
    private KSRtcKit.KSRtcEventListener mEventListener = new KSRtcKit.KSRtcEventListener() {
        @Override
        public void onEvent(final String str, final int eventCode) {
            mVoipHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case KSRtcKit.KSRTC_EVENT_TYPE_CALL_START://call 连接上房间
                            Flog.w(TAG, "call join room success");
                            // Records IN and the room id and reports success, then applies the
                            // saved choices. For example, auto-open mic true gives isClose false,
                            // which opens the mic. Both calls post new tasks that run after this
                            // one, when the status is already IN.
                            mRoomStatus = ROOM_STATUS_IN;
                            mCurrentZtRoomId = str;
                            if (mCallBack != null) {
                                mCallBack.onEnterRoomSuccess();
                            }
                            if (mVoipParam != null) {
                                openOrCloseMic(!mVoipParam.isAutoOpenMic());
                                openOrCloseSpeaker(!mVoipParam.isAutoOpenSpeaker());
                            }
                            break;
                        case KSRtcKit.KSRTC_EVENT_TYPE_CALL_STOP://退出房间
                            Flog.w(TAG, "call exit room");
                            // A stop event from the kit leads to exitRoom only while a callback is
                            // registered.
                            if (mCallBack != null) {
                                exitRoom();
                            }
                            break;
                        case KSRtcKit.KSRTC_EVENT_TYPE_NETWORK_NOT_GOOD:
                            Flog.d(TAG, "network not good");
                            if (mCallBack != null) {
                                mCallBack.onNetworkNotGood();
                            }
                            break;
                        case KSRtcKit.KSRTC_EVENT_TYPE_ACTIVE_SPEAKER_CHANGED:
                            Flog.d(TAG, "speaker change:");
                            if (mCallBack != null) {
                                mCallBack.onSpeakerChange();
                            }
                            break;
                        default:
                            Flog.v(TAG, String.format("KSRtcOnEvent:%s", eventCode));
                            break;
                    }
                }
            });
        }
    };

    /**
     * The looper exists only after start(), so the thread must be started before the Handler is
     * built on it.
     */
    private KSRtcKitManager() {
        mVoipThread.start();
        mVoipHandler = new Handler(mVoipThread.getLooper());
    }

    public static KSRtcKitManager getInstance() {
        return sInstance;
    }

    /**
     * Creation is posted, not run directly, so it is queued ahead of whatever the caller posts
     * next, and that task then finds the kit ready.
     */
    private void init(final Context context) {
         /*
         * 创建KSRtcKit对象，进行初始化。
         */
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mHasInit) {
                    KSRtcKit.KitConfigParam configParam = GameKitConfig.getConfigParams(VoipClient.getInstance().getLoginUserId(), context);
                    mKSRtcKit = KSRtcKit.create(context, configParam, logListener);
                    mKSRtcKit.setRtcEventListener(mEventListener);
                    mKSRtcKit.setRtcMuteStatusChangeListener(muteStatusChangeListener);
                    mKSRtcKit.setAudioOutputRoute(0);
                    mHasInit = true;
                }
            }
        });
    }

    /**
     * Destroys the kit under the instance lock so that the query methods never call into a kit
     * being destroyed, then clears the retry count, the init flag and the callback. Because it is
     * posted, it runs after any exit task queued before it.
     */
    private void uninit() {
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                Flog.w(TAG, "  uninit arya hasInit? " + mHasInit);
                if (mHasInit) {
                    synchronized (KSRtcKitManager.this) {
                        if (mKSRtcKit != null) {
                            mKSRtcKit.destroy();
                            mKSRtcKit = null;
                        }
                    }
                    mHeartBeatTryTime = 0;
                    mHasInit = false;
                    mCallBack = null;
                }
            }
        });
    }

    public void enterRoom(final VoipParam voipParam, final ICallBack callback) {
        // Null parameters fail at once with code 8001, on the caller's thread.
        if (voipParam == null) {
            if (callback != null) {
                callback.onEnterRoomError(8001, "please set params");
            }
            return;
        }
        // Without the record permission the request is only stored; onRequestPermissionsResult
        // replays enterRoom with these parameters and this callback once the permission is
        // granted.
        if (!checkPermission()) {
            mVoipHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVoipParam = voipParam;
                    mCallBack = callback;
                }
            });
            return;
        }
        final Context context = GlobalData.getContext();
        init(context);
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                Flog.w(TAG, "enterRoom roomStatus ? " + mRoomStatus);
                // Entering again while joining or in a room fails with 8000 and leaves the running
                // session as it is.
                if (mRoomStatus != ROOM_STATUS_NONE) {
                    if (callback != null) {
                        callback.onEnterRoomError(8000, "is in voip room now,please exit first");
                    }
                } else {
                    mCallBack = callback;
                    // Status turns JOING before the join, so the first heartbeat reports that the
                    // user is not yet linked. The join is a blocking request, so later tasks on
                    // this thread wait for it.
                    mRoomStatus = ROOM_STATUS_JOING;
                    mVoipParam = voipParam;
                    EnterRoomResponse response = VoipApiManager.joinChatRoom(voipParam.getRoomId(), VoipClient.getInstance().getLoginUserId(), false);
                    if (response != null && response.isSuccess()) {//进房间成功
                        if (response.getHeartbeatPeriod() > 0) {
                            mNextHeartBeatTime = response.getHeartbeatPeriod();
                        }
                        // Only a successful join starts the heartbeat loop; the status becomes IN
                        // through the kit's CALL_START event, not through this reply.
                        mVoipHandler.postDelayed(mHeartBeatRunnable, mNextHeartBeatTime);
                    } else {
                        if (callback != null) {
                            // With no reply the error is -1 with the text "error"; otherwise the
                            // server's code and message are passed on. In both cases the status
                            // goes back to NONE and the kit is destroyed.
                            int errorCode = -1;
                            String errorMsg = "error";
                            if (response != null) {
                                errorCode = response.getCode();
                                errorMsg = response.getMessage();
                            }
                            callback.onEnterRoomError(errorCode, errorMsg);
                        }
                        mRoomStatus = ROOM_STATUS_NONE;
                        uninit();
                    }
                }
            }
        });
    }

    /**
     * Returns true below Android M. From M on, it requests any missing RECORD_AUDIO permission
     * from the last tracked activity and returns false. With no tracked activity it returns false
     * and requests nothing.
     */
    public static boolean checkPermission() {
        Flog.d("permission", "check");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (null != activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }

            String[] needPermissions = {
                    Manifest.permission.RECORD_AUDIO
            };

            ArrayList<String> notHavePermissions = new ArrayList<>(needPermissions.length);

            for (String permission : needPermissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    notHavePermissions.add(permission);
                }
            }
            if (notHavePermissions.size() > 0) {
                Flog.d("perimission", "not have:" + notHavePermissions.toString());
                PermissionUtil.requestPermissions(activity, notHavePermissions.toArray(new String[notHavePermissions.size()]), PermissionUtil.PermissionType.RECORD_AUDIO);
                return false;
            } else {
                return true;
            }
        } else {
            Flog.d("permission", "activity is null");
            return false;
        }
    }

    public void exitRoom() {
        exitRoom(false);
    }

    /**
     * Runs on the voip thread. With no callback it returns early, so the room id is then left as
     * it is.
     */
    private void callExitRoomOrDisable(boolean isRoomDisable) {
        if (mCallBack == null) {
            return;
        }
        if (isRoomDisable) {
            mCallBack.onRoomDisable();
        } else {
            mCallBack.onExitRoom();
        }
        mCurrentZtRoomId = "";
    }

    /**
     * The first removeCallbacks drops a heartbeat that is still waiting; the second, inside the
     * task, drops one that a heartbeat running in between may have posted. uninit is posted after
     * this task, so the callback and the leave request happen before the kit is destroyed and the
     * callback cleared.
     */
    public void exitRoom(final boolean isRoomDisable) {
        mVoipHandler.removeCallbacks(mHeartBeatRunnable);
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                mVoipHandler.removeCallbacks(mHeartBeatRunnable);
                Flog.w(TAG, "  exitRoom roomStatus ? " + mRoomStatus + " roomId:" + (mVoipParam == null ? "" : mVoipParam.getRoomId()));
                // Already NONE: the stored parameters are dropped and the callback is told. With a
                // status set but no room id, only the callback is told, because no leave request
                // can be built.
                if (mRoomStatus == ROOM_STATUS_NONE) {
                    mVoipParam = null;
                    callExitRoomOrDisable(isRoomDisable);
                } else if (mVoipParam == null || TextUtils.isEmpty(mVoipParam.getRoomId())) {
                    callExitRoomOrDisable(isRoomDisable);
                } else {
                    // The callback fires before the status changes, and the leave request goes out
                    // asynchronously.
                    callExitRoomOrDisable(isRoomDisable);
                    mRoomStatus = ROOM_STATUS_NONE;
                    VoipApiManager.leaveChatRoom(mVoipParam.getRoomId(), VoipClient.getInstance().getLoginUserId());
                }
            }
        });
        uninit();
    }

    /**
     * Returns an empty list outside IN or without a kit, and the lock keeps uninit from destroying
     * the kit during the call. The list from Arrays.asList is fixed-size and backed by the kit's
     * array.
     */
    public List<String> getActiveSpeaker() {
        String[] activeSpeakers;
        synchronized (this) {
            if (mRoomStatus != ROOM_STATUS_IN || mKSRtcKit == null) {
                return new ArrayList<>();
            }
            activeSpeakers = mKSRtcKit.getActiveSpeakers();
        }
        if (activeSpeakers == null || activeSpeakers.length == 0) {
            return new ArrayList<>();
        }
        return Arrays.asList(activeSpeakers);
    }

    public String getCurrentZtRoomId() {
        return mCurrentZtRoomId;
    }

    /**
     * Returns 0 unless the status is IN and the kit exists; otherwise it returns the kit's voice
     * energy for that user id.
     */
    public int getVolume(String gameUid) {
        synchronized (this) {
            if (mRoomStatus != ROOM_STATUS_IN || mKSRtcKit == null) {
                return 0;
            }
            return mKSRtcKit.getVoiceEnergy(String.valueOf(gameUid));
        }
    }

    /**
     * True only when the status is IN and the id exactly matches one of the kit's active speakers;
     * an empty id or a missing kit gives false.
     */
    public boolean hasAudio(String gameUid) {
        if (mRoomStatus != ROOM_STATUS_IN) {
            return false;
        }
        if (TextUtils.isEmpty(gameUid)) {
            return false;
        }
        String[] activeSpeakers;
        synchronized (this) {
            if (mKSRtcKit == null) {
                return false;
            }
            activeSpeakers = mKSRtcKit.getActiveSpeakers();
        }
        if (activeSpeakers != null) {
            for (String speaker : activeSpeakers) {
                if (String.valueOf(gameUid).equals(speaker)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMicOpened() {
        return mMicIsOpened;
    }

    /**
     * Also true while the join is still pending, not only once in the room.
     */
    public boolean isRuning() {
        return mRoomStatus != ROOM_STATUS_NONE;
    }

    public boolean isSpeakerOpened() {
        return mSpeakerIsOpened;
    }

    /**
     * Only the first grant result is checked: -1 is PERMISSION_DENIED and shows a toast, and 0 is
     * PERMISSION_GRANTED and replays the stored enter request if no session is running.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionUtil.PermissionType.RECORD_AUDIO.getRequestCode()) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == -1) {
                Toast.makeText(activity, "您未授予录音权限", Toast.LENGTH_SHORT).show();
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                Flog.d("RtcKit-KSArya onPermissionGranted", " " + mRoomStatus + " " + mVoipParam);
                if (mRoomStatus == ROOM_STATUS_NONE && mVoipParam != null) {
                    enterRoom(mVoipParam, mCallBack);
                }
            }
        }
    }

    /**
     * Ignored unless the status is IN. Opening also re-checks the permission, which may prompt the
     * user, and the result does not block the unmute. The new state is written back as the
     * auto-open flag, so a later CALL_START reapplies it. The kit takes 1 to mute and 0 to unmute.
     */
    public void openOrCloseMic(final boolean isClose) {
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                Flog.w(TAG, "  openOrCloseMic isClose ?  " + isClose + " roomStatus " + mRoomStatus);
                if (mRoomStatus == ROOM_STATUS_IN) {
                    if (!isClose) {
                        KSRtcKitManager.checkPermission();
                    }
                    mMicIsOpened = !isClose;
                    mVoipParam.setAutoOpenMic(mMicIsOpened);
                    if (mKSRtcKit != null) {
                        mKSRtcKit.setMuteMicrophone(isClose ? 1 : 0);
                    }
                }
            }
        });
    }

    /**
     * Ignored unless the status is IN; the new speaker state is saved as the auto-open flag in the
     * same way as the mic.
     */
    public void openOrCloseSpeaker(final boolean isClose) {
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                Flog.w(TAG, "  openOrCloseSpeaker isClose ?  " + isClose + " roomStatus " + mRoomStatus);
                if (mRoomStatus == ROOM_STATUS_IN) {
                    mSpeakerIsOpened = !isClose;
                    mVoipParam.setAutoOpenSpeaker(mSpeakerIsOpened);
                    if (mKSRtcKit != null) {
                        mKSRtcKit.setMuteAudioOutput(isClose);
                    }
                }
            }
        });
    }

    /**
     * Calls init itself, so effects can play without entering a room; an empty path is ignored.
     */
    public void playSoundEffect(final String mp3File) {
        if (TextUtils.isEmpty(mp3File)) {
            return;
        }
        Context context = GlobalData.getContext();
        init(context);
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKSRtcKit != null) {
                    mKSRtcKit.playAudioEffect(mp3File);
                }
            }
        });
    }

    /**
     * Acts only while the kit is initialised; it does not enter or leave a room.
     */
    public void stopSoundEffect() {
        mVoipHandler.post(new Runnable() {
            @Override
            public void run() {
                Flog.w(TAG, "  stopSoundEffect    initStatus " + mHasInit);
                if (mHasInit) {
                    mKSRtcKit.stopAllAudioEffect();
                }
            }
        });
    }


}
