/*
 * Holds string keys for the events that the gamecenter code exchanges, grouped by feature: battery
 * and data, authorization, login, sharing, server lists, user data, video recording, memory and
 * maintenance notices, payments, sensitive words, dynamic updates, app info, orders and feedback.
 * Only the string values travel between the parts, so a value must stay exactly as written,
 * spelling included, for both sides to match.
 */
package com.ixnevio.gamecenter.net;

public class Message {

    public static final String CURR_BATTERY = "current_battery";

    public static final String DATA_SUCCESS = "data_success";

    public static final String AUTH_LOGOUT = "auth_logout";

    public static final String AUTH_STATUS = "auth_status";

    // 用户登录成功
    public static final String LOGIN_SUCCESS = "login_success";

    /**
     * Failure counterpart of LOGIN_SUCCESS; the two must stay distinct strings.
     */
    public static final String LOGIN_FAILED = "login_failed";

    // 分享成功
    public static final String SHARE_SUCCESS = "share_success";

    // 分享失败
    public static final String SHARE_FAILED = "share_fail";

    public static final String UNOPENED = "unopened";

    public static final String GET_SERVER_LIST_SUCCESS = "get_server_list_success";

    public static final String GET_SERVER_LIST_FAILED = "get_server_list_failed";

    public static final String GET_PLATFORM_SUCCESS = "get_platform_success";

    public static final String GET_PLATFORM_USERID_SUCCESS = "get_platform_userid_success";

    /**
     * 用户授权成功
     */
    public static final String AUTH_SUCCESS = "auth_success";

    public static final String USER_INFO = "user_info";

    public static final String USER_FRIENDS = "user_friends";

    public static final String USER_SESSION_ID = "user_session";
    public static final String START_PLAYVEDIO = "start_playvedio";

    /**
     * The value is spelled record_vedio_sucess, and matching depends on that exact text.
     */
    public static final String VEDIO_SUCCESS = "record_vedio_sucess";

    public static final String VEDIO_FAILED = "record_vedio_failed";

    public static final String GET_MEMORY = "get_memory";
    public static final String GET_MAINTAINNOTICE = "get_maintainnotice";

    public static final String PAY_GOODS_LIST = "pay_goods_list";

    public static final String PAY_GOODS_LIST_PRO = "pay_goods_list_pro";

    public static final String PAY_FAILED = "pay_failed";

    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS = "pay_success";

    /**
     * 敏感词汇
     */
    public static final String SENSITIVE_WORD = "sensitive_word";

    /**
     * The four plain update keys report success, progress, failure and total size; the _ZIP keys
     * below repeat the same four for zip updates.
     */
    public static final String GET_DYNAMIC_UPDATE_SUCCESS = "get_dynamic_update_success";

    public static final String GET_DYNAMIC_UPDATE_PER = "get_dynamic_update_per";

    public static final String GET_DYNAMIC_UPDATE_FAILED = "get_dynamic_update_failed";

    public static final String GET_DYNAMIC_UPDATE_TOTAL_SIZE = "get_dynamic_update_total_size";

    public static final String GET_DYNAMIC_UPDATE_SUCCESS_ZIP = "get_dynamic_update_success_zip";

    public static final String GET_DYNAMIC_UPDATE_PER_ZIP = "get_dynamic_update_per_zip";

    public static final String GET_DYNAMIC_UPDATE_FAILED_ZIP = "get_dynamic_update_failed_zip";

    public static final String GET_DYNAMIC_UPDATE_TOTAL_SIZE_ZIP = "get_dynamic_update_total_size_zip";

    public static final String GET_APP_INFO = "get_app_info";

    public static final String GET_CHANGE_ORDER = "get_change_order";

    /**
     * The value is auth_chage, which differs from the constant name; keep it as written.
     */
    public static final String AUTH_CHANGE = "auth_chage";

    /**
     * Login and authorization cancellation use separate keys, each ending in cancle.
     */
    public static final String LOGIN_CANCLE = "login_cancle";

    public static final String AUTH_CANCLE = "auth_cancle";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK = "feedback";

}
