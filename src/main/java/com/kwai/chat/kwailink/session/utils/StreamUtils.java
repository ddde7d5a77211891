/*
 * toUpBytes fills an UpstreamPayload and a PacketHeader from the packet plus the global app id,
 * the account's user id and the config instance id. It serializes both with protobuf nano and
 * wraps them with frame. getDownPacket reverses this for one received frame: it checks the tag and
 * the lengths before parsing the header and the DownstreamPayload into a PacketData. Both
 * directions use frame's 12-byte prefix through ByteConvertUtils.
 */
package com.kwai.chat.kwailink.session.utils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Turns packets into link frames and back (layout in BufferUtils).
 * The encode type of a request (0 handshake/ping, 1 register, 2 after register) names the
 * credential that goes with it: register carries the service token in the header so the server
 * can authenticate the user. Payloads go uncompressed and unencrypted (encodingType and
 * encryptionMode 0).
 */
public class StreamUtils {
    public static final byte ENCODE_NONE = 0;
    public static final byte ENCODE_SERVICE_TOKEN = 1;
    public static final byte ENCODE_SESSION_KEY = 2;

    /**
     * Null data yields null instead of a frame; a null command, data or sub-business is sent as an
     * empty value.
     */
    public static byte[] toUpBytes(PacketData data, byte encodeType) {
        if (data == null) {
            return null;
        }
        ImBasic.UpstreamPayload payload = new ImBasic.UpstreamPayload();
        payload.command = data.getCommand() == null ? "" : data.getCommand();
        payload.seqId = data.getSeqNo();
        payload.payloadData = data.getData() == null ? new byte[0] : data.getData();
        payload.subBiz = data.getSubBiz() == null ? "" : data.getSubBiz();
        ImBasic.User user = new ImBasic.User();
        user.appId = KwaiLinkGlobal.getAppId();
        // A user id that is null or not a decimal long becomes uid 0.
        user.uid = parseUid(KwaiLinkAccountManager.getInstance().getUserId());
        ImBasic.UserInstance userInstance = new ImBasic.UserInstance();
        userInstance.user = user;
        userInstance.instanceId = ConfigManager.getInstanceId();
        payload.userInstance = userInstance;

        ImBasic.PacketHeader header = new ImBasic.PacketHeader();
        header.appId = user.appId;
        header.uid = user.uid;
        header.instanceId = userInstance.instanceId;
        header.flags = ImBasic.PacketHeader.Flags.kDirUpstream;
        header.encodingType = ImBasic.PacketHeader.EncodingType.kEncodingNone;
        header.encryptionMode = ImBasic.PacketHeader.EncryptionMode.kEncryptionNone;
        header.seqId = data.getSeqNo();
        // Only ENCODE_SERVICE_TOKEN attaches tokenInfo; ENCODE_NONE, ENCODE_SESSION_KEY and any
        // other value give a header with no credential, and a missing token is sent as zero bytes.
        if (encodeType == ENCODE_SERVICE_TOKEN) {
            String token = KwaiLinkAccountManager.getInstance().getServiceToken();
            ImBasic.TokenInfo tokenInfo = new ImBasic.TokenInfo();
            tokenInfo.tokenType = ImBasic.TokenInfo.TokenType.kServiceToken;
            tokenInfo.token = token == null ? new byte[0] : token.getBytes(StandardCharsets.UTF_8);
            header.tokenInfo = tokenInfo;
        }
        // The payload is serialized first because the header records its byte count in
        // decodedPayloadLen.
        byte[] payloadBytes = MessageNano.toByteArray(payload);
        header.decodedPayloadLen = payloadBytes.length;
        return frame(MessageNano.toByteArray(header), payloadBytes);
    }

    /**
     * Reads one whole down frame (ReceiveBuffer has already cut it out of the stream).
     */
    public static PacketData getDownPacket(byte[] frame) throws IOException {
        if (frame == null || frame.length < BufferUtils.FRAME_HEADER_LENGTH
                || !BufferUtils.isKwaiLinkPacketTag(frame)) {
            throw new IOException("not a link frame");
        }
        int headerLength = ByteConvertUtils.bytesToInt(frame, 4);
        int payloadLength = ByteConvertUtils.bytesToInt(frame, 8);
        // The lengths are signed reads, and the sum is taken in long so it cannot wrap. A header
        // length of 0x7FFFFFFF with a payload length of 10 would overflow to a negative int sum,
        // but as a long it exceeds the frame length and is rejected. Bytes after the payload are
        // allowed.
        if (headerLength < 0 || payloadLength < 0
                || BufferUtils.FRAME_HEADER_LENGTH + (long) headerLength + payloadLength > frame.length) {
            throw new IOException("bad frame lengths");
        }
        ImBasic.PacketHeader header = new ImBasic.PacketHeader();
        MessageNano.mergeFrom(header, frame, BufferUtils.FRAME_HEADER_LENGTH, headerLength);
        ImBasic.DownstreamPayload payload = new ImBasic.DownstreamPayload();
        MessageNano.mergeFrom(payload, frame, BufferUtils.FRAME_HEADER_LENGTH + headerLength, payloadLength);

        PacketData packetData = new PacketData();
        packetData.setCommand(payload.command);
        // A zero sequence id in the payload falls back to the header's.
        packetData.setSeqNo(payload.seqId != 0 ? payload.seqId : header.seqId);
        packetData.setErrorCode(payload.errorCode);
        packetData.setErrorMsg(payload.errorMsg);
        packetData.setData(payload.payloadData);
        packetData.setSubBiz(payload.subBiz);
        // The push flag makes SessionRecvPacketDataHandler hand the packet to the dispatcher
        // rather than to a request listener.
        packetData.setPushPacket(KwaiLinkCmd.isPushCmd(payload.command));
        return packetData;
    }

    /**
     * Example: a 5-byte header and a 20-byte payload give 37 bytes, starting AB CD 00 01, then 00
     * 00 00 05 and 00 00 00 14 before the header bytes.
     */
    public static byte[] frame(byte[] header, byte[] payload) {
        byte[] out = new byte[BufferUtils.FRAME_HEADER_LENGTH + header.length + payload.length];
        out[0] = BufferUtils.TAG_0;
        out[1] = BufferUtils.TAG_1;
        out[2] = (byte) (BufferUtils.VERSION >>> 8);
        out[3] = (byte) BufferUtils.VERSION;
        ByteConvertUtils.intToBytes(header.length, out, 4);
        ByteConvertUtils.intToBytes(payload.length, out, 8);
        System.arraycopy(header, 0, out, BufferUtils.FRAME_HEADER_LENGTH, header.length);
        System.arraycopy(payload, 0, out, BufferUtils.FRAME_HEADER_LENGTH + header.length, payload.length);
        return out;
    }

    private static long parseUid(String uid) {
        try {
            return uid == null ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
