/*
 * Builds the feedback URL with Uri.Builder and asks KwaiRouter to open its web activity, passing
 * the result as webview_url.
 */
package com.kwai.opensdk.kwaigame.client.feedback;

import android.app.Activity;
import android.net.Uri;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;

import java.util.Map;

/**
 * Opens the feedback page, passing the game's cookies as query parameters.
 */
public class AllInFeedBackClient {
    public static void showUserFeedback(Activity activity, Map<String, String> cookies) {
        Uri.Builder builder = Uri.parse(KwaiGameConstant.getUserFeedBackUrl()).buildUpon();
        // Each cookie becomes one encoded query parameter, so {uid=7} adds ?uid=7. With null
        // cookies, the bare URL is opened.
        if (cookies != null) {
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).with("webview_url", builder.build().toString()).request();
    }
}
