package com.kwai.chat.components.clogic.data;

import android.content.Context;

/**
 * The application context, set once at start-up for the IM and link classes that need it.
 */
public final class GlobalData {
    private static volatile Context sApp;

    private GlobalData() {
    }

    public static void initialize(Context context) {
        sApp = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context app() {
        return sApp;
    }
}
