/*
 * Checks whether an Activity can still host UI and whether a string holds a real value.
 */
package com.kwai.common.utils;

import android.app.Activity;
import android.text.TextUtils;

public class NoneUtil {
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValidString(String value) {
        // The literal "null" in any case, such as "NULL", counts as invalid, the same as empty or
        // null.
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value);
    }
}
