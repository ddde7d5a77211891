// Stand-in for the Arya RTC engine's shared EGL context (native GL, not available here): no GL
// context exists without a device, so the shared context is none.
package com.kwai.video.arya;

import android.opengl.EGLContext;

public class EglContextHolder {
    public static EGLContext sharedContext() {
        return null;
    }
}
