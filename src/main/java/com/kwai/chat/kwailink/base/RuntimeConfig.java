/*
 * Carries one option into KwaiLinkGlobal.init, which turns power save off when this object is
 * null.
 */
package com.kwai.chat.kwailink.base;

public class RuntimeConfig {
    private final boolean mEnablePowerSave;

    public RuntimeConfig(boolean enablePowerSave) {
        mEnablePowerSave = enablePowerSave;
    }

    public boolean isEnablePowerSave() {
        return mEnablePowerSave;
    }
}
