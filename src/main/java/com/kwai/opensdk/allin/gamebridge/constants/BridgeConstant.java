/*
 * Holds the string keys and integer codes used to build and read bridge messages between the game
 * and the SDK: section names for header, request and response, the code, data and msg fields, the
 * two router directions, the function module names, and the result codes 0 for success and 100 for
 * bad parameters.
 */
package com.kwai.opensdk.allin.gamebridge.constants;

public class BridgeConstant {

    //平台信息
    public static final String PLAT_FORM = "Android";

    public static final String KEY_HEADER = "header";
    public static final String KEY_REQUEST = "request";

    public static final String KEY_RESPONSE = "response";

    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";
    public static final String KEY_MSG = "msg";

    //error
    public static final String KEY_ERROR = "error";

    public static final String KEY_NAVIGATION = "navigation";
    public static final String KEY_FUNCTION = "function";

    //路由关键字路由
    public static final String KEY_ROUTER = "router";

    //function模块
    public static final String KEY_BRIDGE_APP = "App";
    public static final String KEY_BRIDGE_SUBGAME = "SubGame";
    public static final String KEY_BRIDGE_LAUNCHER = "Launcher";
    public static final String KEY_BRIDGE_ACCOUNT = "Account";
    public static final String KEY_BRIDGE_DOWNLOADER = "Downloader";

    //router类型
    public static final String KEY_GAME_TO_SDK = "gameToSDK";

    public static final String KEY_SDK_TO_GAME = "SDKToGame";


    //AllInSDKClient
    public static final String ROUTER_ALL_IN_SDK_CLIENT = "AllInSDKClient";

    public static final int KEY_CODE_SUCCESS = 0;

    public static final int KEY_CODE_PARAMS_ERROR = 100;

}
