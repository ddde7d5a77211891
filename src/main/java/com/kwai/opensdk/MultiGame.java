package com.kwai.opensdk;

import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfig;

/**
 * A sub-game hosted inside the main game ("parasitic"): switchGame to another app id enters it,
 * switching back to the main app id leaves it.
 */
public class MultiGame {
    private static final MultiGame INSTANCE = new MultiGame();
    private String mParasiticAppId;
    private String mParasiticGameId;

    public static MultiGame getInstance() {
        return INSTANCE;
    }

    public synchronized void switchGame(String appId) {
        if (TextUtils.isEmpty(appId) || appId.equals(CommonConfig.getInstance().getAppId())) {
            mParasiticAppId = null;
            mParasiticGameId = null;
        } else {
            mParasiticAppId = appId;
            mParasiticGameId = null;
        }
    }

    public synchronized boolean isInParasiticGame() {
        return !TextUtils.isEmpty(mParasiticAppId);
    }

    /** the current game's app id: the sub-game's inside one, else the main app's */
    public synchronized String getCurrentParasiticAppId() {
        return isInParasiticGame() ? mParasiticAppId : CommonConfig.getInstance().getAppId();
    }

    /** a login inside a sub-game signs in the sub-game's game id, until the sub-game is left */
    public synchronized void onLogin(String gameId) {
        if (isInParasiticGame()) {
            mParasiticGameId = gameId;
        }
    }

    public synchronized String getCurrentParasiticGameId() {
        return mParasiticGameId;
    }
}
