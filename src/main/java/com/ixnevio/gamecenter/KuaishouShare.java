/*
 * Shares content through the Kuaishou SDK in two ways. localShare reads a local image into bytes
 * with image2Bytes and hands them, with title, description and link, to ShareManager. urlShare
 * shares an image by URL, turning a platform name into one of the share-type constants, and
 * reports the outcome to Unity as ksShareSuccess or ksShareFailed through the inherited
 * sendMessageToUnityPlayer.
 */
package com.ixnevio.gamecenter;

import android.app.Activity;

import com.kwai.common.share.AllInShareListener;
import com.kwai.opensdk.kwaigame.client.Share;
import com.kwai.opensdk.kwaigame.client.model.ShareModel;
import com.kwai.opensdk.share.ShareManager;
import com.ixnevio.gamecenter.utl.YKLog;

import java.io.File;
import java.io.FileInputStream;

public class KuaishouShare extends GameCenterActivity {

    /**
     * Share-type codes passed to Share.share; urlShare picks one from the matching platform name.
     */
    public final static int DEFAULT = 0;
    public final static int WEI_BO = 1;
    public final static int WEI_XIN_SESSION = 2;
    public final static int WEI_XIN_TIMELINE = 3;
    public final static int QQ = 4;
    public final static int QQ_ZONE = 5;

    /**
     * Returns a new object on every call, not a shared instance.
     */
    public static KuaishouShare getInstance() {
        return new KuaishouShare();
    }

    KuaishouShare(){}


    public byte[] image2Bytes (String path) {

        byte[] data = null;
        try {
            File file = new File(path);

            FileInputStream input = new FileInputStream(file);

            // The array is sized by available() and filled with a single read; if the file can't
            // be opened the method returns null.
            data = new byte[input.available()];
            input.read(data);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void localShare(String imagePath, String title, String des, String linkUrl, Activity activity) {
        YKLog.getInstance().ykLog("ksshare path:" + imagePath);

        // The image bytes may be null when the file could not be read.
        ShareManager.getInstance().shareMessage(activity, Basic.mGameUserId, "", linkUrl, title, des, image2Bytes(imagePath));
    }

    public void urlShare(String url, String platform) {
        YKLog.getInstance().ykLog("ksshare url:" + url);

        ShareModel shareModel = ShareModel.createImage(url);
        // Any platform name not listed below, including null and WEI_BO, leaves the type at 0, the
        // DEFAULT code.
        int shareType = 0;
        if ("QQ".equals(platform)) {
            shareType = QQ;
        } else if ("WEI_XIN_SESSION".equals(platform)) {
            shareType = WEI_XIN_SESSION;
        } else if ("WEI_XIN_TIMELINE".equals(platform)) {
            shareType = WEI_XIN_TIMELINE;
        } else if ("QQ_ZONE".equals(platform)) {
            shareType = QQ_ZONE;
        }
        Share.share(shareModel, new AllInShareListener() {
            @Override
            public void onResult(int i, String s) {
                YKLog.getInstance().ykLog("ks share i:" + i + " s: " + s);

                // 0 reports success; 6001 to 6004 each send ksShareFailed with a Chinese reason
                // text, and any other code sends nothing to Unity.
                if (i == 0) {
                    sendMessageToUnityPlayer("ksShareSuccess", "");
                } else if (6001 == i) {
                    sendMessageToUnityPlayer("ksShareFailed", "分享失败");
                } else if (6002 == i) {
                    sendMessageToUnityPlayer("ksShareFailed", "分享取消");
                } else if (6003 == i) {
                    sendMessageToUnityPlayer("ksShareFailed", "分享数据错误");
                } else if (6004 == i) {
                    sendMessageToUnityPlayer("ksShareFailed", "分享渠道不支持");
                }
            }
        }, shareType);
    }


}
