/*
 * Shares videos to Kwai and saves them to the gallery, built around a singleton whose init must
 * run before either share method, because both read its api field. init creates the open API
 * client and forwards each response's session id, error code and message to the registered
 * ShareListener. The single-path share wraps the path in a list and uses the api's current session
 * id. The list variant turns the paths into files, adds the listener's last-frame video if
 * present, and hands everything to ShareMediaToKwaiUtil. postVideo and saveVideoToAlbum do not use
 * the api.
 */
package com.kwai.opensdk.kwaishare;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.opensdk.kwaishare.record.Utils;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KwaiShare {

    /**
     * Created eagerly at class load; api and shareListener stay null until init runs.
     */
    private static KwaiShare sInstance = new KwaiShare();

    private IKwaiOpenAPI api;

    private ShareListener shareListener;

    private KwaiShare() {

    }

    /**
     * Accepts every action as it stands, so the checkShare guards in both share methods never
     * reject.
     */
    public static boolean checkShare(ShareAction action) {
        return true;
    }

    public static KwaiShare getInstance() {
        return sInstance;
    }

    /**
     * 分享短视频至kwai
     *
     * @param activity  当前activity
     * @param videoPath 短视频路径
     * @param listener  结果监听器
     */
    public static void postVideo(Activity activity, String videoPath, PostVideoListener listener) {
        // The listener, if given, receives the same boolean the util returned; with a null
        // listener the result is dropped.
        boolean canShare = ShareMediaToKwaiUtil.openKwaiPost(activity, videoPath);
        if (listener != null) {
            listener.onResult(canShare);
        }
    }

    /**
     * 保存短视频至相册
     *
     * @param context   当前context
     * @param videoPath 短视频路径
     */
    public static boolean saveVideoToAlbum(Context context, File videoPath) {
        // Null arguments or a missing source file return false before any permission check or disk
        // work.
        if (context == null || videoPath == null || !videoPath.exists()) return false;
        /**
         * 此处需要判断下当前应用是否拥有WRITE_EXTERNAL_STORAGE权限
         */
        if (!Utils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + File.separator + "Camera");
        // The mkdirs result is not checked; if the folder cannot be made, createNewFile below
        // throws and the method returns false.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        String videoPathString = videoPath.getAbsolutePath();
        // Prefixes the source file name with the current millis. For example, "/sdcard/a/clip.mp4"
        // at millis 1234 becomes "1234clip.mp4". A path without "/" gives index -1, so the whole
        // string is kept.
        String toPathString = System.currentTimeMillis() + videoPathString.substring(videoPathString.lastIndexOf("/") + 1, videoPathString.length());
        File file = new File(dir, toPathString);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        // Any copy failure returns false without a scan.
        if (!Utils.copyFile(videoPathString, file.getAbsolutePath())) {
            return false;
        }
        // Broadcasts a media scan so the gallery picks up the new file.
        Utils.notifyscanMediaFile(context, file);
        return true;
    }

    /**
     * 以授权方式分享短视频至kwai
     *
     * @param activity    当前activity
     * @param videoPath   短视频路径
     * @param caption     分享附加文字
     * @param shareAction 分享时设置
     */
    public static boolean share(Activity activity, String videoPath, String caption, ShareAction shareAction) {
        if (activity == null || shareAction == null) return false;
        if (TextUtils.isEmpty(videoPath)) return false;
        if (!checkShare(shareAction)) return false;
        List<String> videoPathList = new ArrayList<>();
        videoPathList.add(videoPath);

        // Requires init to have run first, because api is dereferenced here to get the session id.
        return share(activity, getInstance().api.getOpenAPISessionId(), videoPathList, caption, shareAction);
    }


    /**
     * 以授权方式分享短视频至kwai
     *
     * @param activity       当前activity
     * @param openSessionId  授权访问标识
     * @param videoPathsList 短视频路径列表
     * @param caption        分享附加文字
     * @param shareAction    分享时设置
     */
    public static boolean share(Activity activity, String openSessionId, List<String> videoPathsList, String caption, ShareAction shareAction) {
        if (activity == null || shareAction == null) return false;
        if (videoPathsList == null || videoPathsList.isEmpty()) return false;
        if (!checkShare(shareAction)) return false;
        // Each path becomes a File with no existence check; only the extra last-frame video is
        // checked.
        List<File> videoList = new ArrayList<>();
        for (String path : videoPathsList) {
            videoList.add(new File(path));
        }
        // The optional last-frame video goes after the caller's videos, and only when its path is
        // non-empty and the file exists.
        if (getInstance().getShareListener() != null) {
            String lastFrameVideo = getInstance().getShareListener().getLastFrameVideo();
            if (!TextUtils.isEmpty(lastFrameVideo)) {
                File file = new File(lastFrameVideo);
                if (file.exists()) {
                    videoList.add(file);
                }
            }
        }
        // Uses the api set by init and returns the util's result as is.
        return ShareMediaToKwaiUtil.shareVideoToKwai(activity, getInstance().api, openSessionId, videoList, caption);
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    /**
     * Call once before sharing. Calling again replaces api and listener and registers a new event
     * listener on the new api.
     */
    public void init(Application context, String appId, ShareListener listener) {
        this.api = KwaiOpenAPIFactory.createKwaiOpenAPI(context, appId);
        this.api.setShowDefaultLoading(true);
        this.shareListener = listener;
        this.api.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
            @Override
            public void onRespResult(@NonNull BaseResp baseResp) {
                // Reads the field when the response arrives, so a null listener simply drops the
                // result.
                if (KwaiShare.this.shareListener != null) {
                    KwaiShare.this.shareListener.onResult(baseResp.sessionId, baseResp.errorCode, baseResp.errorMsg);
                }
            }
        });
    }
}
