/*
 * Turns a KSRtc log event into a custom protobuf record and queues it on the Azeroth logger.
 * logEvent names the action, copies the current and referring page packages from the logger,
 * attaches the caller's payload as content, serializes the event and wraps it with type
 * "vp_stat_event", the SDK name and the real-time flag.
 */
package com.kwai.video.ksrtckit.log;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.custom.nano.VpStatEventProto;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.logger.UrlPackage;
import com.kwai.video.ksrtckit.util.KSRtcLogReporter;

public class EventLogReporter implements KSRtcLogReporter.ILogReporter {

    /**
     * Maps the logger's page type text to a numeric code: NATIVE gives 1, H5 gives 2, MINA gives
     * 3, anything else stays 0.
     */
    private static int toPageTypeCode(String pageType) {
        //默认为未知页面类型
        int code = 0;
        switch (pageType) {
            case "NATIVE":
                code = 1;
                break;
            case "H5":
                code = 2;
                break;
            case "MINA":
                code = 3;
                break;
        }
        return code;
    }

    @Override
    public void logEvent(String actionName, String payload, boolean enableRealTimeReport) {

        //提供Report的基础类型
        VpStatEventProto.VpStatEvent vpStatEvent = new VpStatEventProto.VpStatEvent();
        vpStatEvent.elementAction = actionName;

        // The page package is always created, so it is present but empty when the logger returns
        // no current page.
        UrlPackage pageUrlPackage = Azeroth.get().getLogger().buildUrlPackage(null);
        vpStatEvent.urlPackage = new ClientEvent.UrlPackage();
        if (pageUrlPackage != null) {
            vpStatEvent.urlPackage.identity = pageUrlPackage.identity();
            vpStatEvent.urlPackage.page = pageUrlPackage.page();
            // The text page type is converted because the proto field takes the numeric code.
            vpStatEvent.urlPackage.pageType = toPageTypeCode(pageUrlPackage.pageType());
            vpStatEvent.urlPackage.params = pageUrlPackage.params();
        }

        UrlPackage referUrlPackage = Azeroth.get().getLogger().buildReferUrlPackage(null);
        vpStatEvent.referUrlPackage = new ClientEvent.UrlPackage();
        if (referUrlPackage != null) {
            vpStatEvent.referUrlPackage.identity = referUrlPackage.identity();
            vpStatEvent.referUrlPackage.page = referUrlPackage.page();
            vpStatEvent.referUrlPackage.params = referUrlPackage.params();
        }

        vpStatEvent.contentPackage = payload;
        // The event travels as serialized bytes; enableRealTimeReport only sets the realtime flag
        // in the common params.
        CustomProtoEvent customPayloadEvent = CustomProtoEvent.builder()
                .type("vp_stat_event")
                .payload(MessageNano.toByteArray(vpStatEvent))
                .commonParams(CommonParams.builder()
                        .realtime(enableRealTimeReport)
                        .sdkName("KSRtcKit")
                        .build())
                .build();
        Azeroth.get().getLogger().addCustomProtoEvent(customPayloadEvent);
    }
}
