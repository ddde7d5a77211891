/*
 * Callback told to show a certification, given a KwaiGameCertInfo.
 */
package com.kwai.common.user.gift;

public interface KwaiGameCertListener {
    void onShowCert(KwaiGameCertInfo info);
}
