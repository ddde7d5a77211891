package com.kuaishou.dfp.util;

import java.util.Base64;

/**
 * Base64 as android.util.Base64 writes it with DEFAULT (76-character lines, each ended by '\n'),
 * for when that class can't be used. decode skips line breaks and other whitespace.
 */
public class FallbackCodec {
    private static final byte[] NEW_LINE = {'\n'};

    public static byte[] encode(byte[] data, int flags) {
        String text = Base64.getMimeEncoder(76, NEW_LINE).encodeToString(data);
        return (text.isEmpty() ? text : text + "\n").getBytes();
    }

    public static byte[] decode(String text, int flags) {
        return Base64.getMimeDecoder().decode(text);
    }
}
