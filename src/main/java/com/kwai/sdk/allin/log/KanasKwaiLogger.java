/*
 * Adapts the IKwaiLogger interface onto the Kanas logger. Each event method first tests the
 * event's sample ratio with SampleUtils; when the test fails it writes a debug line and returns.
 * Otherwise it rebuilds the event with Kanas builders and hands it to Kanas.get(). Shared helpers
 * translate common parameters, page tags, URL packages and enum names, and the convenience
 * overloads all end in the event-object methods, so sampling runs once per call. The class holds
 * no state beyond its log tag.
 */
package com.kwai.sdk.allin.log;

import android.app.Activity;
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

/**
 * Kanas 代理类
 *
 */
@Deprecated
class KanasKwaiLogger implements IKwaiLogger {

    private static final String TAG = "KanasKwaiLogger";

    /**
     * Copies the seven shared fields field by field into a Kanas CommonParams. Every forwarded
     * event and the current page use it, so a field added on either side is dropped unless it is
     * copied here too.
     */
    private CommonParams buildCommonParams(com.kwai.middleware.azeroth.logger.CommonParams commonParams) {
        return CommonParams.builder()
                .sdkName(commonParams.sdkName())
                .subBiz(commonParams.subBiz())
                .needEncrypt(commonParams.needEncrypt())
                .realtime(commonParams.realtime())
                .sampleRatio(commonParams.sampleRatio())
                .h5ExtraAttr(commonParams.h5ExtraAttr())
                .container(commonParams.container())
                .build();
    }

    /**
     * Maps the numeric page type from a Kanas URL package to the name the azeroth UrlPackage
     * takes. For example, 2 becomes "H5", while 0 or any value above 3 becomes
     * "UNKNOWN_PAGE_TYPE".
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
     * Returns null when the tag is null or carries no Activity, because the Kanas builder is only
     * finished through build(activity). Callers pass that null straight on to Kanas.
     */
    private PageTag convertToKanasPageTag(com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        PageTag.Builder builder;
        if (pageTag != null) {
            builder = PageTag.builder()
                    .pageName(pageTag.pageName())
                    .pageIdentity(pageTag.pageIdentity());

            Activity activity = pageTag.activity();
            if (activity != null) {
                return builder.build(activity);
            }
        }
        return null;
    }

    /**
     * 将 klog 中的枚举转化为 PB 枚举值，进行指定类名枚举中的指定枚举的获取
     *
     * @param clazz     待转化枚举的类类型
     * @param fieldName 待转化枚举的字段名
     * @param defValue         字段缺失时的默认值
     * @return PB 枚举对应的 int 值
     */
    private int convertToPbEnum(Class<?> clazz, String fieldName, int defValue) {
        try {
            // The looked-up static field must hold an Integer. A missing field, an unreadable one
            // or a failed cast all land in the catch, and the caller's default is returned
            // unchanged.
            defValue = (Integer) JavaCalls.getStaticFieldOrThrow(clazz, fieldName);
        } catch (Exception ex) {
            // ignore
        }
        return defValue;
    }

    /**
     * A null package from Kanas yields null, and a null params string becomes empty.
     */
    private UrlPackage convertUrlPackage(ClientEvent.UrlPackage urlPackage) {
        if (urlPackage == null) {
            return null;
        }

        return UrlPackage.builder()
                .identity(urlPackage.identity)
                .page(urlPackage.page)
                .pageType(convertPageType(urlPackage.pageType))
                .params(TextUtils.emptyIfNull(urlPackage.params))
                .build();
    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        // The sample check comes before any builder work, so dropped events cost only the log
        // line.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomProtoEvent log, type: " + event.type() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomProtoEvent(
                com.kwai.kanas.interfaces.CustomProtoEvent.builder()
                        .eventId(event.eventId())
                        .type(event.type())
                        .payload(event.payload())
                        .commonParams(buildCommonParams(event.commonParams()))
                        .build()
        );
    }

    @Override
    public void addCustomStatEvent(CustomStatEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomStatEvent log, key: " + event.key() + ", sampleRatio: " + event.commonParams().sampleRatio());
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
        // The shortest overload passes an empty subBiz. The chain then runs through the
        // four-argument String form and the event-object method, where sampling happens.
        addCustomStatEvent(sdkName, "", key, value);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        // A null JSON object is sent as an empty string rather than "null".
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        // Builds common parameters with only sdkName and subBiz set. The sample ratio and the
        // other fields therefore keep whatever defaults the azeroth builder gives them.
        addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(com.kwai.middleware.azeroth.logger.CommonParams.builder().sdkName(sdkName)
                        .subBiz(subBiz)
                        .build())
                .key(key)
                .value(value)
                .build());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> params) {
        // The map is serialized to JSON with the shared Gson instance. A null map becomes an empty
        // value string.
        addCustomStatEvent(sdkName, subBiz, key, params == null ? "" : CommonUtils.GSON.toJson(params));
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event) {
        // 由于缺失 PageTag 信息，这个API无法用于数据统计
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event, com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ElementShowEvent log, action: " + event.action() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addElementShowEvent(Element.builder()
                        .action(event.action())
                        .eventId(event.eventId())
                        .params(event.params())
                        .details(event.details())
                        .commonParams(buildCommonParams(event.commonParams()))
                        .build(),
                convertToKanasPageTag(pageTag));
    }

    @Override
    public void addExceptionEvent(ExceptionEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ExceptionEvent log, message: " + event.message() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addExceptionEvent(com.kwai.kanas.interfaces.ExceptionEvent.builder()
                .eventId(event.eventId())
                .message(event.message())
                .type(convertToPbEnum(ClientStat.ExceptionEvent.Type.class, event.type(), 2))
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int type) {
        addExceptionEvent(ExceptionEvent.builder()
                .commonParams(com.kwai.middleware.azeroth.logger.CommonParams.builder().sdkName(sdkName)
                        .subBiz(subBiz)
                        .build())
                .message(message)
                .type(type)
                .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, Throwable t) {
        // The stack trace text of the throwable becomes the message, and the type is fixed at 2,
        // the same value used as the fallback above.
        addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(t), 2);
    }

    @Override
    public void addExceptionEvent(String sdkName, Throwable t) {
        // Delegates with an empty subBiz. Sampling then uses the ratio from the default common
        // parameters.
        addExceptionEvent(sdkName, "", t);
    }

    @Override
    public void addTaskEvent(TaskEvent event) {
        // 由于缺失 PageTag 信息，这个API无法用于数据统计
    }

    @Override
    public void addTaskEvent(TaskEvent event, com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a TaskEvent log, action: " + event.action() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addTaskEvent(Task.builder()
                        .action(event.action())
                        .eventId(event.eventId())
                        .params(event.params())
                        .details(event.details())
                        .type(convertToPbEnum(ClientEvent.TaskEvent.Type.class, event.type(), 1))
                        .status(convertToPbEnum(ClientEvent.TaskEvent.Status.class, event.status(), 0))
                        .operationType(convertToPbEnum(ClientEvent.TaskEvent.OperationType.class, event.operationType(), 1))
                        .operationDirection(convertToPbEnum(ClientEvent.TaskEvent.OperationDirection.class, event.operationDirection(), 0))
                        .sessionId(event.sessionId())
                        .commonParams(buildCommonParams(event.commonParams()))
                        .build(),
                convertToKanasPageTag(pageTag));
    }

    @Override
    public ElementPackage buildElementPackage(String action, String params) {
        // Built locally without calling Kanas, and a null params string becomes empty.
        return ElementPackage.builder()
                .action(action)
                .params(TextUtils.emptyIfNull(params))
                .build();
    }

    @Override
    public ElementPackage buildReferElementPackage(com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        // Kanas builds the referring element from the converted tag. A null result is passed
        // through as null, and otherwise only action and params are copied back.
        ClientEvent.ElementPackage result = Kanas.get().buildReferElementPackage(convertToKanasPageTag(pageTag));
        if (result == null) {
            return null;
        }
        return ElementPackage.builder()
                .action(result.action)
                .params(TextUtils.emptyIfNull(result.params))
                .build();
    }

    @Override
    public UrlPackage buildReferUrlPackage(com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        // Both URL-package methods share convertToKanasPageTag and convertUrlPackage. A tag
        // without an Activity reaches Kanas as null.
        return convertUrlPackage(Kanas.get().buildReferUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public UrlPackage buildUrlPackage(com.kwai.middleware.azeroth.logger.PageTag pageTag) {
        return convertUrlPackage(Kanas.get().buildUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public void setCurrentPage(Page page) {
        // Unlike the event methods, the page is forwarded without any sample check. The status,
        // action type and page type names each fall back to 1 when unresolved.
        Kanas.get().setCurrentPage(com.kwai.kanas.interfaces.Page.builder()
                .identity(page.identity())
                .name(page.name())
                .eventId(page.eventId())
                .params(page.params())
                .details(page.details())
                .createDuration(page.createDuration())
                .status(convertToPbEnum(ClientEvent.ShowEvent.Status.class, page.status(), 1))
                .actionType(convertToPbEnum(ClientEvent.ShowEvent.ActionType.class, page.actionType(), 1))
                .pageType(convertToPbEnum(ClientEvent.UrlPackage.PageType.class, page.pageType(), 1))
                .commonParams(buildCommonParams(page.commonParams()))
                .build());
    }

}
