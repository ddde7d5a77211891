/*
 * The fetch runs on ThreadUtil's worker pool, and the result is handed back through
 * ThreadUtil.executeUI. The connection is released before the listener is called.
 */
package com.kwai.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.common.internal.log.Flog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture over HTTP off the UI thread; the listener gets it, or null on any failure, on
 * the UI thread.
 */
public class BitmapUtil {

    public interface BitmapListener {
        void handleBitmap(Bitmap bitmap);
    }

    /**
     * The listener must not be null, because it is called on every path.
     */
    public static void requestBitmap(final String url, final BitmapListener listener) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and each read can each wait up to 10 seconds before the fetch
                    // fails with null.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status other than 200 leaves bitmap null without reading the body.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            // decodeStream returns null when the bytes are not a decodable image.
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (Exception e) {
                    Flog.w("BitmapUtil", "requestBitmap failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // A final copy is needed so the anonymous runnable can capture the result.
                final Bitmap result = bitmap;
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        listener.handleBitmap(result);
                    }
                });
            }
        });
    }
}
