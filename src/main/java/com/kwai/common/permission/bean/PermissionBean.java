package com.kwai.common.permission.bean;

import java.util.List;

/**
 * The permission hints of the SDK config: one description per permission.
 */
public class PermissionBean {
    private List<PermissionsBean> permissions;

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public static class PermissionsBean {
        private String permission;
        private String desc;

        public String getPermission() {
            return permission;
        }

        public String getDesc() {
            return desc;
        }
    }
}
