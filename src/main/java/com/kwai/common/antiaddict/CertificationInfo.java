package com.kwai.common.antiaddict;

/**
 * Real-name state: whether the player is certified and, if not, where to do it.
 */
public class CertificationInfo {
    private boolean certificated;
    private String url;

    public boolean isCertificated() {
        return certificated;
    }

    public String getUrl() {
        return url;
    }
}
