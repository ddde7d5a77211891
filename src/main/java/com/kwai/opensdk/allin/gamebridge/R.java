package com.kwai.opensdk.allin.gamebridge;

public final class R {
    private R()
    {
    }

}
