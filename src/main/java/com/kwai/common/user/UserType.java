/*
 * Holds the Login enum of login types used by the dispatcher's login, switch and bind calls.
 */
package com.kwai.common.user;

public class UserType {
    public enum Login {
        CHANNEL, PHONE, VISITOR, STAND_ALONE, QQ, WEIXIN, QRCODE
    }
}
