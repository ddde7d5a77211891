/*
 * Holds how the web window is shown: a window style that defaults to FullScreen, and an
 * orientation that is null by default. AllInWebViewClient reads the orientation when it first
 * builds its window.
 */
package com.kwai.common.internal.web;

import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;

public class AllInWebViewConfig {
    private AllInWebViewWindowStyle mWindowStyle = AllInWebViewWindowStyle.FullScreen;
    private AllInWebViewOrientation mOrientation;

    public void setWindowStyle(AllInWebViewWindowStyle windowStyle) {
        mWindowStyle = windowStyle;
    }

    public void setOrientation(AllInWebViewOrientation orientation) {
        mOrientation = orientation;
    }

    public AllInWebViewOrientation getOrientation() {
        return mOrientation;
    }
}
