package com.kwai.opensdk.autorenewal;

import com.kwai.common.internal.log.Flog;

/**
 * Auto-renewing subscriptions. This build sells none: after init every query answers that there
 * is no subscription.
 */
public class AutoRenewalApi {
    private static final AutoRenewalApi INSTANCE = new AutoRenewalApi();
    private boolean mInit;

    public static AutoRenewalApi getInstance() {
        return INSTANCE;
    }

    public void init() {
        mInit = true;
        Flog.d("AutoRenewalApi", "init");
    }
}
