/*
 * Wraps one Arya engine instance into a client-facing RTC kit: create builds the instance, fills
 * the engine config, fetches or takes a provision and registers observers, after which the public
 * methods forward to the engine while initialized is set. Engine callbacks arrive through
 * anonymous observers that turn notify codes into kit events, parse realtime QoS for stats
 * listeners, route decoded frames to render views keyed by peer and session, and keep a
 * per-participant mute map. Most state shared between callers and engine threads is guarded by one
 * lock object; stop clears per-session state but keeps the engine, while destroy releases the
 * engine and leaves the guarded methods returning early.
 */
package com.kwai.video.ksrtckit;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kwai.video.arya.Arya;
import com.kwai.video.arya.AryaInitConfig;
import com.kwai.video.arya.AryaManager;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaLogObserver;
import com.kwai.video.arya.observers.AryaQosObserver;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.observers.BgmObserver;
import com.kwai.video.arya.observers.BroadcastObserver;
import com.kwai.video.arya.observers.MediaFrameObserver;
import com.kwai.video.ksrtckit.frame.VideoFrame;
import com.kwai.video.ksrtckit.qos.KSRtcKitQosUtil;
import com.kwai.video.ksrtckit.qos.KSRtcQosInfo;
import com.kwai.video.ksrtckit.signal.SignalHandler;
import com.kwai.video.ksrtckit.util.KSRtcKitLogger;
import com.kwai.video.ksrtckit.util.KSRtcLogReporter;
import com.kwai.video.ksrtckit.util.KSRtcLogUtils;
import com.kwai.video.ksrtckit.util.PreferenceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every constructor is private, so instances come only from the static create methods, and each
 * instance holds its own engine obtained from AryaManager.
 */
public class KSRtcKit {

  /**
   * Supported log level
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_LOG_DEBUG, KSRTC_LOG_WARN, KSRTC_LOG_ERROR})
  public @interface KSRTC_LOG_LEVEL {
  }

  /**
   * initArya maps these to engine log levels: DEBUG to 0, WARN to 2 and ERROR to 3.
   */
  public static final int KSRTC_LOG_DEBUG = 1;
  public static final int KSRTC_LOG_WARN = 2;
  public static final int KSRTC_LOG_ERROR = 3;

  /**
   * Supported bussiness mode
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_BIZ_MODE_VIDEO_PARTY, KSRTC_BIZ_MODE_LIVE_CHAT})
  public @interface KSRTC_BIZ_MODE {
  }

  /**
   * Only VIDEO_PARTY changes the engine config, by turning on enableVideoRequest in initArya;
   * LIVE_CHAT and any other value leave it untouched.
   */
  public static final int KSRTC_BIZ_MODE_VIDEO_PARTY = 1;
  public static final int KSRTC_BIZ_MODE_LIVE_CHAT = 2;

  /**
   * Media mode
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_MEDIA_MODE_AUDIO_ONLY, KSRTC_MEDIA_MODE_VIDEO_ONLY, KSRTC_MEDIA_MODE_ALL})
  public @interface KSRTC_KIT_MEDIA_MODE {
  }

  /**
   * Copied unchanged into the engine config's rtcMediaMode; KitConfigParam defaults to ALL.
   */
  public static final int KSRTC_MEDIA_MODE_AUDIO_ONLY = 0;
  public static final int KSRTC_MEDIA_MODE_VIDEO_ONLY = 1;
  public static final int KSRTC_MEDIA_MODE_ALL = 2;

  /**
   * Video pixel format
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_VIDEO_FORMAT_I420, KSRTC_VIDEO_FORMAT_NV12, KSRTC_VIDEO_FORMAT_NV21, KSRTC_VIDEO_FORMAT_ARGB})
  public @interface KSRTC_KIT_VIDEO_FORMAT {
  }

  /**
   * Passed as the format of the frame attribute that inputRawVideo hands to the engine.
   */
  public static final int KSRTC_VIDEO_FORMAT_I420 = 0;
  public static final int KSRTC_VIDEO_FORMAT_NV12 = 1;
  public static final int KSRTC_VIDEO_FORMAT_NV21 = 2;
  public static final int KSRTC_VIDEO_FORMAT_ARGB = 3;

  // Video Color Space Type
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_COLOR_SPACE_BT601_LIMIT, KSRTC_COLOR_SPACE_BT601_FULL, KSRTC_COLOR_SPACE_BT709_LIMIT,
      KSRTC_COLOR_SPACE_BT709_FULL})
  public @interface KSRTC_KIT_COLOR_SPACE {
  }

  /**
   * Used as the colorSpace of frames pushed by inputRawVideo, and reported back with decoded
   * frames.
   */
  public static final int KSRTC_COLOR_SPACE_BT601_LIMIT = 0;
  public static final int KSRTC_COLOR_SPACE_BT601_FULL = 1;
  public static final int KSRTC_COLOR_SPACE_BT709_LIMIT = 2;
  public static final int KSRTC_COLOR_SPACE_BT709_FULL = 3;

  // Used for setAudioOutputRoute
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_AUDIO_OUTPUT_ROUTE_SPEAKER, KSRTC_AUDIO_OUTPUT_ROUTE_PHONE})
  public @interface KSRTC_KIT_AUDIO_OUTPUT_ROUTE {
  }

  /**
   * setAudioOutputRoute turns SPEAKER into speakerOn true and PHONE into false; the route is
   * remembered and pushed again when a call starts.
   */
  public static final int KSRTC_AUDIO_OUTPUT_ROUTE_SPEAKER = 0;
  public static final int KSRTC_AUDIO_OUTPUT_ROUTE_PHONE = 1;

  // Request Mode for audio and pictures
  @Retention(RetentionPolicy.SOURCE)
  @IntDef( {KSRTC_REQ_MODE_1xN, KSRTC_REQ_MODE_MxN})
  public @interface KSRTC_REQ_MODE {
  }

  /**
   * Handed unchanged as the mode argument of requestVideoForParticipants.
   */
  public static final int KSRTC_REQ_MODE_1xN = 1;
  public static final int KSRTC_REQ_MODE_MxN = 2;

  // -----------------------------------------------------------------------------------------------------
  // Mute type 分为禁麦和停止录制
  // -----------------------------------------------------------------------------------------------------
  /**
   * Audio Mute Type
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({KSRTC_MUTE_TYPE_UNMUTE, KSRTC_MUTE_TYPE_MUTE, KSRTC_MUTE_TYPE_PAUSE_RECORDING,
      KSRTC_MUTE_TYPE_RESUME_RECORDING})
  public @interface KSRTC_KIT_MUTE_TYPE {
  }

  /** 解除静音 */
  public static final int KSRTC_MUTE_TYPE_UNMUTE = 0;

  /** 静音 */
  public static final int KSRTC_MUTE_TYPE_MUTE = 1;

  /** 暂停录制 */
  public static final int KSRTC_MUTE_TYPE_PAUSE_RECORDING = 10;

  /** 解除暂停录制 */
  public static final int KSRTC_MUTE_TYPE_RESUME_RECORDING = 11;

  /**
   * Forwarded unchanged to the engine by setHowlingSuppressionMode.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef( {KSRTC_HOWLING_NO_PROCESS, KSRTC_HOWLING_DETECT_ONLY, KSRTC_HOWLING_SUPPRESSION, KSRTC_HOWLING_MAX_MODE})
  public @interface KSRTC_HOWLING_SUPPRESSION_MODE {
  }

  public static final int KSRTC_HOWLING_NO_PROCESS = 0;
  public static final int KSRTC_HOWLING_DETECT_ONLY = 1;
  public static final int KSRTC_HOWLING_SUPPRESSION = 2;
  public static final int KSRTC_HOWLING_MAX_MODE = 3;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef( {KSRTC_DUMP_VIDEO_TX, KSRTC_DUMP_VIDEO_RX})
  public @interface KSRTC_DUMP_FLAG {
  }

  /**
   * The two dump masks use disjoint bits, TX in the third byte and RX in the top byte, so OR-ing
   * them gives 0xFFFF0000 to dump both; dumpFlag reaches the engine only when dumpPath is
   * non-empty.
   */
  public static final int KSRTC_DUMP_VIDEO_TX = 0x00FF0000;
  public static final int KSRTC_DUMP_VIDEO_RX = 0xFF000000;

  // use for setRtcMediaDataListener flags
  public static final int KSRTC_MEDIA_CALLBACK_VIDEO_DECODED = 8;
  /**
   * These flags may be combined, e.g. 8 | 256 = 264 asks for decoded video and local mixed audio;
   * initArya registers the frame observer with 8 alone.
   */
  public static final int KSRTC_MEDIA_CALLBACK_LOCAL_AUDIO = 256;

  // -----------------------------------------------------------------------------------------------------
  // Supported event type
  // -----------------------------------------------------------------------------------------------------
  @Retention(RetentionPolicy.SOURCE)
  @IntDef( {KSRTC_EVENT_TYPE_CALL_START, KSRTC_EVENT_TYPE_CALL_STOP, KSRTC_EVENT_TYPE_NETWORK_NOT_GOOD,
      KSRTC_EVENT_TYPE_ACTIVE_SPEAKER_CHANGED, KSRTC_EVENT_TYPE_PARTICIPANT_UPDATE,
      KSRTC_EVENT_TYPE_JOIN_ROOM_SIGNAL_INVALID, KSRTC_EVENT_TYPE_FATAL_ERROR, KSRTC_EVENT_TYPE_PARTICIPANT_ADD,
      KSRTC_EVENT_TYPE_PARTICIPANT_REMOVE, KSRTC_EVENT_TYPE_MUTE_MIC_BY_OTHER, KSRTC_EVENT_TYPE_UNMUTE_MIC_BY_OTHER,
      KSRTC_EVENT_TYPE_HOWLING_DETECTED, KSRTC_EVENT_TYPE_DISCONNECTED})
  public @interface RTC_KIT_EVENT_TYPE {
  }

  /**
   * Codes handed to KSRtcEventListener; callObserver translates engine notify codes into these,
   * and leaves 0 for codes it does not map, which sends no event.
   */
  public static final int KSRTC_EVENT_TYPE_CALL_START = 1000;
  public static final int KSRTC_EVENT_TYPE_CALL_STOP = 1001;
  public static final int KSRTC_EVENT_TYPE_NETWORK_NOT_GOOD = 1002;
  public static final int KSRTC_EVENT_TYPE_ACTIVE_SPEAKER_CHANGED = 1003;
  public static final int KSRTC_EVENT_TYPE_PARTICIPANT_UPDATE = 1004;
  public static final int KSRTC_EVENT_TYPE_JOIN_ROOM_SIGNAL_INVALID = 1005;
  public static final int KSRTC_EVENT_TYPE_FATAL_ERROR = 1006;
  public static final int KSRTC_EVENT_TYPE_PARTICIPANT_ADD = 1007;
  public static final int KSRTC_EVENT_TYPE_PARTICIPANT_REMOVE = 1008;
  public static final int KSRTC_EVENT_TYPE_MUTE_MIC_BY_OTHER = 1009;
  public static final int KSRTC_EVENT_TYPE_UNMUTE_MIC_BY_OTHER = 1010;
  public static final int KSRTC_EVENT_TYPE_HOWLING_DETECTED = 1011;
  public static final int KSRTC_EVENT_TYPE_DISCONNECTED = 1012;

  /**
   * Event names under which reportQos logs summary and realtime QoS through KSRtcLogReporter.
   */
  public static final String KSRtcQosActionSummary = "VP_ARYA_FINISHED";
  public static final String KSRtcQosActionRealTime = "VP_ARYA_SLICE_QOS";
  /**
   * Read under lock when callObserver dispatches events; cleared by destroy.
   */
  private KSRtcEventListener eventListener;

  /**
   * Volatile because engine frame callbacks read it; those readers copy it to a local first so the
   * null check and the call use the same listener even if it is reset meanwhile.
   */
  private volatile KSRtcMediaDataListener mediaDataListener;
  private KSRtcVideoPublishParamChangedListener videoPublishParamListener;
  private KSRtcBroadcastDataListener broadcastDataListener;

  /**
   * Invoked from updateMuteStatus while lock is held; cleared by destroy.
   */
  private KSRtcMuteStatusChangeListener muteStatusListener;

  // SDK config parameters filled by the client side
  public static class KitConfigParam {

    public String bizName;
    public String appName;
    public String appVersion;
    public String appId;
    public String appUserId;
    public String provision;
    public String deviceId;
    /**
     * When false, provision is taken as given and no signal handler is created, so arya.init
     * receives a null signal delegate.
     */
    public boolean needRequestProvision;  // means if we need to request the provision for ourselves
    public int rtcMediaMode;
    public int rtcLogLevel;
    public boolean requestAllVideo;
    public boolean useDebugEnv;
    public @KSRTC_BIZ_MODE
    int bizMode;
    /**
     * Applied only together with a non-empty dumpPath; otherwise neither value reaches the engine
     * config.
     */
    public int dumpFlag;
    public String dumpPath;

    /**
     * Defaults: both audio and video, debug logging, the kit fetches its own provision, all videos
     * requested, no debug environment, video party mode.
     */
    public KitConfigParam() {
      rtcMediaMode = KSRTC_MEDIA_MODE_ALL;
      rtcLogLevel = KSRTC_LOG_DEBUG;
      needRequestProvision = true;
      requestAllVideo = true;
      useDebugEnv = false;
      bizMode = KSRTC_BIZ_MODE_VIDEO_PARTY;
    }

    /**
     * Logged by initArya; it leaves out provision, appVersion, rtcMediaMode, rtcLogLevel, bizMode
     * and the dump settings.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("[bizName]: ").append(bizName)
          .append(" [appName]: ").append(appName)
          .append(" [appId]: ").append(appId)
          .append(" [appUserId]: ").append(appUserId)
          .append(" [deviceId]: ").append(deviceId)
          .append(" [needRequestProvision]: ").append(needRequestProvision)
          .append(" [requestAllVideo]: ").append(requestAllVideo)
          .append(" [useDebugEnv]: ").append(useDebugEnv);
      return sb.toString();
    }
  }

  /**
   * Kit-side mirror of Arya.ParticipantMediaInfo: getParticipantsMediaInfo builds these from
   * engine data and requestParticipantsMediaData converts them back field for field.
   */
  public static class ParticipantMediaInfo {
    public String targetUserId;
    public int requestVideoSourceType;
    public int transportSessionId;

    public ParticipantMediaInfo(String targetUserId, int requestVideoSourceType, int transportSessionId) {
      this.targetUserId = targetUserId;
      this.requestVideoSourceType = requestVideoSourceType;
      this.transportSessionId = transportSessionId;
    }
  }

  private KitConfigParam configParam;
  private Context context;
  private String provision;
  private String localUserId;
  /**
   * Set as the last step of initArya and cleared by destroy; most public methods return early
   * while it is false.
   */
  private volatile boolean initialized = false;
  /**
   * Set on notify 13 and cleared on notify 14, stop and destroy; setAudioOutputRoute reaches the
   * engine only while it is true.
   */
  private volatile boolean callStarted = false;
  /**
   * Null after destroy; a few methods check this field instead of initialized.
   */
  private Arya arya;
  /**
   * Created only when the kit fetches its own provision; otherwise null.
   */
  private SignalMessageHandlerDelegate signalDelegate;
  /**
   * Guards renderViews, participantsMuteStatus, engine calls from the public methods and event
   * dispatch to the client.
   */
  private Object lock = new Object();
  private List<KSRtcStatsListener> statsListeners;
  /**
   * Keyed by peerId + "_" + sessionId, e.g. peer "u1" with session 2 gives "u1_2";
   * createRenderView, removeRenderView and onVideoDecoded all build the key this way.
   */
  private HashMap<String, KSRtcKitRenderView> renderViews;
  /**
   * Created in initArya and set to null in destroy, which is why the engine callbacks null-check
   * it.
   */
  private volatile KSRtcKitLogger kitLogger;
  private KSRtcLogListener logListener;
  private String logFilePath;

  /**
   * Holds the last mode given to setMuteMicrophone, including the recording values 10 and 11, and
   * is replayed when a call starts.
   */
  private int microphoneMuteMode; // 单人的禁麦和停止录制是一个开关, 1. 禁言 2. 停止录制
  /**
   * Last route given to setAudioOutputRoute; replayed at call start because route changes before
   * the call are only stored.
   */
  private int audioOutputRoute;
  /**
   * Last value given to setMuteAudioOutput, replayed at call start.
   */
  private boolean audioOutputMuted;

  /**
   * Per-participant mute state: the local user is seeded in initArya, syncParticipants rebuilds it
   * from the engine's list, and updateMuteStatus changes only entries already present.
   */
  private Map<String, UserStatus> participantsMuteStatus;

  /**
   * Keeps the local audio and video flags apart from the map so each setter can pass the other
   * flag on unchanged.
   */
  private UserStatus localUserStatus;
  public static class UserStatus {
    public boolean audioMute;
    public boolean videoMute;

    public void reset() {
      audioMute = false;
      videoMute = false;
    }
  }

  /**
   * Returns the internal map itself, not a copy; the kit writes it under lock while this read
   * takes no lock.
   */
  public Map<String, UserStatus> getParticipantsMuteStatus() {
    return participantsMuteStatus;
  }

  /**
   * Field initializers, including the observers and soLoader, run as part of this constructor, so
   * the chained constructors below find them set.
   */
  private KSRtcKit() {
    statsListeners = new CopyOnWriteArrayList<>();
    renderViews = new HashMap<>();
    microphoneMuteMode = KSRTC_MUTE_TYPE_UNMUTE;
    audioOutputRoute = KSRTC_AUDIO_OUTPUT_ROUTE_SPEAKER;
    audioOutputMuted = false;
    participantsMuteStatus = new HashMap<>();
    localUserStatus = new UserStatus();
  }

  /**
   * Same as the four-argument form with no log file, so engine logs are not written to a file.
   */
  private KSRtcKit(Context context, KitConfigParam configParam, KSRtcLogListener logListener) {
    this(context, configParam, logListener, null);
  }

  /**
   * Sets up preferences and the native library loader before create calls initArya, so engine
   * libraries load through RtcKitSoLoader.
   */
  private KSRtcKit(Context context, KitConfigParam configParam, KSRtcLogListener logListener, String logFilePath) {
    this();
    this.context = context;
    this.configParam = configParam;
    this.logListener = logListener;
    this.logFilePath = logFilePath;

    // Init preferences used internally by the kit
    PreferenceUtils.init(context);
    AryaInitConfig.setSoLoader(soLoader);
  }

  /**
   * Releases every render view and clears per-session state back to speaker route, unmuted
   * microphone and unmuted output; it calls kitLogger.reset, so the logger must already exist,
   * which initArya ensures by creating it first.
   */
  private void resetSession() {
    for (KSRtcKitRenderView view : renderViews.values()) {
      view.release();
    }
    renderViews.clear();
    participantsMuteStatus.clear();
    localUserStatus.reset();
    kitLogger.reset();

    microphoneMuteMode = KSRTC_MUTE_TYPE_UNMUTE;
    audioOutputRoute = KSRTC_AUDIO_OUTPUT_ROUTE_SPEAKER;
    audioOutputMuted = false;
  }

  // 1: real-time qos, 2: summary qos
  private void reportQos(int summaryOrRealtime, String qos) {
    // Values other than 1 and 2 are dropped. For 2 the JSON {"qos": qos} is logged under the
    // summary event; for 1 the kit logger's JSON is added as extraQos and the event is logged with
    // the extra flag true.
    if (summaryOrRealtime != 1 &&
        summaryOrRealtime != 2) {
      return;
    }

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("qos", qos);
    if (summaryOrRealtime == 2) {
      KSRtcLogReporter.logEvent(KSRtcQosActionSummary, jsonObject.toString());
    } else {
      jsonObject.addProperty("extraQos", kitLogger.getLogJson());
      KSRtcLogReporter.logEvent(KSRtcQosActionRealTime, jsonObject.toString(), true);
    }
  }

  /**
   * Empty peerId is ignored. The map entry is updated only if present, but the listener hears of
   * the change either way, while lock is held.
   */
  private void updateMuteStatus(String peerId, boolean audioMute, boolean videoMute) {
    if (TextUtils.isEmpty(peerId)) {
      return;
    }

    synchronized (lock) {
      UserStatus status = participantsMuteStatus.get(peerId);
      if (status != null) {
        status.audioMute = audioMute;
        status.videoMute = videoMute;
      }
      if (muteStatusListener != null) {
        muteStatusListener.onMuteStatusChanged(peerId, audioMute, videoMute);
      }
    }
  }

  /**
   * Replays the stored route and mute settings; callObserver sets callStarted before calling this,
   * so setAudioOutputRoute reaches the engine instead of returning early.
   */
  private void applyAudioSettings() {
    setAudioOutputRoute(audioOutputRoute);
    setMuteMicrophone(microphoneMuteMode);
    setMuteAudioOutput(audioOutputMuted);
  }

  /**
   * Throws RuntimeException when context or config is null or when appUserId or appName is empty;
   * the exception passes out of create.
   */
  private void initArya() {
    if (context == null || configParam == null
        || TextUtils.isEmpty(configParam.appUserId) || TextUtils.isEmpty(configParam.appName)) {
      throw new RuntimeException("Input arguments should NOT be null!");
    }

    KSRtcLogUtils.log("rtc config: " + configParam.toString());
    localUserId = configParam.appUserId;
    // The logger has to exist before resetSession, which calls kitLogger.reset.
    kitLogger = new KSRtcKitLogger(logListener);
    resetSession();
    // Seeds the local user after the map was cleared, so local mute changes find an entry to
    // update.
    participantsMuteStatus.put(localUserId, new UserStatus());

    // 采用Arya的日志组件
    AryaManager.LogParam logParam = new AryaManager.LogParam();
    logParam.logLevel = 0;
    // DEBUG maps to 0, WARN to 2 and ERROR to 3; any other rtcLogLevel keeps the default 0 set
    // just above.
    switch(configParam.rtcLogLevel) {
      case KSRTC_LOG_DEBUG:
        logParam.logLevel = 0;
        break;
      case KSRTC_LOG_WARN:
        logParam.logLevel = 2;
        break;
      case KSRTC_LOG_ERROR:
        logParam.logLevel = 3;
        break;
    }

    // Tells the shared fetcher which environment to use before any provision request below.
    ProvisionFetcher.getInstance().setIsDebug(configParam.useDebugEnv);
    // Write Arya logs to a file when a path is given
    if (!TextUtils.isEmpty(logFilePath)) {
      logParam.filePath = logFilePath;
      logParam.isFileEnable = true;
    }

    // Each engine log line goes to the kit logger, when one exists, and to the client's log
    // listener.
    logParam.logCb = new AryaLogObserver() {
      @Override
      public void onLog(String logString) {
        if (kitLogger != null) {
          kitLogger.logAryaLog(logString);
        }

        if (logListener != null) {
          logListener.onLog(logString);
        }
      }
    };

    // Log parameters are set on AryaManager before the engine is created.
    AryaManager.setLogParam(logParam);
    arya = AryaManager.getInstance().createArya(context.getApplicationContext());
    // With needRequestProvision the kit makes its own signal handler, which feeds received signals
    // back through signalListener, and fetches a provision; otherwise the provision comes from the
    // config and signalDelegate stays null.
    if (configParam.needRequestProvision) {
      signalDelegate = new SignalHandler();
      signalDelegate.setSignalListener(signalListener);
      requestAryaProvision();
    } else {
      provision = configParam.provision;
    }

    arya.init(signalDelegate, callObserver, qosObserver);
    Arya.AryaConfig config = new Arya.AryaConfig();
    config.appUserId = configParam.appUserId;
    config.appName = configParam.appName;
    config.appVersion = configParam.appVersion;
    // An empty deviceId is sent as null rather than as an empty string.
    config.deviceId = TextUtils.isEmpty(configParam.deviceId) ? null : configParam.deviceId;
    config.qosEnableFlag = 3;
    config.qosUploadInterval = 2000;
    config.videoEnableCrop = true;
    // Only VIDEO_PARTY sets enableVideoRequest; other modes leave the engine default.
    switch (configParam.bizMode) {
      case KSRTC_BIZ_MODE_VIDEO_PARTY:
        config.enableVideoRequest = true;
        break;
      default:
        break;
    }

    config.requestAllVideos = configParam.requestAllVideo;
    config.rtcMediaMode = configParam.rtcMediaMode;

    // Dump 相关配置
    if (!TextUtils.isEmpty(configParam.dumpPath)) {
      config.dumpEnableFlag = configParam.dumpFlag;
      config.dumpPath = configParam.dumpPath;
    }

    //优先使用供给信息
    if (!TextUtils.isEmpty(provision)) {
      config.aryaConfig = provision;
    }

    // Config, then wall-clock time, then observers; initialized is set only after all of them, so
    // guarded methods stay no-ops until the engine is configured.
    arya.updateConfig(config);
    arya.updateWallClockTime(System.currentTimeMillis());
    // Starts with decoded video only; setRtcMediaDataListener can register again with other flags.
    arya.setMediaFrameObserver(mediaFrameObserver, KSRTC_MEDIA_CALLBACK_VIDEO_DECODED);
    arya.setBroadcastObserver(broadcastObserver);
    initialized = true;
  }

  /**
   * Builds and initializes under the class lock, which serializes it with the other create and
   * getVersion.
   */
  public static KSRtcKit create(@NonNull Context context, @NonNull KitConfigParam configParam,
      @NonNull KSRtcLogListener logListener) {
    synchronized (KSRtcKit.class) {
      KSRtcKit ksRtcKit = new KSRtcKit(context, configParam, logListener);
      ksRtcKit.initArya();
      return ksRtcKit;
    }
  }

  /**
   * Same as the three-argument create, but a non-empty logFilePath also turns on engine log file
   * output in initArya.
   */
  public static KSRtcKit create(@NonNull Context context, @NonNull KitConfigParam configParam,
      @NonNull KSRtcLogListener logListener, @Nullable String logFilePath) {
    synchronized (KSRtcKit.class) {
      KSRtcKit ksRtcKit = new KSRtcKit(context, configParam, logListener, logFilePath);
      ksRtcKit.initArya();
      return ksRtcKit;
    }
  }

  /**
   * Passes signaling bytes received by the kit's own handler to the engine, and drops them once
   * arya is null; errors reported here are dropped.
   */
  private SignalMessageHandlerDelegate.SignalListener signalListener = new SignalMessageHandlerDelegate.SignalListener() {
    @Override
    public void onReceiveSignal(String peerId, String groupId, byte[] signal) {
      if (arya != null) {
        arya.postReceivedSignalingMessage(signal);
      }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }
  };

  /**
   * Uses a provision the fetcher already holds; only when that is empty does it request one with
   * the config and read it again, which can still leave it empty.
   */
  private void requestAryaProvision() {
    provision = ProvisionFetcher.getInstance().getProvision();
    KSRtcLogUtils.log("requestAryaProvision: " + provision);
    if (!TextUtils.isEmpty(provision)) {
      return;
    }

    ProvisionFetcher.getInstance().requestProvision(configParam);
    provision = ProvisionFetcher.getInstance().getProvision();
  }

  // Keeps the mute status map in step with the current participants list
  private void syncParticipants() {
    // Rebuilds the map from the engine list: listed participants keep their status objects, new
    // ones get defaults and anyone not listed is dropped. A null list, as before init, leaves it
    // unchanged. getParticipantsList takes lock again here, which works because Java monitors are
    // reentrant.
    synchronized (lock) {
      String[] participants = getParticipantsList();
      if (participants == null) {
        return;
      }

      // Filling a new map and then replacing the contents keeps the same map object, which
      // getParticipantsMuteStatus hands out.
      Map<String, UserStatus> statusMap = new HashMap<>();
      for (String participant : participants) {
        UserStatus status = participantsMuteStatus.get(participant);
        if (status != null) {
          statusMap.put(participant, status);
        } else {
          statusMap.put(participant, new UserStatus());
        }
      }
      participantsMuteStatus.clear();
      participantsMuteStatus.putAll(statusMap);
    }
  }

  /**
   * Translates engine notify codes into kit event codes; for example notify 20 first resyncs the
   * mute map and then calls onEvent(peer, 1004), while an unmatched code leaves statusChanged at 0
   * and sends nothing.
   */
  private AryaCallObserver callObserver = new AryaCallObserver() {
    @Override
    public void onNotify(String peer, int notify) {
      int statusChanged = 0;
      switch (notify) {
        // callStarted is set before applyAudioSettings so the stored output route is pushed to the
        // engine.
        case 13:
          statusChanged = KSRTC_EVENT_TYPE_CALL_START;
          callStarted = true;
          applyAudioSettings();

          if (kitLogger != null) {
            kitLogger.logCallStartTime();
          }
          break;
        case 5:
          statusChanged = KSRTC_EVENT_TYPE_NETWORK_NOT_GOOD;
          break;
        case 14:
          statusChanged = KSRTC_EVENT_TYPE_CALL_STOP;
          // With callStarted cleared, later route changes are only stored until the next call
          // start.
          callStarted = false;
          break;
        case 19:
          statusChanged = KSRTC_EVENT_TYPE_JOIN_ROOM_SIGNAL_INVALID;
          break;
        case 20:
          statusChanged = KSRTC_EVENT_TYPE_PARTICIPANT_UPDATE;
          syncParticipants(); // 内存同步
          break;
        case 9:
          statusChanged = KSRTC_EVENT_TYPE_ACTIVE_SPEAKER_CHANGED;
          break;
        case 23:
          statusChanged = KSRTC_EVENT_TYPE_FATAL_ERROR;
          break;
        case 30:
          statusChanged = KSRTC_EVENT_TYPE_PARTICIPANT_ADD;
          break;
        case 31:
          statusChanged = KSRTC_EVENT_TYPE_PARTICIPANT_REMOVE;
          break;

        // 禁麦由其他用户引发的...
        case 33:
          statusChanged = KSRTC_EVENT_TYPE_MUTE_MIC_BY_OTHER;
          break;

        // 解禁麦由其他用户引发的...
        case 34:
          statusChanged = KSRTC_EVENT_TYPE_UNMUTE_MIC_BY_OTHER;
          break;

        case 35:
          statusChanged = KSRTC_EVENT_TYPE_HOWLING_DETECTED;
          break;

        case 17:
          statusChanged = KSRTC_EVENT_TYPE_DISCONNECTED;
          break;
      }

      // The client's event listener runs while lock is held.
      synchronized (lock) {
        // 通知客户
        if (statusChanged > 0 && eventListener != null) {
          eventListener.onEvent(peer, statusChanged);
        }
      }
    }

    @Override
    public void onMediaServerInfo(String mediaServerIP, String region, int rtt, boolean islocal) {
    }

    // 视频发送参数更新的回调
    @Override
    public void onVideoSendParamChanged(int width, int height, int fps, boolean startEncoderFlag) {
      if (videoPublishParamListener != null) {
        videoPublishParamListener.onVideoParamChanged(width, height, fps);
      }
    }
  };

  /**
   * Only realtime reports (1) are parsed, and only when a stats listener is registered; both kinds
   * are then logged by reportQos. The copy-on-write list lets listeners be added or removed during
   * this loop without a ConcurrentModificationException.
   */
  private AryaQosObserver qosObserver = new AryaQosObserver() {
    @Override
    public void onQosEventUpdated(int summaryOrRealtime, String qos) {
      // 客户可以根据需要自行解析
      if (summaryOrRealtime == 1 && statsListeners.size() > 0) {
        KSRtcQosInfo qosInfo = new KSRtcQosInfo();
        qosInfo.parse(qos);
        for (KSRtcStatsListener statsListener : statsListeners) {
          statsListener.onStatsInfo(qosInfo);
        }
      }

      reportQos(summaryOrRealtime, qos);
    }
  };

  private MediaFrameObserver mediaFrameObserver = new MediaFrameObserver() {
    @Override
    public void onAudioPreDecode(String peerId, ByteBuffer buffer) {

    }

    @Override
    public void onAudioDecoded(String peerId, ByteBuffer buffer, int sampleRate, int channels) {

    }

    // 向外提供本地混音数据
    @Override
    public void onAudioPreEncode(String userId, ByteBuffer buffer, int sampleRate, int channels) {
      // Reading the volatile field once keeps the check and the call on the same listener.
      KSRtcMediaDataListener listener = mediaDataListener;
      if (listener != null) {
        listener.onLocalMixedAudio(userId, buffer, sampleRate, channels);
      }
    }

    @Override
    public void onAudioEncoded(String userId, ByteBuffer buffer) {

    }

    @Override
    public void onVideoPreDecode(String peerId, ByteBuffer buffer) {
    }

    // A decoded frame goes to the render view under peerId_sessionId when one exists, and to the
    // media data listener wrapped in a VideoFrame; the render view gets rotation 0 while the
    // listener's frame keeps rotateAngle.
    @Override
    public void onVideoDecoded(String peerId, int videoSourceType, int sessionId, ByteBuffer frame, int width,
        int height, int rotateAngle, int colorSpace, int timestamp) {
      if (kitLogger != null) {
        kitLogger.logFirstDecodedVideoFrameArrived();
      }

      String key = peerId + "_" + sessionId;
      synchronized (lock) {
        KSRtcKitRenderView renderView = renderViews.get(key);
        if (renderView != null) {
          boolean success = renderView.inputRemoteMedia(frame, width, height, 0,
              videoSourceType, colorSpace);
          if (success && kitLogger != null) {
            kitLogger.logFirstVideoFrameRendered();
          }
        }
      }

      KSRtcMediaDataListener listener = mediaDataListener;
      if (listener != null) {
        VideoFrame videoFrame = new VideoFrame(frame, width, height, rotateAngle, colorSpace);
        listener.onVideoDecoded(videoFrame, peerId, videoSourceType, sessionId);
        if (kitLogger != null) {
          kitLogger.logFirstVideoFrameRendered();
        }
      }
    }

    @Override
    public void onVideoPreEncodeTexture(String userId, int textureId, int textureType, float[] transformMatrix,
        int width, int height) {

    }

    @Override
    public void onVideoPreEncodeByteBuffer(String userId, ByteBuffer buffer, int width, int height, int format) {

    }

    @Override
    public void onVideoEncoded(String userId, ByteBuffer buffer) {
    }
  };

  /**
   * Pass-through data goes to the broadcast listener, and peer mute updates go to
   * updateMuteStatus.
   */
  private BroadcastObserver broadcastObserver = new BroadcastObserver() {
    @Override
    public void onPassThroughDataReceived(byte[] data) {
      if (broadcastDataListener != null) {
        broadcastDataListener.onDataReceived(data);
      }
    }

    @Override
    public void onPeerMuteStatusUpdated(String peerId, boolean audioMuted, boolean videoMuted) {
      updateMuteStatus(peerId, audioMuted, videoMuted);
    }
  };

  /**
   * Handed to AryaInitConfig by the constructor so the engine's native libraries load through
   * RtcKitSoLoader.
   */
  AryaInitConfig.AryaSoLoader soLoader = new AryaInitConfig.AryaSoLoader() {
    @Override
    public void loadLibrary(String libName) {
      RtcKitSoLoader.loadLibrary(libName);
    }
  };

  /**
   * 获取当前SDK版本号
   *
   * @return SDK版本号
   */
  static public String getVersion() {
    // Joins the engine's version string with the kit's own suffix, under the class lock.
    synchronized (KSRtcKit.class) {
      return AryaManager.getInstance().getAryaVersion() + "~ 1.4.1";
    }
  }

  /**
   * The list is copy-on-write, so adding needs no lock and may happen before init.
   */
  public void addRtcStatsListener(KSRtcStatsListener statsListener) {
    this.statsListeners.add(statsListener);
  }

  /**
   * Sends the bytes to the other participants; dropped before init and after destroy.
   */
  public void broadcastDataInLiveStream(byte[] buffer) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.broadcastToOtherParticipants(buffer);
    }
  }

  public void clearAudioEffectCache() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.cleanSoundEffectCache();
    }
  }

  /**
   * Uses session 0 and option 0.
   */
  @Deprecated
  public KSRtcKitRenderView createRenderView(Context context, String peerId) {
    return createRenderView(context, peerId, 0);
  }

  /**
   * Uses session 0, so the view is stored under peerId_0.
   */
  public KSRtcKitRenderView createRenderView(Context context, String peerId, int option) {
    return createRenderView(context, peerId, 0, option);
  }

  /**
   * Returns the existing view for peerId_sessionId when there is one, so a later call with another
   * option keeps the first view; it does not check initialized, so views can be made before a
   * call.
   */
  public KSRtcKitRenderView createRenderView(Context context, String peerId, int sessionId,
      int option) {
    synchronized (lock) {
      String key = peerId + "_" + sessionId;

      KSRtcKitRenderView renderView = null;
      if (!renderViews.containsKey(key)) {
        renderView = new KSRtcKitRenderView(context, option);
        renderViews.put(key, renderView);
      } else {
        renderView = renderViews.get(key);
      }

      return renderView;
    }
  }

  /**
   * Tears down in order: clears session state, stops the call, clears QoS utility state, installs
   * log params with a null callback so engine logs stop reaching this kit, destroys the engine and
   * resets the shared provision fetcher. Afterwards initialized is false and context is null, so
   * guarded methods return early and nothing here runs initArya again.
   */
  public void destroy() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      resetSession();
      arya.stopVoicePartyByForce();
      KSRtcKitQosUtil.clear();
      AryaManager.LogParam logParam = new AryaManager.LogParam();
      logParam.logCb = null;
      AryaManager.setLogParam(logParam);
      AryaManager.getInstance().destroyArya(arya);
      ProvisionFetcher.getInstance().reset();
      kitLogger.release();
      kitLogger = null;
      arya = null;
      // A signal handler exists only when the kit fetched its own provision.
      if (signalDelegate != null) {
        signalDelegate.destroy();
        signalDelegate = null;
      }

      initialized = false;
      callStarted = false;
      context = null;

      statsListeners.clear();
      eventListener = null;
      logListener = null;
      muteStatusListener = null;
      mediaDataListener = null;
    }
  }

  /**
   * Returns an empty array before init, unlike getParticipantsList, which returns null.
   */
  public String[] getActiveSpeakers() {
    synchronized (lock) {
      if (!initialized) {
        return new String[0];
      }

      return arya.getActiveSpeakers();
    }
  }

  /**
   * Returns null before init; syncParticipants relies on that to leave the map unchanged.
   */
  public String[] getParticipantsList() {
    synchronized (lock) {
      if (!initialized) {
        return null;
      }

      return arya.getParticipantsList();
    }
  }

  /**
   * Returns an empty list before init or when the engine has no entries for streamUrl, otherwise
   * one kit entry per engine entry.
   */
  public List<ParticipantMediaInfo> getParticipantsMediaInfo(String streamUrl) {
    List<ParticipantMediaInfo> mediaInfo = new ArrayList<>();
    synchronized (lock) {
      if (!initialized) {
        return mediaInfo;
      }

      Arya.ParticipantMediaInfo[] infos = arya.getParticipantMediaInfo(streamUrl);
      if (infos == null || infos.length == 0) {
        return mediaInfo;
      }

      for (Arya.ParticipantMediaInfo info : infos) {
        ParticipantMediaInfo mediaInfo1 = new ParticipantMediaInfo(info.userId,
            info.videoSourceType, info.sessionId);
        mediaInfo.add(mediaInfo1);
      }

      return mediaInfo;
    }
  }

  /**
   * Returns 0 before init.
   */
  public int getVoiceEnergy(String peerId) {
    synchronized (lock) {
      if (!initialized) {
        return 0;
      }

      return arya.getVoiceEnergy(peerId);
    }
  }

  /**
   * True only when the engine returns 0; false before init.
   */
  public boolean inputRawVideo(@KSRTC_KIT_VIDEO_FORMAT int videoFormat, ByteBuffer buffer, int width, int height,
      long timestamp, int rotateAngle, @KSRTC_KIT_COLOR_SPACE int colorSpace) {
    synchronized (lock) {
      if (!initialized) {
        return false;
      }

      Arya.VideoFrameAttribute attribute = new Arya.VideoFrameAttribute(videoFormat, width, height, timestamp,
          rotateAngle, colorSpace, "");
      int ret = arya.inputRawVideo(buffer, attribute);
      return ret == 0;
    }
  }

  // 禁止采集音视频数据
  public void pause() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.pause();
    }
  }

  public void pauseAudioMixing() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.pauseBgm();
    }
  }

  /**
   * The effect observer ignores every callback, so effect progress and errors are not reported.
   */
  public void playAudioEffect(String filePath) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.playSoundEffect(filePath, new BgmObserver() {
        @Override
        public void onStart(String effectPath) {
        }

        @Override
        public void onProgressed(String effectPath, float progress, float total) {
        }

        @Override
        public void onCompleted(String effectPath) {
        }

        @Override
        public void onError(String effectPath, BgmObserver.BgmErrorType bgmErrorType) {
        }
      });
    }
  }

  /**
   * Starts a call from the given signaling bytes with pushOrigin set; it checks arya instead of
   * initialized, so it is ignored only once arya is null.
   */
  public void postReceivedSignalingMessage(byte[] data) {
    synchronized (lock) {
      if (arya == null) {
        return;
      }

      Arya.LiveStreamParam param = new Arya.LiveStreamParam();
      param.pushOrigin = true;
      arya.startCall(data, param);
    }
  }

  /**
   * Releases and removes the view under peerId_sessionId; false when there is none.
   */
  public boolean removeRenderView(String peerId, int sessionId) {
    synchronized (lock) {
      String key = peerId + "_" + sessionId;
      boolean ret = false;
      if (renderViews.containsKey(key)) {
        KSRtcKitRenderView renderView = renderViews.remove(key);
        renderView.release();
        ret = true;
      }

      return ret;
    }
  }

  /**
   * Copy-on-write removal; takes no lock.
   */
  public void removeRtcStatsListener(KSRtcStatsListener statsListener) {
    this.statsListeners.remove(statsListener);
  }

  /**
   * Converts each kit entry to the engine type and requests video with the given mode; ignored
   * before init.
   */
  public void requestParticipantsMediaData(String url,
      List<ParticipantMediaInfo> mediaInfo,
      @KSRTC_REQ_MODE int mode) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      ArrayList<Arya.ParticipantMediaInfo> infos = new ArrayList<>();
      for (ParticipantMediaInfo mediaInfo1 : mediaInfo) {
        Arya.ParticipantMediaInfo info = new Arya.ParticipantMediaInfo(mediaInfo1.targetUserId,
            mediaInfo1.requestVideoSourceType, mediaInfo1.transportSessionId);
        infos.add(info);
      }

      arya.requestVideoForParticipants(url, infos, mode);
    }
  }

  public void resume() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.resume();
    }
  }

  public void resumeAudioMixing() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.resumeBgm();
    }
  }

  public void setAudioEffectVolume(float volume) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.setSoundEffectVolume(volume);
    }
  }

  public void setAudioInputVolume(float volume) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.setAudioInputVolume(volume);
    }
  }

  public void setAudioMixingPosition(int pos) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.seekBgm(pos);
    }
  }

  public void setAudioMixingRemoteVolume(float volume) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.setRemoteBgmVolume(volume);
    }
  }

  public void setAudioMixingVolume(float volume) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.setBgmVolume(volume);
    }
  }

  /**
   * The route is stored even before a call starts and applied by applyAudioSettings at call start;
   * an unlisted value is stored as given while speakerOn stays true. Before init nothing is
   * stored.
   */
  public void setAudioOutputRoute(@KSRTC_KIT_AUDIO_OUTPUT_ROUTE int route) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      boolean speakerOn = true;
      switch (route) {
        case KSRTC_AUDIO_OUTPUT_ROUTE_SPEAKER:
          speakerOn = true;
          break;
        case KSRTC_AUDIO_OUTPUT_ROUTE_PHONE:
          speakerOn = false;
          break;
      }

      audioOutputRoute = route;
      if (!callStarted) {
        return;
      }

      arya.setSpeakerOn(speakerOn);
    }
  }

  public void setAudioOutputVolume(float volume) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.setSpeakerVolume(volume);
    }
  }

  public void setHowlingSuppressionMode(@KSRTC_HOWLING_SUPPRESSION_MODE int mode) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.setHowlingSuppressionMode(mode);
    }
  }

  /**
   * Unlike the route, output mute is pushed at once whether or not a call is running, and stored
   * for replay at call start.
   */
  public void setMuteAudioOutput(boolean mute) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      audioOutputMuted = mute;
      arya.setMuteSpeaker(mute);
    }
  }

  /**
   * Values 10 and 11 toggle engine recording instead of muting and report the local user as audio
   * muted or not, with video false; 0 and 1 go to arya.setMuteMicrophone and keep the local video
   * flag. Any other value is passed to the engine and stored without a status update.
   */
  public void setMuteMicrophone(@KSRTC_KIT_MUTE_TYPE int muteMode) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      microphoneMuteMode = muteMode;
      if (muteMode == KSRTC_MUTE_TYPE_PAUSE_RECORDING) {
        arya.setEnableRecording(false);
        updateMuteStatus(localUserId, true, false);
        return;
      }

      if (muteMode == KSRTC_MUTE_TYPE_RESUME_RECORDING) {
        arya.setEnableRecording(true);
        updateMuteStatus(localUserId, false, false);
        return;
      }

      arya.setMuteMicrophone(muteMode);
      if (muteMode == KSRTC_MUTE_TYPE_MUTE) {
        localUserStatus.audioMute = true;
        updateMuteStatus(localUserId, true, localUserStatus.videoMute);
      } else if (muteMode == KSRTC_MUTE_TYPE_UNMUTE) {
        localUserStatus.audioMute = false;
        updateMuteStatus(localUserId, false, localUserStatus.videoMute);
      }
    }
  }

  public void setRtcBroadcastDataListener(KSRtcBroadcastDataListener broadcastDataListener) {
    this.broadcastDataListener = broadcastDataListener;
  }

  public void setRtcEventListener(KSRtcEventListener eventListener) {
    this.eventListener = eventListener;
  }

  /**@Deprecated Now, use {@link #setRtcMediaDataListener(KSRtcMediaDataListener mediaDataListener, int flags)} instead
   * 当前支持 KSRTC_MEDIA_CALLBACK_VIDEO_DECODED 解码后的视频帧回调
   * */
  @Deprecated
  public void setRtcMediaDataListener(KSRtcMediaDataListener mediaDataListener) {
    // Keeps the old single-argument form, asking for decoded video frames only.
    this.setRtcMediaDataListener(mediaDataListener, KSRTC_MEDIA_CALLBACK_VIDEO_DECODED);
  }

  /**
   * 提供flags, 视频,音频是否需要通过KSRtcMediaDataListener通知客户。
   * 当前只支持KSRTC_MEDIA_CALLBACK_VIDEO_DECODED和KSRTC_MEDIA_CALLBACK_LOCAL_AUDIO两种flag。
   * \param[in] flags KSRTC_MEDIA_CALLBACK_VIDEO_DECODED KSRTC_MEDIA_CALLBACK_LOCAL_AUDIO可以多选。
   * */
  public void setRtcMediaDataListener(KSRtcMediaDataListener mediaDataListener, int flags) {
    // Flags reach the engine only with a non-null listener and a live engine; passing null keeps
    // the earlier registration, and the frame callbacks then find no listener and skip.
    this.mediaDataListener = mediaDataListener;
    if(mediaDataListener != null && arya != null) {
      arya.setMediaFrameObserver(mediaFrameObserver, flags);
    }
  }

  public void setRtcMuteStatusChangeListener(KSRtcMuteStatusChangeListener muteStatusListener) {
    this.muteStatusListener = muteStatusListener;
  }

  public void setRtcVideoPublishParamChangedListener(KSRtcVideoPublishParamChangedListener videoPublishParamListener) {
    this.videoPublishParamListener = videoPublishParamListener;
  }

  /**
   * 可以指点码率表文件名, 或者输入视频码率表Json内容
   */
  public void setVideoBitrateTable(@Nullable String tableName, String input) {
    // Checks arya instead of initialized, so it works from create until destroy.
    synchronized (lock) {
      if (arya != null) {
        arya.setVideoBitrateTable(tableName, input);
      }
    }
  }

  public void setVideoMaxBitrate(int maxBitrate, String resolution) {
    synchronized (lock) {
      // Ignored when maxBitrate is zero or negative or resolution is empty.
      if (arya == null || maxBitrate <= 0 || TextUtils.isEmpty(resolution)) {
        return;
      }

      arya.setVideoMaxBitrate(maxBitrate, resolution);
    }
  }

  /**
   * Updates the local video flag, toggles engine video sending and reports both local flags, the
   * audio flag as last set.
   */
  public void setVideoTransmissionStatus(boolean enable) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      if (enable) {
        localUserStatus.videoMute = false;
        arya.enableVideoTx(2);
      } else {
        localUserStatus.videoMute = true;
        arya.disableVideoTx(2);
      }

      updateMuteStatus(localUserId, localUserStatus.audioMute, localUserStatus.videoMute);
    }
  }

  /**
   * Plays one file as a one-item list; the engine's error type reaches the listener as its enum
   * ordinal, and a null listener is allowed.
   */
  public void startAudioMixing(String filePath, boolean repeat,
      final KSRtcAudioMixingListener audioMixingListener) {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      ArrayList<String> files = new ArrayList<>();
      files.add(filePath);
      arya.startBgm(files, repeat, 10, new BgmObserver() {
        @Override
        public void onStart(String bgmPath) {
          if (audioMixingListener != null) {
            audioMixingListener.onStart(bgmPath);
          }
        }

        @Override
        public void onProgressed(String bgmPath, float progress, float total) {
          if (audioMixingListener != null) {
            audioMixingListener.onProgressUpdate(bgmPath, progress, total);
          }
        }

        @Override
        public void onCompleted(String bgmPath) {
          if (audioMixingListener != null) {
            audioMixingListener.onCompleted(bgmPath);
          }
        }

        @Override
        public void onError(String bgmPath, BgmObserver.BgmErrorType bgmErrorType) {
          if (audioMixingListener != null) {
            audioMixingListener.onError(bgmPath, bgmErrorType.ordinal());
          }
        }
      });
    }
  }

  /**
   * Every result of the recording call, whatever err holds, reaches the listener's onError; checks
   * arya rather than initialized.
   */
  public void startFileRecording(String path, final KSRtcResultListener listener) {
    synchronized (lock) {
      if (arya == null) {
        return;
      }

      arya.startLiveRecording(path, new AryaResultObserver() {
        @Override
        public void onResult(int err, String errMsg) {
          if (listener != null) {
            listener.onError(err, errMsg);
          }
        }
      });
    }
  }

  /**
   * Ends the current call but keeps the engine, config and listeners, and the instance stays
   * initialized; callStarted is cleared first so route changes made afterwards are only stored.
   */
  public void stop() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      callStarted = false;
      resetSession();
      arya.stopVoicePartyByForce();
      KSRtcKitQosUtil.clear();
    }
  }

  public void stopAllAudioEffect() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.stopAllSoundEffects();
    }
  }

  public void stopAudioMixing() {
    synchronized (lock) {
      if (!initialized) {
        return;
      }

      arya.stopBgm();
    }
  }

  /**
   * Receives the event codes produced by callObserver, called while the kit's lock is held.
   */
  public interface KSRtcEventListener {
    void onEvent(String userId, @RTC_KIT_EVENT_TYPE int code);
  }

  /**
   * Receives realtime QoS parsed into KSRtcQosInfo by qosObserver.
   */
  public interface KSRtcStatsListener {
    void onStatsInfo(KSRtcStats stats);
  }

  /**
   * err is the ordinal of the engine's BGM error type.
   */
  public interface KSRtcAudioMixingListener {
    void onStart(String audioFilePath);

    void onProgressUpdate(String audioFilePath, float progressInSecond, float totalInSecond);

    void onCompleted(String audioFilePath);

    void onError(String audioFilePath, int err);
  }

  /**
   * Receives every engine log line, alongside the kit logger's own copy.
   */
  public interface KSRtcLogListener {
    void onLog(String logString);
  }

  public interface KSRtcVideoPublishParamChangedListener {
    // 发送出去的视频参数发生变化
    void onVideoParamChanged(int width, int height, int fps);
  }

  /**
   * Receives pass-through data from the engine's broadcast observer.
   */
  public interface KSRtcBroadcastDataListener {
    void onDataReceived(byte[] buffer);
  }

  /**
   * Called with the lock held, for remote peer updates and for local mute and video changes.
   */
  public interface KSRtcMuteStatusChangeListener {
    void onMuteStatusChanged(String peerId, boolean audioMuted, boolean videoMuted);
  }

  /**
   * it's a new and complete interface, which can inform both local data and the peer's data.
   */
  public interface KSRtcMediaDataListener{
    /** 解码后的渲染帧 */
    void onVideoDecoded(KSRtcVideoFrame frame, String userId, int videoSourceType, int sessionId);

    /** 本地混音数据 */
    void onLocalMixedAudio(String userId, ByteBuffer buffer, int sampleRate, int channel);
  }

  /**
   * Receives every recording result, not only failures, since startFileRecording calls onError for
   * all of them.
   */
  public interface KSRtcResultListener {
    void onError(int err, String errorMsg);
  }
}
