package com.kwai.common.mock;

import com.kwai.common.plugins.IUserImpl;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.interfaces.ISdk;

/**
 * The plugin registry of this build: the channel (MuMu) plugins and the optional features, by
 * class name and, for IPlugins, by id (4 live, 5 voip, 12 video record, 13 system record).
 */
class KwaiMockDataRegistry {
    static void inject() {
        PluginsManager manager = PluginsManager.getInstance();
        manager.register(ISdk.class, "com.kwai.sdk.MmSDK");
        manager.register(IPay.class, "com.kwai.sdk.MmPay");
        manager.register(IUserImpl.class, "com.kwai.sdk.MmUser");
        manager.register(IKwaiShare.class, "com.kwai.opensdk.share.ShareManager");
        manager.register(IPlugin.class, "com.kwai.opensdk.voip.VoipClient", 5);
        manager.register(IPlugin.class, "com.kwai.opensdk.systemvideorecord.SystemVideoRecordPlugin", 13);
        manager.register(IPlugin.class, "com.kwai.sdk.allin.weapon.KweaponImpl");
    }
}
