// Stand-in for Azeroth's shared helpers (maker's library): the Gson the SDKs serialise with.
package com.kwai.middleware.azeroth.utils;

import com.google.gson.Gson;

public final class CommonUtils {
    public static final Gson GSON = new Gson();

    private CommonUtils() {
    }
}
