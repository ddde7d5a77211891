/*
 * A single callback that EnvCallbackRegistry runs once the environment is ready.
 */
package com.kuaishou.dfp.env;

public interface EnvCallback {
    void onReady();
}
