/*
 * Static helpers for the download tasks: integer ids from a URL and a path, HttpDns lookups for a
 * host, and a Hodor cache check for whether a media URL is fully stored.
 */
package com.kwai.video.ksvodplayerkit.downloader;

import android.text.TextUtils;

import com.kuaishou.aegon.httpdns.HttpDnsResolver;
import com.kuaishou.aegon.httpdns.ResolvedIP;
import com.kwai.video.hodor.Hodor;
import com.kwai.video.ksvodplayerkit.Utils.NetworkUtils;
import com.kwai.video.ksvodplayerkit.Utils.VodPlayerUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloaderUtils {

    private static String formatString(String msg, Object... args) {
        return String.format(Locale.ENGLISH, msg, args);
    }

    protected static int generateId(String url, String path, boolean isAtlas) {
        String sum;
        if (isAtlas) {
            // For url "u" and path "f" this hashes md5("upf"), or md5("upf@dir") for atlas. The
            // 32-character hex is then folded into an int by String.hashCode, so different inputs
            // may share an id.
            sum = md5(formatString("%sp%s@dir", url, path));
        } else {
            sum = md5(formatString("%sp%s", url, path));
        }
        return sum.hashCode();
    }

    public static boolean isMediaFileDownloaded(String targetUrl) {
        String cacheKey = VodPlayerUtils.getCacheKey(targetUrl);
        // A URL with no cache key counts as not downloaded.
        if (cacheKey != null) {
            return Hodor.instance().isFullyCached(cacheKey, 0);
        }
        return false;
    }

    /**
    * Generate a md5sum id string.
    */
    private static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int asInt = b & 0xFF;
            // Each byte becomes two lowercase hex digits, and a value below 0x10 such as 0x0a gets
            // a leading zero ("0a"). The result is 32 characters.
            if (asInt < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(asInt));
        }
        return hex.toString();
    }

    protected static List<ResolvedIP> resolveHostForNewResolver(String host) {
        List<ResolvedIP> ips;
        // Never returns null: an empty host, an IP-literal host or a null resolver result all
        // yield an empty list. Resolved entries are copied, null ones skipped and the third field
        // set to an empty string.
        if (TextUtils.isEmpty(host) || NetworkUtils.isIp(host)) {
            ips = new ArrayList<>();
        } else {
            ips = HttpDnsResolver.resolve(host);
            List<ResolvedIP> cloneList = new ArrayList<>();
            if (ips != null && !ips.isEmpty()) {
                for (ResolvedIP ip : ips) {
                    if (ip == null) {
                        continue;
                    }
                    ResolvedIP newIp = new ResolvedIP(ip.mHost, ip.mIP, "", ip.mTtl, ip.mRtt);
                    cloneList.add(newIp);
                }
            }
            return cloneList;
        }
        return ips;
    }
}
