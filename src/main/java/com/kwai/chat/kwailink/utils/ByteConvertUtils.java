/*
 * Reads and writes four-byte big-endian ints at an offset for the frame's length fields, and
 * prints a byte prefix as uppercase hex.
 */
package com.kwai.chat.kwailink.utils;

/**
 * Big-endian int conversion, the byte order of the link frame.
 */
public class ByteConvertUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte is masked with 0xff so it is not sign-extended, so FF 00 00 01 reads as -16777215.
     * The caller must leave four bytes after offset.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    public static void intToBytes(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    public static String bytesToHexStr(byte[] bytes, int length) {
        if (bytes == null) {
            return "";
        }
        int n = Math.min(length, bytes.length);
        StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            sb.append(HEX[(bytes[i] >> 4) & 0xf]).append(HEX[bytes[i] & 0xf]);
        }
        return sb.toString();
    }
}
