/*
 * Keeps a singleton registry that maps page names to activity classes. Each get builds a
 * RouterRequest that collects string extras and starts the page. It starts from the most recent
 * activity, or from the application context when there is none.
 */
package com.kwai.common.internal.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the SDK's pages by name, with string extras: get(name).with(key, value).request().
 */
public class KwaiRouter {
    private static final KwaiRouter INSTANCE = new KwaiRouter();
    private final Map<String, Class<? extends Activity>> mPages = new HashMap<>();

    private KwaiRouter() {
        // Only the web page is registered, so any other name gives a request whose request()
        // returns false.
        mPages.put(KwaiRouterCatalog.ACTIVITY_WEB, KwaiWebActivity.class);
    }

    public static KwaiRouter getInstance() {
        return INSTANCE;
    }

    public RouterRequest get(String name) {
        // An unknown name is not rejected here; the null class is carried into the request and
        // checked in request().
        return new RouterRequest(mPages.get(name), name);
    }

    public static class RouterRequest {
        private final Class<? extends Activity> mPage;
        private final String mName;
        private final Map<String, String> mExtras = new HashMap<>();

        RouterRequest(Class<? extends Activity> page, String name) {
            mPage = page;
            mName = name;
        }

        public RouterRequest with(String key, String value) {
            // A repeated key keeps the last value.
            mExtras.put(key, value);
            return this;
        }

        /**
         * @return false when the page is unknown or there is nothing to start it from
         */
        public boolean request() {
            Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
            // Prefers the last activity so the new page joins its task, and falls back to the
            // global context otherwise.
            Context context = activity != null ? activity : GlobalData.getContext();
            if (mPage == null || context == null) {
                Flog.w("KwaiRouter", "cannot open " + mName);
                return false;
            }
            Intent intent = new Intent(context, mPage);
            for (Map.Entry<String, String> entry : mExtras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, because there is
            // no existing task to join.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
