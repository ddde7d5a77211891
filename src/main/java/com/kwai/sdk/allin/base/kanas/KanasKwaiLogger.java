/*
 * Bridges Azeroth's IKwaiLogger interface onto the Kanas logger. The forwarding add methods first
 * run SampleUtils.sample on the event's sample ratio. If the event is not kept, they write a debug
 * line and drop it; otherwise they rebuild it as the matching Kanas type and pass it to
 * Kanas.get(). Convenience overloads build an Azeroth event from plain arguments and route it into
 * the event-object overload, so sampling and conversion live in one place. Private helpers
 * translate common params, page tags, URL packages and enum names; enum names are resolved
 * reflectively against protobuf nano classes, with a default chosen per call when lookup fails.
 */
package com.kwai.sdk.allin.base.kanas;

import android.util.Log;

import com.google.gson.JsonObject;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.ElementPackage;
import com.kwai.middleware.azeroth.logger.ElementShowEvent;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.azeroth.logger.ExceptionType;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.logger.Page;
import com.kwai.middleware.azeroth.logger.TaskEvent;
import com.kwai.middleware.azeroth.logger.UrlPackage;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.JavaCalls;
import com.kwai.middleware.azeroth.utils.SampleUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.Map;

class KanasKwaiLogger implements IKwaiLogger {
    private static final String TAG = "KanasKwaiLogger";

    /**
     * Copies the seven shared attributes one-to-one from Azeroth's CommonParams into a new Kanas
     * CommonParams. sampleRatio is copied along even though the sampling decision has already been
     * made in the calling method.
     */
    private CommonParams buildCommonParams(com.kwai.middleware.azeroth.logger.CommonParams params) {
        return CommonParams
                .builder()
                .sdkName(params.sdkName())
                .subBiz(params.subBiz())
                .needEncrypt(params.needEncrypt())
                .realtime(params.realtime())
                .sampleRatio(params.sampleRatio())
                .h5ExtraAttr(params.h5ExtraAttr())
                .container(params.container())
                .build();
    }

    /**
     * Turns a nano UrlPackage page type int into a name: 1 gives NATIVE, 2 gives H5, 3 gives MINA.
     * Any other value, including 0 or a negative, gives UNKNOWN_PAGE_TYPE.
     */
    private String convertPageType(int pageType) {
        switch (pageType) {
            case 1:
                return "NATIVE";
            case 2:
                return "H5";
            case 3:
                return "MINA";
            default:
                return "UNKNOWN_PAGE_TYPE";
        }
    }

    /**
     * Returns null both for a null tag and for a tag with no activity; in the second case the
     * partly filled builder is discarded. Callers hand the result straight to Kanas, so such tags
     * reach Kanas as null.
     */
    private PageTag convertToKanasPageTag(com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        if (pageTag != null) {
            PageTag.Builder builder =
                    PageTag.builder()
                            .pageName(pageTag.pageName())
                            .pageIdentity(pageTag.pageIdentity());
            // 只有带 activity 的 PageTag 才会被转换
            if (pageTag.activity() != null) {
                return builder.build(pageTag.activity());
            }
        }
        return null;
    }

    /**
     * Looks up a static field named constantName on clazz and unboxes it to an int. Any Exception
     * from the lookup, from the Integer cast, or from unboxing a null value yields defaultValue
     * instead. For example, a name the class does not declare returns the supplied default.
     */
    private int convertToPbEnum(Class<?> clazz, String constantName, int defaultValue) {
        int value;
        try {
            value = (Integer) JavaCalls.getStaticFieldOrThrow(clazz, constantName);
        } catch (Exception e) {
            // 上游应传递与 PB 对应的值，否则使用默认值
            value = defaultValue;
        }
        return value;
    }

    /**
     * Null in gives null out. Otherwise identity and page are copied as they are, pageType is
     * mapped through convertPageType, and null params become "".
     */
    private UrlPackage convertUrlPackage(ClientEvent.UrlPackage urlPackage) {
        if (urlPackage == null) {
            return null;
        }
        return UrlPackage
                .builder()
                .identity(urlPackage.identity)
                .page(urlPackage.page)
                .pageType(convertPageType(urlPackage.pageType))
                .params(TextUtils.emptyIfNull(urlPackage.params))
                .build();

    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        // SampleUtils.sample decides from the ratio whether to keep this event. A dropped event is
        // only written to the debug log and never reaches Kanas; the other event methods below
        // apply the same check.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomProtoEvent log, type: "
                    + event.type()
                    + ", sampleRatio: "
                    + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomProtoEvent(com.kwai.kanas.interfaces.CustomProtoEvent.builder()
                .eventId(event.eventId())
                .type(event.type())
                .payload(event.payload())
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addCustomStatEvent(CustomStatEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomStatEvent log,"
                    + " key: "
                    + event.key()
                    + ", sampleRatio: "
                    + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomStatEvent(com.kwai.kanas.interfaces.CustomStatEvent.builder()
                .eventId(event.eventId())
                .key(event.key())
                .value(event.value())
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String key, String value) {
        // A missing subBiz is sent as an empty string.
        addCustomStatEvent(sdkName, "", key, value);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        // A null JsonObject becomes "", and any other object becomes its JSON text from toString.
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        // Only sdkName and subBiz are set on the common params, so every other field, including
        // sampleRatio, keeps the Azeroth builder's default, and that default then drives the
        // sampling check in the event overload.
        addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(com.kwai.middleware.azeroth.logger.CommonParams.builder()
                        .sdkName(sdkName).subBiz(subBiz).build())
                .key(key)
                .value(value)
                .build());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key,
            Map<String, String> valueMap) {
        // A map is serialized with the shared Gson instance, so {a=1} is sent as {"a":"1"}. A null
        // map becomes "".
        addCustomStatEvent(sdkName,
                subBiz,
                key,
                valueMap == null ? "" : CommonUtils.GSON.toJson(valueMap));
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event) {

    }

    @Override
    public void addElementShowEvent(ElementShowEvent event,
            com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ElementShowEvent log, action: "
                    + event.action()
                    + ", sampleRatio: "
                    + event.commonParams().sampleRatio());
            return;
        }
        Element kanasEvent = Element.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .commonParams(buildCommonParams(event.commonParams()))
                .build();
        // The page tag may arrive at Kanas as null, as described for convertToKanasPageTag.
        Kanas.get().addElementShowEvent(kanasEvent, convertToKanasPageTag(pageTag));
    }

    @Override
    public void addExceptionEvent(ExceptionEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ExceptionEvent log,"
                    + " message: "
                    + event.message()
                    + ", sampleRatio: "
                    + event.commonParams().sampleRatio());
            return;
        }
        // The event's type name is resolved against ClientStat.ExceptionEvent.Type; when no
        // matching constant is found, 2 is used.
        Kanas.get().addExceptionEvent(com.kwai.kanas.interfaces.ExceptionEvent.builder()
                .eventId(event.eventId())
                .message(event.message())
                .type(
                        convertToPbEnum(
                                ClientStat.ExceptionEvent.Type.class,
                                event.type(),
                                2))
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, String message,
            @ExceptionType int type) {
        // Routing through the event overload applies the same sampling and type conversion as a
        // directly built event.
        addExceptionEvent(ExceptionEvent.builder()
                .commonParams(com.kwai.middleware.azeroth.logger.CommonParams.builder()
                        .sdkName(sdkName).subBiz(subBiz).build())
                .message(message)
                .type(type)
                .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
        // The full stack trace text becomes the message, and the type argument is fixed at 2.
        addExceptionEvent(sdkName,
                subBiz,
                Log.getStackTraceString(throwable),
                2);
    }

    @Override
    public void addExceptionEvent(String sdkName, Throwable throwable) {
        // An empty subBiz is used when none is given.
        addExceptionEvent(sdkName, "", throwable);
    }

    @Override
    public void addTaskEvent(TaskEvent event) {

    }

    @Override
    public void addTaskEvent(TaskEvent event, com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a TaskEvent log, action: "
                    + event.action()
                    + ", sampleRatio: "
                    + event.commonParams().sampleRatio());
            return;
        }
        // The four enum names are resolved against the nano TaskEvent classes, each with its own
        // fallback: type 1, status 0, operationType 1, operationDirection 0.
        Task kanasEvent = Task.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .type(
                        convertToPbEnum(ClientEvent.TaskEvent.Type.class, event.type(), 1))
                .status(convertToPbEnum(
                        ClientEvent.TaskEvent.Status.class,
                        event.status(),
                        0))
                .operationType(convertToPbEnum(
                        ClientEvent.TaskEvent.OperationType.class,
                        event.operationType(),
                        1))
                .operationDirection(convertToPbEnum(ClientEvent.TaskEvent.OperationDirection.class,
                        event.operationDirection(),
                        0))
                .sessionId(event.sessionId())
                .commonParams(buildCommonParams(event.commonParams()))
                .build();
        Kanas.get().addTaskEvent(kanasEvent, convertToKanasPageTag(pageTag));
    }

    @Override
    public ElementPackage buildElementPackage(String action, String params) {
        // A null params value is stored as "" so the package never carries null params.
        return ElementPackage.builder()
                .action(action)
                .params(TextUtils.emptyIfNull(params))
                .build();
    }

    @Override
    public ElementPackage buildReferElementPackage(
            com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        // Kanas may return null here, and that null is passed back unchanged. Otherwise only
        // action and params are carried over into the Azeroth package.
        ClientEvent.ElementPackage referElementPackage =
                Kanas.get().buildReferElementPackage(convertToKanasPageTag(pageTag));
        if (referElementPackage == null) {
            return null;
        }
        return ElementPackage.builder()
                .action(referElementPackage.action)
                .params(TextUtils.emptyIfNull(referElementPackage.params))
                .build();
    }

    @Override
    public UrlPackage buildReferUrlPackage(
            com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        // A null URL package from Kanas stays null through convertUrlPackage.
        return convertUrlPackage(Kanas.get().buildReferUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public UrlPackage buildUrlPackage(com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        return convertUrlPackage(Kanas.get().buildUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public void setCurrentPage(Page page) {
        // No sampling check is made here. Status, action type and page type names fall back to 1
        // when their lookup fails. The page type here is resolved from a name, while
        // convertPageType maps ints back to names. page.commonParams() is always dereferenced
        // during conversion.
        Kanas.get()
                .setCurrentPage(com.kwai.kanas.interfaces.Page.builder()
                        .identity(page.identity())
                        .name(page.name())
                        .eventId(page.eventId())
                        .params(page.params())
                        .details(page.details())
                        .createDuration(page.createDuration())
                        .status(Integer.valueOf(convertToPbEnum(ClientEvent.ShowEvent.Status.class,
                                page.status(), 1)))
                        .actionType(Integer.valueOf(convertToPbEnum(ClientEvent.ShowEvent.ActionType.class,
                                page.actionType(),
                                1)))
                        .pageType(convertToPbEnum(
                                ClientEvent.UrlPackage.PageType.class,
                                page.pageType(),
                                1))
                        .commonParams(buildCommonParams(page.commonParams()))
                        .build());
    }
}
