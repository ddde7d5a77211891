// Stand-in for the dfp SDK's native environment engine (a native library, not here). With no
// engine every query answers "" and the SDK's callers fall back to the values they read
// themselves; sted keeps the anchor written to it and gives back the anchor it keeps.
package com.kuaishou.dfp.envdetect.Proxy;

import android.content.Context;

public class EngineProxy {
    private static final EngineProxy INSTANCE = new EngineProxy();
    private volatile String anchor = "";

    public static EngineProxy getInstance(Context context) {
        return INSTANCE;
    }

    public String bqp() {
        return "";
    }

    public String gRdi() {
        return "";
    }

    public String lpss() {
        return "";
    }

    public String getKeeperSeed() {
        return "";
    }

    public String getDu() {
        return "";
    }

    public String sted(String anchor, boolean write) {
        if (write) {
            this.anchor = anchor;
        }
        return this.anchor;
    }
}
