package com.kwai.common.live;

/**
 * The account the live and chat services sign in with: the user id and its service certificate
 * (kpn, token, sid).
 */
public class LiveInfo {
    private final String userId;
    private final String certificateKpn;
    private final String certificateToken;
    private final String certificateSid;

    public LiveInfo(String userId, String certificateKpn, String certificateToken, String certificateSid) {
        this.userId = userId;
        this.certificateKpn = certificateKpn;
        this.certificateToken = certificateToken;
        this.certificateSid = certificateSid;
    }

    public String getUserId() {
        return userId;
    }

    public String getCertificateKpn() {
        return certificateKpn;
    }

    public String getCertificateToken() {
        return certificateToken;
    }

    public String getCertificateSid() {
        return certificateSid;
    }
}
