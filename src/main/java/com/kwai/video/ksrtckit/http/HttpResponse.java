/*
 * Plain holder for a status code and body text filled by HttpClient.get.
 */
package com.kwai.video.ksrtckit.http;

public class HttpResponse {
    public int code;
    public String body;

    @Override
    public String toString() {
        return "code: " + code + " body: " + body;
    }
}
