/*
 * Answer to a game extend call: code, message and optional data.
 */
package com.kwai.common.user;

public interface AllInExtendListener {
    void onResult(int code, String msg, String data);
}
