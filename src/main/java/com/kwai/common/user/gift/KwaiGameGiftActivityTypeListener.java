/*
 * Callback telling whether the given gift activity type is enabled.
 */
package com.kwai.common.user.gift;

public interface KwaiGameGiftActivityTypeListener {
    void onResult(KwaiGameGiftActivityType type, boolean enable);
}
