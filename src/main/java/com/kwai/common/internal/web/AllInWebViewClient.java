/*
 * Shows a URL in a WebView inside a full-screen dialog over the activity and reports loads and
 * navigation checks to the listener. The first openUrl builds the dialog and the WebView and
 * applies the orientation, and later calls reuse them. Dismissing the dialog destroys the WebView,
 * clears the dialog and tells the listener, so the next openUrl builds everything again.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.common.internal.web.model.AllInWebViewOrientation;

/**
 * A web page shown over the game in a full-screen window; the listener hears its loads, may deny
 * a navigation, and hears when the window is closed (back).
 */
public class AllInWebViewClient {
    private final Activity mActivity;
    private final AllInWebViewConfig mConfig;
    private final AllInWebViewClientListener mListener;
    /**
     * Null whenever no window is open; openUrl checks it to decide whether to build one.
     */
    private Dialog mDialog;
    private WebView mWebView;

    public AllInWebViewClient(Activity activity, AllInWebViewConfig config, AllInWebViewClientListener listener) {
        mActivity = activity;
        mConfig = config;
        mListener = listener;
    }

    public void openUrl(String url) {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mWebView = new WebView(mActivity);
            // Lets the listener adjust the settings before any page loads.
            mListener.initWebSetting(this, mWebView.getSettings());
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from following the link, so a denial from
                    // the listener blocks that navigation.
                    return mListener.shouldDenyRequest(AllInWebViewClient.this, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    mListener.didStartLoad(AllInWebViewClient.this);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mListener.didFinishLoad(AllInWebViewClient.this);
                }
            });
            mDialog.setContentView(mWebView);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mWebView.destroy();
                    // Clearing the dialog makes the next openUrl create a new dialog and WebView
                    // instead of reusing the destroyed one.
                    mDialog = null;
                    mListener.onDestroy();
                }
            });
            // With no orientation configured, the activity's requested orientation is left as it
            // is.
            if (mConfig.getOrientation() != null) {
                mActivity.setRequestedOrientation(mConfig.getOrientation() == AllInWebViewOrientation.Landscape
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        // The URL passed in is checked here because it is loaded directly, not through a link. A
        // denied URL still shows the window with whatever it last held.
        if (!mListener.shouldDenyRequest(this, url)) {
            mWebView.loadUrl(url);
        }
        mDialog.show();
    }
}
