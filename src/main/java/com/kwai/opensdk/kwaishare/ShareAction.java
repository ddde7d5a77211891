/*
 * Holds a share's target page and platform, defaulting to the Kwai editor page on the Kwai
 * platform. The fields are public and are also exposed through getters and setters.
 */
package com.kwai.opensdk.kwaishare;

public class ShareAction {

    public SharePage sharePage = SharePage.KWAI_EDITOR;

    public SharePlatform sharePlatform = SharePlatform.KWAI;

    public ShareAction() {
    }

    /**
     * Values are stored as given, nulls included, with no check.
     */
    public ShareAction(SharePage sharePage, SharePlatform sharePlatform) {
        this.sharePage = sharePage;
        this.sharePlatform = sharePlatform;
    }

    public SharePage getSharePage() {
        return sharePage;
    }

    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePage(SharePage sharePage) {
        this.sharePage = sharePage;
    }

    public void setSharePlatform(SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
