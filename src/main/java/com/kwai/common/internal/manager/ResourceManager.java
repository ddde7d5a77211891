package com.kwai.common.internal.manager;

import android.content.Context;

import com.kwai.common.utils.ResUtil;

public class ResourceManager {
    /**
     * The string resource with this name, "" when there is none.
     */
    public static String getString(Context context, String name) {
        int id = ResUtil.getString(context, name);
        return id == 0 ? "" : context.getString(id);
    }
}
