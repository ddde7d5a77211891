package com.kwai.opensdk.kwaigame.client.model;

/**
 * What to share; so far an image given by its URL (http(s), file or content).
 */
public class ShareModel {
    public static final String TYPE_IMAGE = "image";

    private final String type;
    private final String url;

    private ShareModel(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public static ShareModel createImage(String url) {
        return new ShareModel(TYPE_IMAGE, url);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
