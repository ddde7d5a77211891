/*
 * Owns a dedicated high-priority HandlerThread for rendering, plus the EGL state that native GL
 * drawing needs. EGLInitializeRunnable builds, step by step, a display, an RGB888 OpenGL ES 2
 * config, a context and a window surface on a SurfaceTexture. It makes them current and then
 * creates a NativeGlDrawer, and EGLReleaseRunnable tears the same objects down in reverse. Both
 * runnables read and write the shared eglHolder, glDrawer and eglReady fields. eglMakeCurrent
 * binds the context to the calling thread, so drawing and release must run on the same thread that
 * ran initialization.
 */
package com.kwai.video.ksrtckit.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 渲染线程
 *
 */
public class KSRenderThread {
  private int viewWidth;
  private int viewHeight;

  private Object lock = new Object();
  private Handler handler;

  private int scaleMode = 1;
  private float scaleFactor = 1.0f;
  /**
   * volatile, so a value written by whichever thread runs the runnables is seen by other threads.
   * It becomes true only after every init step succeeds, and it makes a repeated init or release
   * return at once.
   */
  private volatile boolean eglReady = false;

  private NativeGlDrawer glDrawer;
  private EGLInitializeRunnable initRunnable;
  private EGLHolder eglHolder;

  /**
   * Holds the EGL objects created by initialization; release resets them to the EGL_NO_* markers
   * and null.
   */
  private class EGLHolder {
    EGLDisplay display;
    EGLSurface surface;
    EGLConfig config;
    EGLContext context;
    EGL10 egl;
  }

  private class EGLReleaseRunnable implements Runnable {
    KSRenderThread renderThread;

    @Override
    public void run() {

      // Release does nothing unless initialization completed and set eglReady.
      if (!renderThread.eglReady) {
        return;
      }
      if (renderThread.eglHolder != null && renderThread.eglHolder.egl != null) {

        Log.i("NativeKSRtc", "Begin to release gl resource.");

        // The drawer goes first, then the surface and context. The display is terminated last
        // because the other objects belong to it.
        if (renderThread.glDrawer != null) {
          renderThread.glDrawer.release();
          renderThread.glDrawer = null;
        }
        if (renderThread.eglHolder.surface != EGL10.EGL_NO_SURFACE) {
          renderThread.eglHolder.egl.eglDestroySurface(renderThread.eglHolder.display,
              renderThread.eglHolder.surface);
        }

        if (renderThread.eglHolder.context != EGL10.EGL_NO_CONTEXT) {
          renderThread.eglHolder.egl.eglDestroyContext(renderThread.eglHolder.display,
              renderThread.eglHolder.context);
        }

        if (renderThread.eglHolder.display != EGL10.EGL_NO_DISPLAY) {
          renderThread.eglHolder.egl.eglTerminate(renderThread.eglHolder.display);
        }

        // Resetting to the no-object markers leaves the holder ready for a later initialization.
        renderThread.eglHolder.context = EGL10.EGL_NO_CONTEXT;
        renderThread.eglHolder.surface = EGL10.EGL_NO_SURFACE;
        renderThread.eglHolder.display = EGL10.EGL_NO_DISPLAY;
        renderThread.eglHolder.egl = null;
        renderThread.eglHolder.config = null;

        Log.i("NativeKSRtc", "Succeed to release EGL Resource.");
      }
      renderThread.eglReady = false;

    }
  }

  private class EGLInitializeRunnable implements Runnable {
    private SurfaceTexture surfaceTexture;
    
    @Override
    public void run() {
      // A repeated run after success returns at once and keeps the existing context.
      if (eglReady) {
        return;
      }
      eglHolder.egl = (EGL10) EGLContext.getEGL();

      // 获取默认显示对象
      eglHolder.display = eglHolder.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
      if (eglHolder.display == EGL10.EGL_NO_DISPLAY) {
        Log.e("NativeKSRtc", "fail to get default display, error code:"
            + Integer.toHexString(eglHolder.egl.eglGetError()));
        return;
      }

      int[] version = new int[2];
      if (!eglHolder.egl.eglInitialize(eglHolder.display, version)) {
        Log.e("NativeKSRtc", "eglInitialize fail, error code:"
            + Integer.toHexString(eglHolder.egl.eglGetError()));
        return;
      }

      // One slot is enough: eglChooseConfig fills at most configs.length entries, and numConfig
      // reports how many matched, which is checked below.
      EGLConfig[] configs = new EGLConfig[1];
      int[] numConfig = new int[1];
      int[] configAttributes = {
          EGL10.EGL_RED_SIZE, 8,
          EGL10.EGL_GREEN_SIZE, 8,
          EGL10.EGL_BLUE_SIZE, 8,
          EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
          EGL10.EGL_NONE
      };
      if (!eglHolder.egl.eglChooseConfig(eglHolder.display, configAttributes, configs, configs.length, numConfig)) {
        Log.e("NativeKSRtc", "eglChooseConfig failed, error code:"
            + Integer.toHexString(eglHolder.egl.eglGetError()));
        return;
      }

      if (numConfig[0] <= 0) {
        Log.e("NativeKSRtc", "Unable to find any matching EGL config");
        return;
      }
      
      eglHolder.config = configs[0];
      if (eglHolder.config == null) {
        Log.e("NativeKSRtc", "eglChooseConfig returned null");
        return;
      }

      int[] contextAttributes = {
          EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
          EGL14.EGL_NONE
      };

      eglHolder.context = eglHolder.egl.eglCreateContext(
          eglHolder.display, eglHolder.config, EGL10.EGL_NO_CONTEXT, contextAttributes);
      // From here a failure undoes what this run created. A context failure terminates the
      // display, a surface failure also destroys the context first, and eglReady stays false in
      // both cases.
      if (eglHolder.context == EGL10.EGL_NO_CONTEXT) {
        Log.e("NativeKSRtc", "Failed to create EGL context, error code:"
            + Integer.toHexString(eglHolder.egl.eglGetError()));
        eglHolder.egl.eglTerminate(eglHolder.display);
        eglHolder.display = EGL10.EGL_NO_DISPLAY;
        return;
      }

      int[] surfaceAttribs = { EGL10.EGL_NONE };
      eglHolder.surface = eglHolder.egl.eglCreateWindowSurface(
          eglHolder.display, eglHolder.config, surfaceTexture, surfaceAttribs);
      if (eglHolder.surface == EGL10.EGL_NO_SURFACE) {
        Log.e("NativeKSRtc", "Failed to create window surface: 0x"
            + Integer.toHexString(eglHolder.egl.eglGetError()));
        eglHolder.egl.eglDestroyContext(eglHolder.display, eglHolder.context);
        eglHolder.egl.eglTerminate(eglHolder.display);
        eglHolder.context = EGL10.EGL_NO_CONTEXT;
        eglHolder.display = EGL10.EGL_NO_DISPLAY;
        return;
      }
      eglHolder.egl.eglMakeCurrent(eglHolder.display, eglHolder.surface,
          eglHolder.surface, eglHolder.context);

      glDrawer = new NativeGlDrawer();
      // The viewport is set only when a positive view size is already known; otherwise it is left
      // unset here.
      if (glDrawer != null && viewWidth > 0 && viewHeight > 0) {
        glDrawer.resizeViewport(viewWidth, viewHeight);
      }

      eglReady = true;
      Log.i("NativeKSRtc", "Succeed to initialize ");
    }
  }

  public KSRenderThread() {
    // The looper exists only after start(), so start must come before getLooper and the Handler
    // built on it.
    HandlerThread handlerThread = new HandlerThread("RtcKitRender");
    handlerThread.setPriority(Thread.MAX_PRIORITY);
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());

    initRunnable = new EGLInitializeRunnable();
    eglHolder = new EGLHolder();
  }

}
