/*
 * Performs a blocking HTTP GET that asks for JSON and gathers the status code and body text into
 * an HttpResponse. get opens the connection, applies the caller's headers, sets Accept, reads the
 * whole body and disconnects in a finally block.
 */
package com.kwai.video.ksrtckit.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    public static HttpResponse get(String query, Map<String, String> headers) {
        StringBuilder results = new StringBuilder();
        int resultCode = -1;
        HttpResponse response = new HttpResponse();
        HttpURLConnection con = null;

        // Any IOException, including a malformed URL or an error status that makes getInputStream
        // throw, is swallowed: the response keeps code 0 if no status arrived, plus whatever body
        // text was read.
        try {
            StringBuilder url = new StringBuilder(query);
            URL obj = new URL(url.toString());

            con = (HttpURLConnection) obj.openConnection();
            // Caller headers go first, so the Accept set below replaces any Accept the caller
            // supplied.
            applyHeaders(con, headers);

            con.setRequestMethod("GET");
            con.setRequestProperty("Accept", "application/json");

            resultCode = con.getResponseCode();
            response.code = resultCode;

            try (InputStream is = con.getInputStream()) {
                byte[] data = new byte[1024];
                int length = 0;
                while ((length = is.read(data)) != -1) {
                    results.append(new String(data, 0, length));
                }
            }
        } catch (IOException e) {

        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        response.body = results.toString();
        return response;
    }

    private static void applyHeaders(HttpURLConnection con, Map<String, String> headers) {
        if (headers == null || con == null) {
            return;
        }
        for (Map.Entry<String, String> mapElement :
                headers.entrySet()) {
            con.setRequestProperty(mapElement.getKey(), mapElement.getValue());
        }
    }
}
