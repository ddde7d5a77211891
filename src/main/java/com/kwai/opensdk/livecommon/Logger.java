/*
 * Logging contract with one method per level; assigning an implementation to Log.log redirects
 * Log's d, e, i, v and w output.
 */
package com.kwai.opensdk.livecommon;

public interface Logger {

    /**
     * Default implementation that forwards each level unchanged to the matching android.util.Log
     * method.
     */
    Logger DEFAULT = new Logger() {
        @Override
        public void d(String tag, String msg) {
            android.util.Log.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        @Override
        public void v(String tag, String msg) {
            android.util.Log.v(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }
    };

    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
