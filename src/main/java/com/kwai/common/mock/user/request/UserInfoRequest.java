/*
 * Describes the user info call: the app id, trace id and open id go to /user/info, and the reply
 * parses into User.
 */
package com.kwai.common.mock.user.request;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.user.User;

public interface UserInfoRequest {
    @KwaiHttp.Path("/user/info")
    KwaiHttp.KwaiHttpDescriber<User> requestUserInfo(@KwaiHttp.Param("app_id") String appId,
                                                     @KwaiHttp.Param("trace_id") String traceId,
                                                     @KwaiHttp.Param("open_id") String openId);
}
