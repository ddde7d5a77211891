/*
 * Runs runtime permission requests through an activity that asks for them on create and finishes
 * once the system answers. The static starters first let PermissionLimitManager filter the
 * permissions, or in proxy mode hand them over entirely, and launch the activity only when
 * something is left to ask for. Permissions and request code travel in intent extras. When phone
 * state is among them a start event is reported, and on the result everything is forwarded to
 * AllInSDKClient and the IMEI is stored if phone state was granted.
 */
package com.kwai.common.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.HashMap;
import java.util.Map;

public class AllInImeiPermissionRequestActivity extends Activity {

    private static final String TAG = AllInImeiPermissionRequestActivity.class.getSimpleName();

    private static final String KEY_REQUEST_CODE = "key_request_code";

    private static final String KEY_PERMISSIONS = "key_permission";

    /**
     * Phone-state-only entry point; unlike the general one below it does not check proxy mode, and
     * it uses the request code of PermissionUtil's READ_PHONE_STATE type.
     */
    public static void startActivityForRequestPermission(Activity activity) {
        String[] readPhoneStatePermission = {Manifest.permission.READ_PHONE_STATE};
        // 判断当前的虚拟权限中是否有需要请求的权限
        String[] requestPermission = PermissionLimitManager.getInstance().getRequestPermission(readPhoneStatePermission);
        // An empty filtered array means nothing needs asking, so no activity is started and no
        // result callback follows from here.
        if (requestPermission.length > 0) {
            Intent intent = new Intent(activity, AllInImeiPermissionRequestActivity.class);
            intent.putExtra(KEY_PERMISSIONS, requestPermission);
            intent.putExtra(KEY_REQUEST_CODE, PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode());
            activity.startActivity(intent);
        }
    }

    public static void startActivityForRequestPermission(Activity activity, String[] permissions, int requestCode) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        // In proxy mode the manager receives the request code and the unfiltered permissions, and
        // this activity is never launched.
        if (PermissionLimitManager.getInstance().isPermissionProxy()) {
            // 交给权限管理器代理处理
            PermissionLimitManager.getInstance().permissionProxy(requestCode, permissions);
        } else {
            String[] requestPermission = PermissionLimitManager.getInstance().getRequestPermission(permissions);
            if (requestPermission.length > 0) {
                Intent intent = new Intent(activity, AllInImeiPermissionRequestActivity.class);
                intent.putExtra(KEY_PERMISSIONS, requestPermission);
                intent.putExtra(KEY_REQUEST_CODE, requestCode);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing at once when nothing was requested, below Android 6.0 or with no permissions
        // in the intent, keeps the activity from staying open with no result to wait for.
        if (!requestPermission()) {
            finish();
        }
    }

    private boolean requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            // -1 is used when the extra is missing and is then passed as it is to
            // requestPermissions and to the start report.
            int requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, -1);

            Flog.d(TAG, "permission: " + permission + " requestCode: " + requestCode);
            if (permission != null && permission.length > 0) {
                // The break sends the start report once even if phone state is listed more than
                // once.
                for (String item : permission) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(item)) {
                        logUserImeiPermissionStart(requestCode);
                        break;
                    }
                }
                //开始请求权限
                requestPermissions(permission, requestCode);
                // The hint dialog is shown after the system request is issued; the activity stays
                // open until the result arrives.
                PermissionRemindManager.getInstance().showPermissionHintDialog(this, permission);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding and the IMEI save are delayed 200 ms on the UI thread, while finish() below
        // runs at once, so they execute after this activity has begun finishing.
        ThreadUtil.executeUIDelay(new Runnable() {
            @Override
            public void run() {
                AllInSDKClient.onRequestPermissionsResult(AllInImeiPermissionRequestActivity.this, requestCode, permissions, grantResults);
                if (permissions == null || permissions.length <= 0) {
                    return;
                }
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        // Index i of grantResults matches index i of permissions; the length check
                        // guards a shorter results array, as when the request is cancelled and
                        // both arrays are empty.
                        if (grantResults != null && grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            DataUtil.saveIMEI();
                        }
                        break;
                    }
                }
            }
        }, 200L);
        finish();
    }

    /**
     * 上报 IMEI 权限请求开始事件
     */
    private void logUserImeiPermissionStart(int requestCode) {
        // Reports a start event with a fixed result of 200 and the device identifiers read at
        // request time, before the permission outcome is known.
        Flog.d(TAG, "logReportRequestImeiStart");
        Map<String, String> params = new HashMap<>();
        params.put("result", "200");
        params.put("request_permission_code", String.valueOf(requestCode));
        params.put("request_permission_activity", AllInImeiPermissionRequestActivity.class.getSimpleName());
        params.put("http_deviceid", DataUtil.getDeviceId());
        params.put("http_oaid", DataUtil.getOaId());
        params.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid", params);
    }
}
