/*
 * Declares the config fetch as a KwaiHttp request: a POST to /config with app id, channel, app
 * version and SDK version. It is typed String, so execute hands back the raw body unparsed.
 */
package com.kwai.common.internal.config;

import com.kwai.common.internal.net.KwaiHttp;

public interface ConfigRequest {
    @KwaiHttp.Path("/config")
    KwaiHttp.KwaiHttpDescriber<String> requestConfig(@KwaiHttp.Param("app_id") String appId,
                                                     @KwaiHttp.Param("channel") String channel,
                                                     @KwaiHttp.Param("app_version") String appVersion,
                                                     @KwaiHttp.Param("sdk_version") String sdkVersion);
}
