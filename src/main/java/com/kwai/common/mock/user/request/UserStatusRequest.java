/*
 * Describes the user status call: the app id, trace id and open id go to /user/status, and the
 * reply parses into UserStatusBean.
 */
package com.kwai.common.mock.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.user.bean.UserStatusBean;

public interface UserStatusRequest {
    @KwaiHttp.Path("/user/status")
    KwaiHttp.KwaiHttpDescriber<UserStatusBean> requestUserStatus(@KwaiHttp.Param("app_id") String appId,
                                                                 @KwaiHttp.Param("trace_id") String traceId,
                                                                 @KwaiHttp.Param("open_id") String openId);
}
