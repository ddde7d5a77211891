package com.kwai.opensdk.kwaishare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.kwai.opensdk.kwaishare.record.Utils;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands videos to the Kwai app: the post page by an intent, or the open API's clip request.
 */
public class ShareMediaToKwaiUtil {
    static final String KWAI_PACKAGE = "com.smile.gifmaker";

    /**
     * The app's FileProvider (res/xml/share_file_paths) that lends the video to the Kwai app.
     */
    public static String getFileProviderAuthority(Activity activity) {
        return activity.getPackageName() + ".kwaishare.fileprovider";
    }

    /**
     * Opens the Kwai app's post page with the video; false when the app or the file is missing.
     */
    public static boolean openKwaiPost(Activity activity, String videoPath) {
        if (activity == null || videoPath == null || !new File(videoPath).exists()
                || !Utils.isKwaiAppInstalled(activity)) {
            return false;
        }
        try {
            Uri uri = FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), new File(videoPath));
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(KWAI_PACKAGE).setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Sends the videos as one clip request with the caption as its tag; false when a file is
     * missing or the request could not be handed to the app.
     */
    public static boolean shareVideoToKwai(Activity activity, IKwaiOpenAPI api, String sessionId, List<File> videos, String caption) {
        ArrayList<String> paths = new ArrayList<>();
        for (File video : videos) {
            if (!video.exists()) {
                return false;
            }
            paths.add(video.getAbsolutePath());
        }
        SingleVideoClip.Req req = new SingleVideoClip.Req();
        req.sessionId = sessionId;
        req.transaction = "SingleVideoClip";
        req.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        req.mediaInfo = new PostShareMediaInfo();
        req.mediaInfo.mMultiMediaAssets = paths;
        req.mediaInfo.mTag = caption;
        return api.sendReq(req, activity);
    }
}
