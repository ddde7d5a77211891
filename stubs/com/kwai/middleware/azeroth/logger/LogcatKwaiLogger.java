// Stand-in for Azeroth's default event logger (maker's library): until the app sets its own logger,
// each event is written to logcat under the tag "Azeroth"; there is no page to build packages from.
package com.kwai.middleware.azeroth.logger;

import android.util.Log;

import com.google.gson.JsonObject;

import java.util.Map;

public final class LogcatKwaiLogger implements IKwaiLogger {
    public static final LogcatKwaiLogger INSTANCE = new LogcatKwaiLogger();
    private static final String TAG = "Azeroth";

    private LogcatKwaiLogger() {
    }

    private static void log(String kind, CommonParams params, String detail) {
        Log.i(TAG, kind + " [" + params.sdkName() + "/" + params.subBiz() + "] " + detail);
    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        log("proto", event.commonParams(), event.type() + " " + event.payload().length + " bytes");
    }

    @Override
    public void addCustomStatEvent(CustomStatEvent event) {
        log("stat", event.commonParams(), event.key() + "=" + event.value());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String key, String value) {
        addCustomStatEvent(sdkName, "", key, value);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        addCustomStatEvent(sdkName, subBiz, key, String.valueOf(value));
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        addCustomStatEvent(CustomStatEvent.builder().key(key).value(value)
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build()).build());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> valueMap) {
        addCustomStatEvent(sdkName, subBiz, key, String.valueOf(valueMap));
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event) {
        log("element", event.commonParams(), event.action());
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event, PageTag pageTag) {
        addElementShowEvent(event);
    }

    @Override
    public void addExceptionEvent(ExceptionEvent event) {
        log("exception", event.commonParams(), event.type() + " " + event.message());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, String message, int type) {
        addExceptionEvent(ExceptionEvent.builder().message(message).type(type)
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build()).build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
        addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(throwable), ExceptionType.EXCEPTION);
    }

    @Override
    public void addExceptionEvent(String sdkName, Throwable throwable) {
        addExceptionEvent(sdkName, "", throwable);
    }

    @Override
    public void addTaskEvent(TaskEvent event) {
        log("task", event.commonParams(), event.action() + " " + event.status());
    }

    @Override
    public void addTaskEvent(TaskEvent event, PageTag pageTag) {
        addTaskEvent(event);
    }

    @Override
    public ElementPackage buildElementPackage(String action, String params) {
        return ElementPackage.builder().action(action).params(params == null ? "" : params).build();
    }

    @Override
    public ElementPackage buildReferElementPackage(PageTag pageTag) {
        return null;
    }

    @Override
    public UrlPackage buildReferUrlPackage(PageTag pageTag) {
        return null;
    }

    @Override
    public UrlPackage buildUrlPackage(PageTag pageTag) {
        return null;
    }

    @Override
    public void setCurrentPage(Page page) {
        log("page", page.commonParams(), page.name());
    }
}
