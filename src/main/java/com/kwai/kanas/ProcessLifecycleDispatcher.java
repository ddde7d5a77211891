/*
 * Turns per-activity start and stop callbacks into at most one observer call each time the process
 * goes from no started activities to some, or back. Reflection over the observer's class happens
 * once, in the constructor, and every later dispatch reuses the methods it indexed.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Gives an observer the process-wide ON_START and ON_STOP: ON_START when the first activity
 * starts, ON_STOP when the last one stops (not for a configuration change). The observer's
 * methods annotated with @OnLifecycleEvent are called by reflection, as the lifecycle runtime
 * does.
 */
final class ProcessLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private final LifecycleObserver observer;
    /**
     * Only events with at least one annotated method get a list, so a missing key means there is
     * nothing to call.
     */
    private final Map<Lifecycle.Event, List<Method>> methods = new EnumMap<>(Lifecycle.Event.class);
    private int startedCount;
    /**
     * Each stop writes this from the stopping activity and the next start clears it, so it only
     * spans the stop-then-start pair of an activity being recreated.
     */
    private boolean changingConfigurations;

    ProcessLifecycleDispatcher(LifecycleObserver observer) {
        this.observer = observer;
        // getDeclaredMethods sees private methods of the observer's own class but not inherited
        // ones, and its order is unspecified, so the call order within one event is unspecified
        // too; methods with parameters are skipped.
        for (Method method : observer.getClass().getDeclaredMethods()) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation != null && method.getParameterTypes().length == 0) {
                method.setAccessible(true);
                List<Method> list = methods.get(annotation.value());
                if (list == null) {
                    list = new ArrayList<>();
                    methods.put(annotation.value(), list);
                }
                list.add(method);
            }
        }
    }

    private void dispatch(Lifecycle.Event event) {
        List<Method> list = methods.get(event);
        if (list == null) {
            return;
        }
        for (Method method : list) {
            try {
                method.invoke(observer);
            } catch (IllegalAccessException e) {
                Log.e("Kanas", "lifecycle dispatch failed", e);
            } catch (InvocationTargetException e) {
                // A failure inside an observer method is rethrown unchecked, and the rest of that
                // event's methods are skipped.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the first start matches. On a
        // rotation the stop sets the flag and takes the count from 1 to 0 without ON_STOP; the new
        // activity's start takes it from 0 to 1, sees the flag and sends no ON_START.
        if (startedCount++ == 0 && !changingConfigurations) {
            dispatch(Lifecycle.Event.ON_START);
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        if (--startedCount == 0 && !changingConfigurations) {
            dispatch(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
