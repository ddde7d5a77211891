/*
 * Game-side hooks: whether play is ongoing, a forced logout, and updated addiction info.
 */
package com.kwai.common.antiaddict;

public interface AllInAntiAddictDelegate {
    boolean isGaming();

    void forceLogout();

    void didAddictInfoUpdate(AddictionInfo addictionInfo);
}
