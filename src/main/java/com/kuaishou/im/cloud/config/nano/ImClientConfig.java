/*
 * Defines the protobuf-nano wire messages for fetching client configuration. A request carries the
 * locally held version, and a response carries the newest version plus a ClientConfig, which nests
 * three smaller config messages. Every message follows the same cycle. The constructor calls
 * clear() to reset fields to proto3-style defaults and mark the cached size stale. mergeFrom()
 * reads tagged fields until tag 0, and computeSerializedSize() and writeTo() emit only fields that
 * differ from their defaults. Nested messages are read into lazily created child objects and
 * written with a length prefix taken from the child's own size, so a parent's bytes depend on each
 * child's methods.
 */
package com.kuaishou.im.cloud.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Groups the messages as nested classes; the interface declares no members of its own.
 */
public interface ImClientConfig {
  /**
   * Request with one unsigned varint field (field 1) for the client's current config version;
   * because 0 is never put on the wire, a request with version 0 encodes to zero bytes, the same
   * as an empty one.
   */
  final class ClientConfigGetRequest extends MessageNano {
    /**
     * Shared zero-length array built once by emptyArray(); volatile so the double-checked lock
     * below publishes it safely to other threads.
     */
    private static volatile ClientConfigGetRequest[] _emptyArray;
    /**
     * 当前本地配置版本。
     */
    public int version;

    /**
     * Construction goes through clear() so every field starts at its default and cachedSize is -1.
     */
    public ClientConfigGetRequest() {
      clear();
    }

    /**
     * Double-checked locking: the unlocked null test keeps the common path lock-free, and the
     * second test under InternalNano.LAZY_INIT_LOCK stops two threads from each allocating an
     * array, so every caller gets the same instance.
     */
    public static ClientConfigGetRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientConfigGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Reads from an existing coded stream into a fresh message; reading stops at tag 0 (end of
     * input) or at an end-group tag.
     */
    public static ClientConfigGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ClientConfigGetRequest().mergeFrom(input);
    }

    /**
     * Parses a whole byte array; malformed bytes surface as InvalidProtocolBufferNanoException
     * rather than a plain IOException.
     */
    public static ClientConfigGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientConfigGetRequest(), data);
    }

    /**
     * Resets fields to defaults and sets cachedSize to -1 so the next size query recomputes
     * instead of reusing a stale value; returns this to allow chaining.
     */
    public ClientConfigGetRequest clear() {
      version = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base size and adds one term per non-default field; writeTo must skip
      // exactly the same fields, or a parent's length prefix will disagree with the bytes written.
      int size = super.computeSerializedSize();
      if (version != 0) {
        // computeUInt32Size treats the int as unsigned: version 1 costs 1 tag byte plus 1 value
        // byte, 2 in total, while a negative int such as -1 needs a 5-byte varint, 6 in total.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, version);
      }
      return size;
    }

    @Override
    public ClientConfigGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left 3 bits, OR the wire type; 8 is (1<<3)|0, field 1
        // as a varint.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at end of input, which ends parsing normally.
          case 0:
            return this;
          case 8: {
            // If the field appears more than once, each read overwrites the last, so the final
            // value wins.
            version = input.readUInt32();
            break;
          }
          default: {
            // Unknown tags are skipped so senders with extra fields still parse; parseUnknownField
            // returns false only for an end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Skipped when 0, matching the size computation so the byte count and the output agree.
      if (version != 0) {
        output.writeUInt32(1, version);
      }
      super.writeTo(output);
    }
  }

  /**
   * 网络质量检测相关配置。
   */
  final class NetworkQualityDetectionConfig extends MessageNano {
    /**
     * Same lazily built shared empty array as in the request message.
     */
    private static volatile NetworkQualityDetectionConfig[] _emptyArray;
    /**
     * 主动探测域名
     */
    public String detectionDomain;
    /**
     * 主动探测间隔（秒）
     */
    public int detectionIntervalSec;

    public NetworkQualityDetectionConfig() {
      clear();
    }

    public static NetworkQualityDetectionConfig[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkQualityDetectionConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public static NetworkQualityDetectionConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new NetworkQualityDetectionConfig().mergeFrom(input);
    }

    public static NetworkQualityDetectionConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NetworkQualityDetectionConfig(), data);
    }

    public NetworkQualityDetectionConfig clear() {
      // Strings default to the empty string, not null; callers must not assign null here, because
      // computeSerializedSize and writeTo call equals on the field.
      detectionDomain = "";
      detectionIntervalSec = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!detectionDomain.equals("")) {
        // A string costs a tag byte, a length varint and its UTF-8 bytes; for example, a
        // 15-character ASCII domain costs 1 + 1 + 15 = 17 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(1, detectionDomain);
      }
      if (detectionIntervalSec != 0) {
        // An int32 is sign-extended on the wire: 30 costs 1 + 1 = 2 bytes, but -1 becomes a
        // 10-byte varint, 11 in total.
        size += CodedOutputByteBufferNano.computeInt32Size(2, detectionIntervalSec);
      }
      return size;
    }

    @Override
    public NetworkQualityDetectionConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 10 is (1<<3)|2, field 1 length-delimited; 16 below is (2<<3)|0, field 2 as a varint.
          case 10: {
            detectionDomain = input.readString();
            break;
          }
          case 16: {
            detectionIntervalSec = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!detectionDomain.equals("")) {
        output.writeString(1, detectionDomain);
      }
      if (detectionIntervalSec != 0) {
        output.writeInt32(2, detectionIntervalSec);
      }
      super.writeTo(output);
    }
  }

  /**
   * 统计信息相关配置。
   */
  final class ClientStatisticalDataConfig extends MessageNano {
    /**
     * Same lazily built shared empty array as in the other messages.
     */
    private static volatile ClientStatisticalDataConfig[] _emptyArray;
    /**
     * 指令数据上报采样率
     */
    public double cmdDataReportSampleRate;
    /**
     * 网络流量消耗上报采样率
     */
    public double networkFlowCostReportSampleRate;

    public ClientStatisticalDataConfig() {
      clear();
    }

    public static ClientStatisticalDataConfig[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientStatisticalDataConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public static ClientStatisticalDataConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ClientStatisticalDataConfig().mergeFrom(input);
    }

    public static ClientStatisticalDataConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientStatisticalDataConfig(), data);
    }

    public ClientStatisticalDataConfig clear() {
      // 0D is the default; the writers compare raw bits, so only positive zero counts as absent.
      cmdDataReportSampleRate = 0D;
      networkFlowCostReportSampleRate = 0D;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The bit comparison, rather than ==, means -0.0 is sent: its bit pattern differs from 0.0
      // even though -0.0 == 0.0 is true. Each double that is sent costs 1 tag byte + 8 fixed bytes
      // = 9.
      if (Double.doubleToLongBits(cmdDataReportSampleRate)
              != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(1, cmdDataReportSampleRate);
      }
      if (Double.doubleToLongBits(networkFlowCostReportSampleRate)
              != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(2, networkFlowCostReportSampleRate);
      }
      return size;
    }

    @Override
    public ClientStatisticalDataConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 9 is (1<<3)|1, field 1 with wire type 1 (fixed 64-bit); 17 below is (2<<3)|1 for field
          // 2.
          case 9: {
            cmdDataReportSampleRate = input.readDouble();
            break;
          }
          case 17: {
            networkFlowCostReportSampleRate = input.readDouble();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Same bit test as the size computation, so -0.0 is written too and size and output stay in
      // step.
      if (Double.doubleToLongBits(cmdDataReportSampleRate)
              != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, cmdDataReportSampleRate);
      }
      if (Double.doubleToLongBits(networkFlowCostReportSampleRate)
              != Double.doubleToLongBits(0D)) {
        output.writeDouble(2, networkFlowCostReportSampleRate);
      }
      super.writeTo(output);
    }
  }

  /**
   * 子业务聚合相关配置。
   */
  final class SubBizAggregationConfig extends MessageNano {
    /**
     * Same lazily built shared empty array as in the other messages.
     */
    private static volatile SubBizAggregationConfig[] _emptyArray;
    /**
     * 是否需要聚合
     */
    public boolean needAggregate;
    /**
     * 主子业务
     */
    public String masterSubBiz;
    /**
     * 聚合分组
     */
    public int categoryId;

    public SubBizAggregationConfig() {
      clear();
    }

    public static SubBizAggregationConfig[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SubBizAggregationConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public static SubBizAggregationConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SubBizAggregationConfig().mergeFrom(input);
    }

    public static SubBizAggregationConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SubBizAggregationConfig(), data);
    }

    public SubBizAggregationConfig clear() {
      needAggregate = false;
      masterSubBiz = "";
      categoryId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Only true is written; a bool costs 1 tag byte + 1 value byte = 2.
      if (needAggregate != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, needAggregate);
      }
      if (!masterSubBiz.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, masterSubBiz);
      }
      if (categoryId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, categoryId);
      }
      return size;
    }

    @Override
    public SubBizAggregationConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is field 1 as a varint (bool); 18 below is (2<<3)|2, the string; 24 is (3<<3)|0, the
          // int32.
          case 8: {
            needAggregate = input.readBool();
            break;
          }
          case 18: {
            masterSubBiz = input.readString();
            break;
          }
          case 24: {
            categoryId = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields are written in field-number order, matching computeSerializedSize.
      if (needAggregate != false) {
        output.writeBool(1, needAggregate);
      }
      if (!masterSubBiz.equals("")) {
        output.writeString(2, masterSubBiz);
      }
      if (categoryId != 0) {
        output.writeInt32(3, categoryId);
      }
      super.writeTo(output);
    }
  }

  /**
   * Response with the newest config version (unsigned varint, field 1) and the config itself as an
   * embedded message (field 2). After parsing, clientConfig stays null unless field 2 was present.
   */
  final class ClientConfigGetResponse extends MessageNano {
    private static volatile ClientConfigGetResponse[] _emptyArray;
    /**
     * 最新的配置版本号
     */
    public int version;
    /**
     * 最新的配置信息
     */
    public ClientConfig clientConfig;

    public ClientConfigGetResponse() {
      clear();
    }

    public static ClientConfigGetResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientConfigGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public static ClientConfigGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ClientConfigGetResponse().mergeFrom(input);
    }

    public static ClientConfigGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientConfigGetResponse(), data);
    }

    public ClientConfigGetResponse clear() {
      version = 0;
      // Null rather than an empty ClientConfig, so the writers can tell "no config sent" apart
      // from a config whose fields are all default.
      clientConfig = null;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (version != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, version);
      }
      if (clientConfig != null) {
        // computeMessageSize takes the child's serialized size and adds the tag and a length
        // varint; a 10-byte child costs 1 + 1 + 10 = 12, and an empty but non-null child still
        // costs 2.
        size += CodedOutputByteBufferNano.computeMessageSize(2, clientConfig);
      }
      return size;
    }

    @Override
    public ClientConfigGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            version = input.readUInt32();
            break;
          }
          case 18: {
            // Created lazily and then reused: if field 2 appears more than once, later occurrences
            // merge into the same object rather than replacing it. Scalar fields behave
            // differently, and the last value wins.
            if (clientConfig == null) {
              clientConfig = new ClientConfig();
            }
            // readMessage reads the length prefix and limits the stream to that many bytes while
            // the child's mergeFrom runs, so the child cannot consume the parent's later fields.
            input.readMessage(clientConfig);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (version != 0) {
        output.writeUInt32(1, version);
      }
      if (clientConfig != null) {
        // Writes the tag, a length prefix from the child's size, then the child's own writeTo
        // output.
        output.writeMessage(2, clientConfig);
      }
      super.writeTo(output);
    }
  }

  /**
   * Full client configuration with eighteen fields: three embedded messages (fields 3, 11, 14),
   * two strings (6, 8), two bools (13, 16) and eleven int32 values. A field that is 0, false,
   * empty or null is left off the wire and reads back as that default, so a receiver cannot tell
   * an explicit zero from an absent field.
   */
  final class ClientConfig extends MessageNano {
    /**
     * Same lazily built shared empty array as in the other messages.
     */
    private static volatile ClientConfig[] _emptyArray;
    /**
     * 拉取用户状态信息的间隔
     */
    public int fetchUserStatusInterval;
    /**
     * 频道用户心跳间隔
     */
    public int channelUserHeartbeatInterval;
    /**
     * 网络质量探测相关配置
     */
    public NetworkQualityDetectionConfig networkQualityDetectionConfig;
    /**
     * 正在输入提示展示间隔
     */
    public int inputtingTipDisplayInterval;
    /**
     * 批量发送消息的最大条数
     */
    public int batchSendMessageMaxCount;
    /**
     * 通用资源文件上传域名
     */
    public String resourceUploadingDomain;
    /**
     * 采用KTP传输的文件长度阈值
     */
    public int ktpFileLenThreshold;
    /**
     * KTP上传域名
     */
    public String ktpUploadingDomain;
    /**
     * 客户端两次触发同步的最小时间间隔（毫秒）
     */
    public int clientSyncMinIntervalMs;
    /**
     * 每次请求下载的文件最大长度
     */
    public int downloadFileMaxLenPerRequest;
    /**
     * 统计信息相关配置。
     */
    public ClientStatisticalDataConfig clientStatisticalDataConfig;
    /**
     * 消息最大允许字节长度。
     */
    public int maxMessageBytesLength;
    /**
     * 会话删除是否不作用于所有设备
     */
    public boolean sessionDeletionNotOverAllDevice;
    /**
     * 子业务聚合相关配置。
     */
    public SubBizAggregationConfig subBizAggregationConfig;
    /**
     * 可见消息计数阈值
     */
    public int countVisibleMessageThreshold;
    /**
     * 应用从后台切换到前台时是否禁用会话同步
     */
    public boolean disableSessionSyncWhenAppSwitchToForeground;
    /**
     * 会话同步后预加载的最大消息条数
     */
    public int maxMessagesPreloadAfterSessionSync;
    /**
     * 会话同步后需要预加载消息的最大会话数量
     */
    public int maxSessionsNeedPreloadMessageAfterSessionSync;

    public ClientConfig() {
      clear();
    }

    public static ClientConfig[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ClientConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public static ClientConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ClientConfig().mergeFrom(input);
    }

    public static ClientConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ClientConfig(), data);
    }

    /**
     * Child messages are reset to null rather than cleared in place, so a reused ClientConfig
     * drops any sub-configs it parsed earlier.
     */
    public ClientConfig clear() {
      fetchUserStatusInterval = 0;
      channelUserHeartbeatInterval = 0;
      networkQualityDetectionConfig = null;
      inputtingTipDisplayInterval = 0;
      batchSendMessageMaxCount = 0;
      resourceUploadingDomain = "";
      ktpFileLenThreshold = 0;
      ktpUploadingDomain = "";
      clientSyncMinIntervalMs = 0;
      downloadFileMaxLenPerRequest = 0;
      clientStatisticalDataConfig = null;
      maxMessageBytesLength = 0;
      sessionDeletionNotOverAllDevice = false;
      subBizAggregationConfig = null;
      countVisibleMessageThreshold = 0;
      disableSessionSyncWhenAppSwitchToForeground = false;
      maxMessagesPreloadAfterSessionSync = 0;
      maxSessionsNeedPreloadMessageAfterSessionSync = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Fields are checked in field-number order, the same order writeTo uses.
      if (fetchUserStatusInterval != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, fetchUserStatusInterval);
      }
      if (channelUserHeartbeatInterval != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, channelUserHeartbeatInterval);
      }
      if (networkQualityDetectionConfig != null) {
        // Adds nothing when the child is null; a non-null child with all defaults still adds 2
        // bytes for its tag and zero length.
        size += CodedOutputByteBufferNano.computeMessageSize(3, networkQualityDetectionConfig);
      }
      if (inputtingTipDisplayInterval != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, inputtingTipDisplayInterval);
      }
      if (batchSendMessageMaxCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, batchSendMessageMaxCount);
      }
      if (!resourceUploadingDomain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, resourceUploadingDomain);
      }
      if (ktpFileLenThreshold != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, ktpFileLenThreshold);
      }
      if (!ktpUploadingDomain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, ktpUploadingDomain);
      }
      if (clientSyncMinIntervalMs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, clientSyncMinIntervalMs);
      }
      if (downloadFileMaxLenPerRequest != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, downloadFileMaxLenPerRequest);
      }
      if (clientStatisticalDataConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, clientStatisticalDataConfig);
      }
      if (maxMessageBytesLength != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, maxMessageBytesLength);
      }
      if (sessionDeletionNotOverAllDevice != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, sessionDeletionNotOverAllDevice);
      }
      if (subBizAggregationConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, subBizAggregationConfig);
      }
      if (countVisibleMessageThreshold != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, countVisibleMessageThreshold);
      }
      if (disableSessionSyncWhenAppSwitchToForeground != false) {
        // Field numbers 16 and above need a two-byte tag, since (16<<3)|0 = 128 exceeds 127; a
        // true bool here costs 2 + 1 = 3 bytes, while field 15's tag of 120 still fits in one
        // byte.
        size += CodedOutputByteBufferNano.computeBoolSize(16, disableSessionSyncWhenAppSwitchToForeground);
      }
      if (maxMessagesPreloadAfterSessionSync != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(17, maxMessagesPreloadAfterSessionSync);
      }
      if (maxSessionsNeedPreloadMessageAfterSessionSync != 0) {
        // Field 18 also has a two-byte tag (144), so a value of 20 costs 2 + 1 = 3 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(18, maxSessionsNeedPreloadMessageAfterSessionSync);
      }
      return size;
    }

    @Override
    public ClientConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            fetchUserStatusInterval = input.readInt32();
            break;
          }
          case 16: {
            channelUserHeartbeatInterval = input.readInt32();
            break;
          }
          // 26 is (3<<3)|2, the embedded network config; as in the response, the child is reused
          // so repeated occurrences merge.
          case 26: {
            if (networkQualityDetectionConfig == null) {
              networkQualityDetectionConfig = new NetworkQualityDetectionConfig();
            }
            input.readMessage(networkQualityDetectionConfig);
            break;
          }
          case 32: {
            inputtingTipDisplayInterval = input.readInt32();
            break;
          }
          case 40: {
            batchSendMessageMaxCount = input.readInt32();
            break;
          }
          // 50 is (6<<3)|2, string field 6; 66 below is (8<<3)|2, string field 8.
          case 50: {
            resourceUploadingDomain = input.readString();
            break;
          }
          case 56: {
            ktpFileLenThreshold = input.readInt32();
            break;
          }
          case 66: {
            ktpUploadingDomain = input.readString();
            break;
          }
          case 72: {
            clientSyncMinIntervalMs = input.readInt32();
            break;
          }
          case 80: {
            downloadFileMaxLenPerRequest = input.readInt32();
            break;
          }
          // 90 is (11<<3)|2, the embedded statistics config, created lazily like field 3.
          case 90: {
            if (clientStatisticalDataConfig == null) {
              clientStatisticalDataConfig = new ClientStatisticalDataConfig();
            }
            input.readMessage(clientStatisticalDataConfig);
            break;
          }
          case 96: {
            maxMessageBytesLength = input.readInt32();
            break;
          }
          case 104: {
            sessionDeletionNotOverAllDevice = input.readBool();
            break;
          }
          // 114 is (14<<3)|2, the embedded aggregation config.
          case 114: {
            if (subBizAggregationConfig == null) {
              subBizAggregationConfig = new SubBizAggregationConfig();
            }
            input.readMessage(subBizAggregationConfig);
            break;
          }
          case 120: {
            countVisibleMessageThreshold = input.readInt32();
            break;
          }
          // 128 is (16<<3)|0. From here on the tag varint spans two bytes, but readTag returns the
          // decoded value, so the case labels simply continue past 127.
          case 128: {
            disableSessionSyncWhenAppSwitchToForeground = input.readBool();
            break;
          }
          case 136: {
            maxMessagesPreloadAfterSessionSync = input.readInt32();
            break;
          }
          // 144 is (18<<3)|0, the highest known field; any other tag falls to the default branch
          // and is skipped.
          case 144: {
            maxSessionsNeedPreloadMessageAfterSessionSync = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (fetchUserStatusInterval != 0) {
        output.writeInt32(1, fetchUserStatusInterval);
      }
      if (channelUserHeartbeatInterval != 0) {
        output.writeInt32(2, channelUserHeartbeatInterval);
      }
      // Sub-messages are written only when non-null, mirroring the null checks in
      // computeSerializedSize.
      if (networkQualityDetectionConfig != null) {
        output.writeMessage(3, networkQualityDetectionConfig);
      }
      if (inputtingTipDisplayInterval != 0) {
        output.writeInt32(4, inputtingTipDisplayInterval);
      }
      if (batchSendMessageMaxCount != 0) {
        output.writeInt32(5, batchSendMessageMaxCount);
      }
      if (!resourceUploadingDomain.equals("")) {
        output.writeString(6, resourceUploadingDomain);
      }
      if (ktpFileLenThreshold != 0) {
        output.writeInt32(7, ktpFileLenThreshold);
      }
      if (!ktpUploadingDomain.equals("")) {
        output.writeString(8, ktpUploadingDomain);
      }
      if (clientSyncMinIntervalMs != 0) {
        output.writeInt32(9, clientSyncMinIntervalMs);
      }
      if (downloadFileMaxLenPerRequest != 0) {
        output.writeInt32(10, downloadFileMaxLenPerRequest);
      }
      if (clientStatisticalDataConfig != null) {
        output.writeMessage(11, clientStatisticalDataConfig);
      }
      if (maxMessageBytesLength != 0) {
        output.writeInt32(12, maxMessageBytesLength);
      }
      // Only true is written, so a false value and an absent field look the same to a reader.
      if (sessionDeletionNotOverAllDevice != false) {
        output.writeBool(13, sessionDeletionNotOverAllDevice);
      }
      if (subBizAggregationConfig != null) {
        output.writeMessage(14, subBizAggregationConfig);
      }
      if (countVisibleMessageThreshold != 0) {
        output.writeInt32(15, countVisibleMessageThreshold);
      }
      if (disableSessionSyncWhenAppSwitchToForeground != false) {
        output.writeBool(16, disableSessionSyncWhenAppSwitchToForeground);
      }
      if (maxMessagesPreloadAfterSessionSync != 0) {
        output.writeInt32(17, maxMessagesPreloadAfterSessionSync);
      }
      if (maxSessionsNeedPreloadMessageAfterSessionSync != 0) {
        output.writeInt32(18, maxSessionsNeedPreloadMessageAfterSessionSync);
      }
      super.writeTo(output);
    }
  }
}
