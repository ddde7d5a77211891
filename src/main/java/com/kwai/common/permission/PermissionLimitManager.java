/*
 * Filters runtime permission requests so that a limited permission, once denied, is not asked for
 * again until limitTime has passed. Denial times are kept per permission in SharedPreferences by
 * savePermissionRequestTime and read back by getRequestPermission, which only filters while the
 * switch is on. The switch starts off and is set directly or turned on by a positive limit time.
 * Separately, a registered proxy listener receives permission requests posted to the UI thread
 * after 200 ms.
 */
package com.kwai.common.permission;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionLimitManager {
    private static final String TAG = "PermissionLimitManager";

    /**
     * Name of the preferences file; each key is a permission name and each value is its last
     * denial time in milliseconds.
     */
    private final String SP_PERMISSION_REQUEST = "ks_permission_request";

    /**
     * Starts with three permissions; addLimitPermissions can add duplicates, which do not change
     * the contains checks.
     */
    private final ArrayList<String> permissionList;
    /**
     * False by default, so nothing is filtered until setPermissionLimitSwitch(true) or a positive
     * setPermissionLimitTime.
     */
    private boolean permissionLimitSwitch;
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms.
     */
    private long limitTime = 2 * 24 * 60 * 60 * 1000L; // 默认待2天
    private SharedPreferences permissionSP;
    private PermissionProxyListener proxyListener;

    private PermissionLimitManager() {
        permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static PermissionLimitManager getInstance() {
        return PermissionRemindManagerHolder.INSTANCE;
    }

    private SharedPreferences getPermissionSP() {
        if (permissionSP == null) {
            // Opened lazily through GlobalData's context, so that context must be set before the
            // first limited permission is checked or saved.
            permissionSP = GlobalData.getContext().getSharedPreferences(SP_PERMISSION_REQUEST, Context.MODE_PRIVATE);
        }
        return permissionSP;
    }

    private boolean isRequestPermission(String permission) {
        // An empty name is dropped from the request, while a permission outside the list always
        // passes; only listed ones get the time check.
        if (TextUtils.isEmpty(permission)) {
            Flog.d(TAG, "isRequestPermission: permission is null");
            return false;
        } else if (!permissionList.contains(permission)) {
            Flog.d(TAG, "isRequestPermission: not limit permission: " + permission);
            return true;
        }

        // 距上次被拒超过限制时间才允许再次申请
        boolean isRequest = System.currentTimeMillis() - getPermissionSP().getLong(permission, 0) > limitTime;
        // With the default limit, a denial one day ago gives 86,400,000 > 172,800,000, which is
        // false, so the permission is dropped; a permission never denied reads 0, so the
        // difference is the whole current time and it passes.
        Flog.d(TAG, "permission: " + permission + " isRequest: " + isRequest);
        return isRequest;
    }

    /**
     * 增加受限制的权限
     *
     * @param permissions 权限
     */
    public void addLimitPermissions(List<String> permissions) {
      // A null list is ignored and entries are appended without removing duplicates.
      if (permissions != null) {
        permissionList.addAll(permissions);
      }
    }

    /**
     * 清除所有受限制的权限
     */
    public void clearPermissions() {
      // Removes the three defaults as well, so afterwards every non-empty permission passes the
      // filter.
      permissionList.clear();
    }

    public PermissionProxyListener getPermissionProxyListener() {
        return proxyListener;
    }

    public String[] getRequestPermission(String[] permissions) {
        // With the switch off, the same array comes back, even if it is null.
        if (!permissionLimitSwitch) {
            Flog.d(TAG, "permissionLimitSwitch: " +  permissionLimitSwitch);
            return permissions;
        }

        ArrayList<String> requestList = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (isRequestPermission(permission)) {
                    requestList.add(permission);
                }
            }
        }

        // With the switch on, the result is a new array in input order, never null; a null input
        // gives an empty array.
        return requestList.toArray(new String[requestList.size()]);
    }

    public boolean isPermissionProxy() {
        return proxyListener != null;
    }

    public void permissionProxy(final int requestCode, final String[] permission) {
        try {
            // Null or empty input returns at once and nothing is posted.
            if (permission == null  || permission.length <= 0) {
                Flog.d(TAG, "isPermissionProxy: permission is empty");
                return;
            }

            ThreadUtil.executeUIDelay(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the task runs, 200 ms later, so a listener cleared
                    // within that delay means nothing is called.
                    if (proxyListener != null) {
                        Flog.d(TAG, "isPermissionProxy: requestCode: " + requestCode +
                            "permission: " + Arrays.toString(permission));
                        proxyListener.proxyPermission(requestCode, permission);
                    }
                }
            }, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * permissions and grantResults are read as parallel arrays by index; an exception, such as
     * grantResults being shorter, stops the remaining entries from being saved.
     */
    public void savePermissionRequestTime(String[] permissions, int[] grantResults) {
        if (permissions != null) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                  String permission = permissions[i];
                  if (permissionList.contains(permission)) {
                      // Only denials are stored; a later grant does not remove an earlier denial
                      // time.
                      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Flog.d(TAG, "savePermissionRequestTime: " + permission);
                        // commit writes synchronously, so the time is stored before this method
                        // returns.
                        getPermissionSP().edit().putLong(permission, System.currentTimeMillis()).commit();
                      }
                  } else {
                      Flog.d(TAG, "savePermissionRequestTime: not limit permission: " +  permission);
                  }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPermissionLimitSwitch(boolean permissionLimitSwitch) {
        Flog.d(TAG, "setPermissionLimitSwitch: " + permissionLimitSwitch);
        this.permissionLimitSwitch = permissionLimitSwitch;
    }

    public void setPermissionLimitTime(long limitTime) {
        Flog.d(TAG, "setPermissionLimitTime: " + limitTime);

        this.limitTime = limitTime;
        // Zero or a negative time turns filtering off; for example, setPermissionLimitTime(0)
        // makes getRequestPermission return its input unchanged.
        setPermissionLimitSwitch(this.limitTime > 0);
    }

    public void setPermissionProxyListener(PermissionProxyListener proxyListener) {
        // A non-null listener makes isPermissionProxy true; passing null turns proxying off.
        this.proxyListener = proxyListener;
    }

    private static class PermissionRemindManagerHolder {
        private static PermissionLimitManager INSTANCE = new PermissionLimitManager();
    }

    public interface PermissionProxyListener {

        void proxyPermission(int requestCode, String[] permission);
    }

}
