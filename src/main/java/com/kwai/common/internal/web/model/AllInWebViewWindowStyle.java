/*
 * Ways the web window can be shown; only full screen exists.
 */
package com.kwai.common.internal.web.model;

public enum AllInWebViewWindowStyle {
    FullScreen
}
