/*
 * The two gift activity kinds: phone binding and certification.
 */
package com.kwai.common.user.gift;

public enum KwaiGameGiftActivityType {
    BIND_PHONE, CERTIFICATION
}
