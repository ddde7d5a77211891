/*
 * Static registry of IApplicationListener instances, deduplicated on add and handed out as copies.
 * clean empties it. Activity listeners are passed straight on to GlobalData.
 */
package com.kwai.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application listeners that MockSDKClient fans the Application lifecycle out to.
 */
public class KwaiGameSDK {
    private static final List<IApplicationListener> sApplications = new ArrayList<>();

    public static List<IApplicationListener> getApplications() {
        // A copy, so the caller may loop over it while listeners are added or cleaned.
        return new ArrayList<>(sApplications);
    }

    public static void addApplicationListener(IApplicationListener listener) {
        if (listener != null && !sApplications.contains(listener)) {
            sApplications.add(listener);
        }
    }

    /**
     * Drops only the application listeners; the activity listeners held by GlobalData remain.
     */
    public static void clean() {
        sApplications.clear();
    }

    public static void addActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        GlobalData.addActivityLifeCycleListener(listener);
    }
}
