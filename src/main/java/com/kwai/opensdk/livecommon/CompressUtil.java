/*
 * Converts byte arrays to and from the gzip format entirely in memory, using java.util.zip streams
 * over byte-array streams. Both methods return null instead of throwing when a stream fails or the
 * input is null, and decompression also returns null for empty input, so callers must check the
 * result.
 */
package com.kwai.opensdk.livecommon;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {
    public static byte[] gzipCompress(byte[] data) {
        byte[] compressed = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        if (data != null) {
            try {
                bos = new ByteArrayOutputStream(data.length);
                gos = new GZIPOutputStream(bos);
                gos.write(data);
                gos.flush();
                // gos must be closed before toByteArray, because close writes the gzip trailer;
                // reading bos earlier would give a truncated stream.
                gos.close();
                bos.flush();
                bos.close();
                compressed = bos.toByteArray();
            } catch (Exception e) {
                return null;
            } finally {
                if (bos != null) {
                    IOUtils.close(bos);
                }
                if (gos != null) {
                    IOUtils.close(gos);
                }
            }
        }
        return compressed;
    }

    public static byte[] gzipUncompress(byte[] bytes) {
        byte[] returnValue = null;
        // The read buffer is a fixed 1000 bytes; the output stream grows as needed.
        byte[] buffer = new byte[1000];

        if (bytes == null || bytes.length <= 0) {
            return returnValue;
        }

        ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(byteIn);
            int read = 0;
            // The loop runs until read returns -1 at end of stream, so a 2500-byte payload arrives
            // in reads of at most 1000 bytes each.
            while (read >= 0) {
                read = in.read(buffer);
                if (read > 0) {
                    byteOut.write(buffer, 0, read);
                }
            }
            returnValue = byteOut.toByteArray();

        } catch (IOException e) {
            android.util.Log.w("gzip uncompressed fail", TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
        } finally {
            try {
                byteIn.close();
                byteOut.close();

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                android.util.Log.w("gzip", TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            }
        }
        return returnValue;
    }
}
