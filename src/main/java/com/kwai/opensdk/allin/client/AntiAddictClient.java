/*
 * Holds the game's anti-addiction delegate in one static field; each setup call replaces the
 * previous delegate, and getDelegate returns null until one is set.
 */
package com.kwai.opensdk.allin.client;

import com.kwai.common.antiaddict.AllInAntiAddictDelegate;

/**
 * Where the game hands in its anti-addiction delegate.
 */
public class AntiAddictClient {
    private static AllInAntiAddictDelegate sDelegate;

    public static void setupAntiAddictDelegate(AllInAntiAddictDelegate delegate) {
        sDelegate = delegate;
    }

    public static AllInAntiAddictDelegate getDelegate() {
        return sDelegate;
    }
}
