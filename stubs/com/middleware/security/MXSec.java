// Stand-in for the outside security SDK's entry (MXSec), which can't be had here. dfpCall hands
// the SDK's callback for a command to the engine; with no engine behind it, it keeps the callback
// and asks it once, as the engine would on its first check.
package com.middleware.security;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MXSec {
    private static final MXSec INSTANCE = new MXSec();
    private final Wrapper wrapper = new Wrapper();

    public interface DfpCallback {
        String onCall(int command);
    }

    public static MXSec get() {
        return INSTANCE;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }

    public static class Wrapper {
        final Map<Integer, DfpCallback> callbacks = new ConcurrentHashMap<>();

        public String dfpCall(int command, DfpCallback callback) {
            callbacks.put(command, callback);
            return callback.onCall(command);
        }
    }
}
