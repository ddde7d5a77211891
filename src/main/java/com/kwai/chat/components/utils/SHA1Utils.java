/*
 * Hashes text with SHA-1 and returns the digest as hex.
 */
package com.kwai.chat.components.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHA1Utils {
    private SHA1Utils() {
    }

    /** Lower-case hex SHA-1 of the text's UTF-8 bytes; null for null or empty text. */
    public static String getSHA1HexString(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned so that %02x gives two digits: byte -1
                // becomes 255, "ff". The 20 digest bytes give 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Gives null, the same as empty input.
            return null;
        }
    }
}
