/*
 * Operations of the share plugin: adding or removing a result callback, sharing a message or a
 * video file to the app, and showing a user's profile.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Activity;

import com.kwai.common.plugins.IKwaiShareCallback;

import java.io.File;

public interface IKwaiShare {
    void addKwaiShareListener(IKwaiShareCallback callback);

    void removeListener();

    void shareMessage(Activity activity, String openId, String title, String desc, String url, String scope, byte[] thumbData);

    void shareVideoToApp(Activity activity, File file, String thirdExtraInfo, String defaultTag);

    void showProfile(Activity activity, String openId);
}
