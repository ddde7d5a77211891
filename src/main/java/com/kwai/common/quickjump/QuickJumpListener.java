/*
 * Callback for a quick jump's outcome, given as a code and a message.
 */
package com.kwai.common.quickjump;

public interface QuickJumpListener {
    void result(int code, String msg);
}
