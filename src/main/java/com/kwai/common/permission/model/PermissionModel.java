/*
 * Looks up the hint for one permission in the global config. The "permission_hints" object is
 * parsed into a PermissionBean, and its list is searched for an equal permission name. Every miss
 * or error yields null, and requestPermissionsInfo passes the result to its listener at once on
 * the calling thread.
 */
package com.kwai.common.permission.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.common.permission.bean.PermissionBean;
import com.kwai.common.utils.DataUtil;

import org.json.JSONObject;

/**
 * Finds the hint text for a permission in the SDK config ("permission_hints").
 */
public class PermissionModel {
    private static final PermissionModel INSTANCE = new PermissionModel();

    public interface PermissionInfoListener {
        void onResult(PermissionBean.PermissionsBean bean);
    }

    public static PermissionModel getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsInfo(String permission, PermissionInfoListener listener) {
        // With a null listener the lookup is skipped entirely.
        if (listener != null) {
            listener.onResult(findPermissionHint(permission));
        }
    }

    public PermissionBean.PermissionsBean findPermissionHint(String permission) {
        String config = DataUtil.getGlobalConfig();
        // No config or no permission name leaves nothing to search.
        if (TextUtils.isEmpty(config) || permission == null) {
            return null;
        }
        try {
            // The config is parsed again on each call, so a changed config takes effect at once.
            JSONObject hints = new JSONObject(config).optJSONObject("permission_hints");
            if (hints == null) {
                return null;
            }
            PermissionBean bean = new Gson().fromJson(hints.toString(), PermissionBean.class);
            if (bean == null || bean.getPermissions() == null) {
                return null;
            }
            // The first entry whose name equals the permission wins. For example,
            // "android.permission.CAMERA" matches only an exact, case-sensitive entry.
            for (PermissionBean.PermissionsBean item : bean.getPermissions()) {
                if (permission.equals(item.getPermission())) {
                    return item;
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a type mismatch gives the same null as a missing hint.
            return null;
        }
        return null;
    }
}
