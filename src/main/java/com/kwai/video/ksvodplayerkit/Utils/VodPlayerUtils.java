package com.kwai.video.ksvodplayerkit.Utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VodPlayerUtils {

    /**
     * The media cache key of a URL: the md5 of the URL without its query, so the same resource
     * with other signing parameters shares one cache entry. Null for an empty URL.
     */
    public static String getCacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int query = url.indexOf('?');
        String base = query >= 0 ? url.substring(0, query) : url;
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(base.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
