/*
 * Checks runtime permissions against the GlobalData context and starts permission requests through
 * a dedicated activity, tagging each request with its type's code.
 */
package com.kwai.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;

public class PermissionUtil {
    /**
     * Each type's request code identifies its result when permission results come back.
     */
    public enum PermissionType {
        INIT_PERMISSION(2001),
        READ_WRITE_EXTERNAL_STORAGE(2002),
        READ_PHONE_STATE(2003),
        RECORD_AUDIO(2004);

        private final int requestCode;

        PermissionType(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public static boolean checkPermission(String permission) {
        Context context = GlobalData.getContext();
        // A null context counts as not granted.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionType type) {
        // The request runs in a separate activity, which receives the type's request code.
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(activity, permissions, type.getRequestCode());
    }
}
