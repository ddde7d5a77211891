/*
 * Orientations the web window can request; Landscape maps to sensor landscape, otherwise portrait.
 */
package com.kwai.common.internal.web.model;

public enum AllInWebViewOrientation {
    Landscape,
    Portrait
}
