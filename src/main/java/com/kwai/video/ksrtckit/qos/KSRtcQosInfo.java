/*
 * Turns one QoS JSON report string from the RTC engine into typed holder objects and a formatted
 * debug string. parse keeps the raw text and reads the report type and session id. It then copies
 * the known keys into the basic, perf, video, network and audio holders, and finally asks
 * KSRtcKitQosUtil for the debug text. The holders are created once per instance and filled in
 * place, so the getters return live objects that a later parse call overwrites. A key missing from
 * a report leaves its earlier value in place, so one instance reused across reports can mix values
 * from different reports.
 */
package com.kwai.video.ksrtckit.qos;

import android.os.Build;

import com.kwai.video.ksrtckit.KSRtcAudioStats;
import com.kwai.video.ksrtckit.KSRtcPerfStats;
import com.kwai.video.ksrtckit.KSRtcStats;

import java.util.Iterator;

import org.json.JSONObject;

public class KSRtcQosInfo implements KSRtcStats {
  /**
   * Values stored in mQosType: a realtime report maps to 1 and an rxDetails report to 2. Any other
   * qosType leaves mQosType at its previous value, which is 0 on a fresh instance.
   */
  public static final int QOS_TYPE_REALTIME = 1;
  public static final int QOS_TYPE_RECEIVE_DETAILS = 2;

  private BasicInfo mBasicInfo = new BasicInfo();
  private PerfInfo mPerfInfo = new PerfInfo();
  private AudioStatsInfo mAudioStatsInfo = new AudioStatsInfo();
  private VideoStatsInfo mVideoStatsInfo = new VideoStatsInfo();
  private NetworkStatsInfo mNetworkInfo = new NetworkStatsInfo();

  // 原始qos字符串
  private String mOriginQosStr;
  // 转换后的debug字符串
  private String mFormatQosJson;
  // 当前的qos类型：实时或接收详情
  private int mQosType;
  // 会话id
  private long mSessionId;

  public static class NetworkStatsInfo {
    public String ktpEabr;
    public String ktpArbr;
    public String ktpAsbr;
    // 本次连接持续的时间
    public String ktpConnDurMs;
    public String ktpLossRatePercent;
  }

  public static class VideoStatsInfo {
    public String captureVideoWidth;
    public String captureVideoHeight;
    public String captureVideoFps;

    public String txEncVideoWidth;
    public String txEncVideoHeight;
    public String txEncVideoFps;
    public String txVideoBitrate;
    public String videoEncodeType;

    public String rxVideoDecWidth;
    public String rxVideoDecHeight;
    public String rxVideoDecFps;
    public String rxVideoDecBitrate;
    public String videoDecodeType;
  }

  /**
   * Each KSRtcAudioStats getter returns the matching int field unchanged, and a field stays 0
   * until some report carries its key.
   */
  public static class AudioStatsInfo implements KSRtcAudioStats {
    // 上行音频编码码率
    public int txAudioEncodeBitrate;
    // 上行音频推送码率
    public int txAudioPushBitrate;
    // 下行音频接收码率
    public int rxAudioBitrate;
    // 下行音频丢包率
    public int rxAudioLossRate;

    @Override
    public int rxAudioBitrateKb() {
      return rxAudioBitrate;
    }

    @Override
    public int rxAudioLossRate() {
      return rxAudioLossRate;
    }

    @Override
    public int txAudioEncodeBitrateKb() {
      return txAudioEncodeBitrate;
    }

    @Override
    public int txAudioPushBitrateKb() {
      return txAudioPushBitrate;
    }
  }

  public static class PerfInfo implements KSRtcPerfStats {
    // cpu 占用率
    public int cpuUsage;
    // 内存占用
    public int memory;
    // cpu 核数/最大核数
    public String cpuCoreNum;

    // 各个线程的cpu占用情况
    public String threadCpuUsage;

    @Override
    public int getAppCpuUsage() {
      return cpuUsage;
    }

    @Override
    public long getAppMemSizeKB() {
      // The int field is widened to long with no unit conversion, so the result is whatever the
      // mem key held.
      return memory;
    }
  }

  public static class BasicInfo {
    public String appName;
    public String appVersion;
    public String userId;

    public String phoneModel;
    public String serverMode;

    // 视频流的streamId
    public String streamId;
  }


  // 原始的qos json统计字符串
  public String getOriginQosString() {
    return mOriginQosStr;
  }

  @Override
  public String getQosJson() {
    return mFormatQosJson;
  }

  public BasicInfo getBasisInfo() {
    return mBasicInfo;
  }

  public PerfInfo getPerfInfo() {
    return mPerfInfo;
  }

  public AudioStatsInfo getAudioStatsInfo() {
    return mAudioStatsInfo;
  }

  public VideoStatsInfo getVideoStatsInfo() {
    return mVideoStatsInfo;
  }

  public NetworkStatsInfo getNetworkInfo() {
    return mNetworkInfo;
  }

  @Override
  public KSRtcAudioStats getRtcAudioStats() {
    return mAudioStatsInfo;
  }


  @Override
  public KSRtcPerfStats getRtcPerfStats() {
    return mPerfInfo;
  }

  public long getSessionId() {
    return mSessionId;
  }

  public int getQosType() {
    return mQosType;
  }

  /**
   * mOriginQosStr is set before parsing, so the raw text is kept even when it is not valid JSON.
   * The first try block covers every structured field, and any exception stops it at the failing
   * key, so every field after that key keeps its earlier value.
   */
  public void parse(String jsoninfo) {
    mOriginQosStr = jsoninfo;
    try {
      JSONObject jsonObject = new JSONObject(mOriginQosStr);
      if (jsonObject.has("qosType")) {
        String type = jsonObject.getString("qosType");
        // The session id key depends on the report type: realtime reports carry sessionId, and
        // rxDetails reports carry rxSessionId.
        if ("realtime".equals(type)) {
          mQosType = QOS_TYPE_REALTIME;
          if (jsonObject.has("sessionId")) {
            mSessionId = jsonObject.getLong("sessionId");
          }
        } else if ("rxDetails".equals(type)) {
          mQosType = QOS_TYPE_RECEIVE_DETAILS;
          if (jsonObject.has("rxSessionId")) {
            mSessionId = jsonObject.getLong("rxSessionId");
          }
        }
      }
  
      // 解析基本信息
      if (jsonObject.has("appName")) {
        mBasicInfo.appName = jsonObject.getString("appName");
      }
  
      if (jsonObject.has("appVersion")) {
        mBasicInfo.appVersion = jsonObject.getString("appVersion");
      }
  
      if (jsonObject.has("serverMode")) {
        mBasicInfo.serverMode = jsonObject.getString("serverMode");
      }

      if (jsonObject.has("streamId")) {
        mBasicInfo.streamId = jsonObject.getString("streamId");
      }
  
      if (jsonObject.has("userId")) {
        mBasicInfo.userId = jsonObject.getString("userId");
      }
      // Taken from the device running this code, not from the report, and rewritten on every parse
      // that gets this far.
      mBasicInfo.phoneModel = Build.MODEL;
  
      // 解析性能信息
      if (jsonObject.has("procCpu")) {
        int cpu = jsonObject.getInt("procCpu");
        mPerfInfo.cpuUsage = cpu;
      }
  
      if (jsonObject.has("mem")) {
        int mem = jsonObject.getInt("mem");
        mPerfInfo.memory = mem;
      }
      // A missing core count defaults to 0. A report with cpuCoreNum 4 and cpuCoreMax 8 gives
      // "4/8", and a report with neither key gives "0/0".
      int cpuCoeNum = jsonObject.has("cpuCoreNum")? jsonObject.getInt("cpuCoreNum") : 0;
      int cpuCoreMax = jsonObject.has("cpuCoreMax")? jsonObject.getInt("cpuCoreMax"):0;
  
      mPerfInfo.cpuCoreNum = cpuCoeNum + "/" +cpuCoreMax;
      // Builds one line for each key starting with tidCpuTop, whose value is an object holding
      // tidName and tidCpu. For example, {tidName: render, tidCpu: 12} adds "render: 12%" and a
      // newline. Lines follow the order keys() yields them, and with no such key the result is an
      // empty string. get throws when either inner key is missing, which ends the first try block
      // here.
      StringBuilder threadCpuUsageStr = new StringBuilder();
      Iterator keyIterator = jsonObject.keys();
      while (keyIterator.hasNext()) {
        String key = (String) keyIterator.next();
        if (key.startsWith("tidCpuTop")) {
          JSONObject topObject = jsonObject.getJSONObject(key);
  
          threadCpuUsageStr.append(topObject.get("tidName"));
          threadCpuUsageStr.append(": ");
          threadCpuUsageStr.append(topObject.get("tidCpu"));
          threadCpuUsageStr.append("%");
          threadCpuUsageStr.append("\n");
        }
      }
  
      mPerfInfo.threadCpuUsage = threadCpuUsageStr.toString();
  

      // Video sizes, rates and bitrates are read as ints and stored as decimal strings, so a width
      // of 1280 becomes "1280".
      if (jsonObject.has("vtxCapW")) {
        mVideoStatsInfo.captureVideoWidth =
            String.valueOf(jsonObject.getInt("vtxCapW"));
      }
  
      if (jsonObject.has("vtxCapH")) {
        mVideoStatsInfo.captureVideoHeight =
            String.valueOf(jsonObject.getInt("vtxCapH"));
      }
  
      if (jsonObject.has("vtxCapFps")) {
        mVideoStatsInfo.captureVideoFps =
            String.valueOf(jsonObject.getInt("vtxCapFps"));
      }

      if (jsonObject.has("vtxEncW")) {
        mVideoStatsInfo.txEncVideoWidth =
            String.valueOf(jsonObject.getInt("vtxEncW"));
      }
  
      if (jsonObject.has("vtxEncH")) {
        mVideoStatsInfo.txEncVideoHeight =
            String.valueOf(jsonObject.getInt("vtxEncH"));
      }
  
      if (jsonObject.has("vtxEncFps")) {
        mVideoStatsInfo.txEncVideoFps =
            String.valueOf(jsonObject.getInt("vtxEncFps"));
      }

      if (jsonObject.has("vtxEncKbps")) {
        mVideoStatsInfo.txVideoBitrate =
            String.valueOf(jsonObject.getInt("vtxEncKbps"));
      }
  
      // KSRtcKitQosUtil.getEncType maps the numeric encoder id to the stored text, and the decoder
      // id at vdec goes through getDecType the same way.
      if (jsonObject.has("venc")) {
        mVideoStatsInfo.videoEncodeType =
            KSRtcKitQosUtil.getEncType(jsonObject.getInt("venc"));
      }
  
      if (jsonObject.has("vrxDecW")) {
        mVideoStatsInfo.rxVideoDecWidth =
            String.valueOf(jsonObject.getInt("vrxDecW"));
      }

      if (jsonObject.has("vrxDecH")) {
        mVideoStatsInfo.rxVideoDecHeight =
            String.valueOf(jsonObject.getInt("vrxDecH"));
      }

      if (jsonObject.has("vrxDecW")) {
        mVideoStatsInfo.rxVideoDecWidth =
            String.valueOf(jsonObject.getInt("vrxDecW"));
      }

      if (jsonObject.has("vrxDecFps")) {
        mVideoStatsInfo.rxVideoDecFps =
            String.valueOf(jsonObject.getInt("vrxDecFps"));
      }

      if (jsonObject.has("vrxDecKbps")) {
        mVideoStatsInfo.rxVideoDecBitrate =
            String.valueOf(jsonObject.getInt("vrxDecKbps"));
      }

      if (jsonObject.has("vdec")) {
        mVideoStatsInfo.videoDecodeType =
                KSRtcKitQosUtil.getDecType(jsonObject.getInt("vdec"));
      }


      // 网络状况
      if (jsonObject.has("ktpEabr")) {
        mNetworkInfo.ktpEabr =
            String.valueOf(jsonObject.getInt("ktpEabr"));
      }

      if (jsonObject.has("ktpArbr")) {
        mNetworkInfo.ktpArbr =
            String.valueOf(jsonObject.getInt("ktpArbr"));
      }

      if (jsonObject.has("ktpAsbr")) {
        mNetworkInfo.ktpAsbr =
            String.valueOf(jsonObject.getInt("ktpAsbr"));
      }

      if (jsonObject.has("ktpConnDur")) {
        mNetworkInfo.ktpConnDurMs =
            String.valueOf(jsonObject.getInt("ktpConnDur"));
      }

      if (jsonObject.has("ktpTxPktLostRateThousand")) {
        // The raw value is divided by 10.0 and stored as a decimal string, so a report value of 25
        // is stored as "2.5".
        mNetworkInfo.ktpLossRatePercent =
            String.valueOf(jsonObject.getInt("ktpTxPktLostRateThousand") / 10.0);
      }

      // 解析音频的内容
      if (jsonObject.has("arxRecvKbps")) {
        // Audio values stay ints rather than strings, matching the int fields that the
        // KSRtcAudioStats getters return.
        mAudioStatsInfo.rxAudioBitrate =
            jsonObject.getInt("arxRecvKbps");
      }

      if (jsonObject.has("arxRecvLoss")) {
        mAudioStatsInfo.rxAudioLossRate =
            jsonObject.getInt("arxRecvLoss");
      }

      if (jsonObject.has("atxEncKbps")) {
        mAudioStatsInfo.txAudioEncodeBitrate =
            jsonObject.getInt("atxEncKbps");
      }

      if (jsonObject.has("atxProdKbps")) {
        mAudioStatsInfo.txAudioPushBitrate =
            jsonObject.getInt("atxProdKbps");
      }
    } catch (Exception e) {
      // Exceptions are only printed: parse never throws to its caller, and nothing records that
      // parsing stopped early.
      e.printStackTrace();
    }

    // Runs in its own try so a failure in either step cannot suppress the other. getQosDebugStr
    // works from the raw string, not from the filled holders.
    try {
      // 解析统计数据，转换为字符串
      mFormatQosJson = KSRtcKitQosUtil.getQosDebugStr(mOriginQosStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
