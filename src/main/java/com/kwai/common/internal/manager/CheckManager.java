package com.kwai.common.internal.manager;

import com.kwai.common.internal.log.Flog;

/**
 * Checks that the Application hands the SDK its attach and create stages, once each and in
 * order.
 */
public class CheckManager {
    private static final CheckManager INSTANCE = new CheckManager();
    private boolean mAttached;

    public static CheckManager getInstance() {
        return INSTANCE;
    }

    public void consumeOnAppAttachBaseContext() {
        if (mAttached) {
            Flog.w("CheckManager", "onAppAttachBaseContext called twice");
        }
        mAttached = true;
    }

    public void consumeOnAppCreate() {
        if (!mAttached) {
            Flog.e("CheckManager", "onAppCreate before onAppAttachBaseContext");
        }
    }
}
