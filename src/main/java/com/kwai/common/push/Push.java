package com.kwai.common.push;

import android.app.Application;

/**
 * The SDK's push channel. This build carries none, so getImpl is null.
 */
public abstract class Push {
    public static Push getImpl() {
        return null;
    }

    public abstract void initOnAppCreate(Application application);
}
