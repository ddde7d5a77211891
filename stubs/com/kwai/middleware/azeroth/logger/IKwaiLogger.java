// Stand-in for Azeroth's event logger interface (maker's library): what the SDKs report events to.
package com.kwai.middleware.azeroth.logger;

import com.google.gson.JsonObject;

import java.util.Map;

public interface IKwaiLogger {
    void addCustomProtoEvent(CustomProtoEvent event);

    void addCustomStatEvent(CustomStatEvent event);

    void addCustomStatEvent(String sdkName, String key, String value);

    void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value);

    void addCustomStatEvent(String sdkName, String subBiz, String key, String value);

    void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> valueMap);

    void addElementShowEvent(ElementShowEvent event);

    void addElementShowEvent(ElementShowEvent event, PageTag pageTag);

    void addExceptionEvent(ExceptionEvent event);

    void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int type);

    void addExceptionEvent(String sdkName, String subBiz, Throwable throwable);

    void addExceptionEvent(String sdkName, Throwable throwable);

    void addTaskEvent(TaskEvent event);

    void addTaskEvent(TaskEvent event, PageTag pageTag);

    ElementPackage buildElementPackage(String action, String params);

    ElementPackage buildReferElementPackage(PageTag pageTag);

    UrlPackage buildReferUrlPackage(PageTag pageTag);

    UrlPackage buildUrlPackage(PageTag pageTag);

    void setCurrentPage(Page page);
}
