/*
 * Stand-in for the channel host's callback interface (the MuMu/yofun host program that loads this plug-in is
 * not available here): the host answers init, login, splash, pay, quit and logout through it.
 */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {
    void onInit(int code, String msg);

    void onLogin(int code, String msg, UserInfo userInfo);

    void onSplash();

    void onPay(int code, String msg, PayInfo payInfo);

    void onQuit(boolean quit);

    void onLogout();
}
