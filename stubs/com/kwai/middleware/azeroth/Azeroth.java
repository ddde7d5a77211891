// Stand-in for the Azeroth middleware entry point (maker's library, not available): holds the
// InitParams the app hands in, the IKwaiLogger that event reports go to, the SDK config manager
// and the upgrade checker. The API base URL can be pointed elsewhere with the system property
// "azeroth.api.baseUrl" (tests point it at a loopback stand-in).
package com.kwai.middleware.azeroth;

import android.content.Context;

import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.logger.LogcatKwaiLogger;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

import java.util.List;

public class Azeroth {
    public static final String API_BASE_URL_PROPERTY = "azeroth.api.baseUrl";

    private static final Azeroth INSTANCE = new Azeroth();

    private volatile InitParams mInitParams;
    private volatile InitCommonParams mCommonParams;
    private volatile IKwaiLogger mLogger;
    private final ConfigManager mConfigManager = new ConfigManager();
    private final UpgradeChecker mUpgradeChecker = new UpgradeChecker();

    public static Azeroth get() {
        return INSTANCE;
    }

    public synchronized void init(InitParams params) {
        mInitParams = params;
        mCommonParams = params.getCommonParams();
    }

    /** False until init; then what the app's common params say. */
    public boolean isDebugMode() {
        InitCommonParams common = mCommonParams;
        return common != null && common.isDebugMode();
    }

    public Context getContext() {
        InitCommonParams common = mCommonParams;
        return common == null ? null : common.getContext();
    }

    public InitCommonParams getCommonParams() {
        return mCommonParams;
    }

    public InitParams getInitParams() {
        return mInitParams;
    }

    /** Scheme and host of the API servers: the property override, else the first host given at init. */
    public String getApiBaseUrl() {
        String override = System.getProperty(API_BASE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            return override;
        }
        InitParams params = mInitParams;
        InitApiRequesterParams requester = params == null ? null : params.getApiRequesterParams();
        List<String> hosts = requester == null ? null : requester.getHosts();
        if (hosts == null || hosts.isEmpty()) {
            return null;
        }
        return (requester.useHttps() ? "https://" : "http://") + hosts.get(0);
    }

    public void setLogger(IKwaiLogger logger) {
        mLogger = logger;
    }

    /** The logger set by the app; until one is set, events go to logcat. */
    public IKwaiLogger getLogger() {
        IKwaiLogger logger = mLogger;
        return logger != null ? logger : LogcatKwaiLogger.INSTANCE;
    }

    public ConfigManager getConfigManager() {
        return mConfigManager;
    }

    public UpgradeChecker getUpgradeChecker() {
        return mUpgradeChecker;
    }
}
