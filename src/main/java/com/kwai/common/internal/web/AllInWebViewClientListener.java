package com.kwai.common.internal.web;

import android.webkit.WebSettings;

import com.kwai.common.internal.web.model.AllInWebViewShareOption;

/**
 * Callbacks an AllInWebViewClient makes about its window: page start and finish, settings before
 * loading, a veto on each URL (true denies it) and the window's close.
 */
public interface AllInWebViewClientListener {
    void didStartLoad(AllInWebViewClient client);

    void didFinishLoad(AllInWebViewClient client);

    void initWebSetting(AllInWebViewClient client, WebSettings settings);

    boolean shouldDenyRequest(AllInWebViewClient client, String url);

    void didClickWebViewShareOption(AllInWebViewClient client, AllInWebViewShareOption option);

    void onDestroy();
}
