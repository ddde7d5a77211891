/*
 * Compresses and restores whole byte arrays with GZIP in memory, turning any IOException into a
 * RuntimeException. ungzip reads its result through toByteArray, which drains a stream with copy
 * and a 4096-byte buffer.
 */
package com.kuaishou.common.netty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressionUtil {
    private static final int BUFF_SIZE = 4096;

    public CompressionUtil() {
    }

    /**
     * Loops until read returns -1, writing only the len bytes filled on each pass, and returns the
     * total copied; a read of 0 simply loops again.
     */
    public static long copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long size = 0L;

        while(true) {
            int len = in.read(buffer);
            if (-1 == len) {
                return size;
            }

            out.write(buffer, 0, len);
            size += len;
        }
    }

    public static byte[] gzip(byte[] source) {
        // Initial capacity is the larger of 4096 and half the input, so a 20000-byte source starts
        // with a 10000-byte buffer.
        try (
                ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(BUFF_SIZE, source.length / 2));
                GZIPOutputStream gos = new GZIPOutputStream(bos);
        ) {
            gos.write(source);
            // finish writes the GZIP trailer before the bytes are taken; the resource close runs
            // only after the return value is built, so without this the output would be cut short.
            gos.finish();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        copy(in, result, new byte[BUFF_SIZE]);
        return result.toByteArray();
    }

    public static byte[] ungzip(byte[] source) {
        // Input that is not valid GZIP raises an IOException here, which is rethrown as a
        // RuntimeException.
        try (GZIPInputStream is = new GZIPInputStream(new ByteArrayInputStream(source))){
            return toByteArray(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
