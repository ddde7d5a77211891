/*
 * Builds an ACTION_SEND intent from the model's URL and aims it at the channel's package, or at a
 * chooser for type 0. It checks that some activity can take the intent, then starts it from the
 * last activity known to ActivityLifeCycleManager or from the application context. Every path ends
 * in exactly one listener result; a null listener simply drops it.
 */
package com.kwai.opensdk.kwaigame.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.share.AllInShareListener;
import com.kwai.opensdk.kwaigame.client.model.ShareModel;

/**
 * Shares to the social apps on the device. shareType: 0 any app (system chooser), 1 Weibo,
 * 2 WeChat chat, 3 WeChat moments, 4 QQ, 5 QZone. The result is 0 once the app has the share,
 * 6003 for a model without URL, 6004 when the channel's app is not installed, 6001 when it can't
 * be opened.
 */
public class Share {
    public static final int SUCCESS = 0;
    public static final int FAILED = 6001;
    public static final int DATA_ERROR = 6003;
    public static final int NOT_SUPPORT = 6004;

    /**
     * Indexed by shareType; the null at index 0 means no package is set and the chooser is used.
     */
    private static final String[] PACKAGES = {null, "com.sina.weibo", "com.tencent.mm", "com.tencent.mm",
            "com.tencent.mobileqq", "com.qzone"};

    public static void share(ShareModel model, AllInShareListener listener, int shareType) {
        if (model == null || TextUtils.isEmpty(model.getUrl())) {
            result(listener, DATA_ERROR, "share data is empty");
            return;
        }
        // A type such as -1 or 6 reports NOT_SUPPORT before any context is looked up.
        if (shareType < 0 || shareType >= PACKAGES.length) {
            result(listener, NOT_SUPPORT, "share type " + shareType);
            return;
        }
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        // Falls back to the application context when no activity is available; see the NEW_TASK
        // flag below.
        Context context = activity != null ? activity : GlobalData.getContext();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
        Uri uri = Uri.parse(model.getUrl());
        // A URL with no scheme, or with http or https, is shared as plain text. Other schemes,
        // such as file or content, are sent as a stream, with read permission granted to the
        // receiver.
        if (uri.getScheme() == null || uri.getScheme().startsWith("http")) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, model.getUrl());
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        String pkg = PACKAGES[shareType];
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        // Resolving before starting turns a missing app into NOT_SUPPORT instead of an
        // ActivityNotFoundException. With a package set, only that app's activities count.
        if (context == null || context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            result(listener, NOT_SUPPORT, pkg == null ? "no app to share with" : pkg + " not installed");
            return;
        }
        // The chooser wraps the intent only after the plain intent has been shown to resolve.
        if (pkg == null) {
            intent = Intent.createChooser(intent, null);
        }
        if (activity == null) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            result(listener, FAILED, String.valueOf(e));
            return;
        }
        // The message is the package, or null for the chooser. Success means the intent was
        // started, not that the user finished sharing.
        result(listener, SUCCESS, pkg);
    }

    private static void result(AllInShareListener listener, int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
