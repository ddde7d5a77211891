/*
 * Runs the privacy-consent flow and the permission explanation dialogs for the whole process
 * through one lazily created instance. The domestic consent dialog appears only once both
 * setPrivacyRemind and setSdkIsInit have run, the config requires consent and no stored agreement
 * exists, and the two calls may come in either order. Agreement is persisted through DataUtil
 * under PRIVACY_AGREE, or through SharedPreferencesUtil under "isAgree" for the oversea dialog.
 * The registered listeners are then notified and TaskDespatchManager.onPrivacyAgree is called.
 * Permission hint dialogs are stored by the concatenated names of the requested permissions, shown
 * after a delay and dismissed by onRequestPermissionsResult using the same key.
 */
package com.kwai.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.dialog.RemindDialog;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.permission.bean.PermissionBean;
import com.kwai.common.permission.model.PermissionModel;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.SharedPreferencesUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.PrivacyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 权限申请时的说明弹框管理器
 */

public class PermissionRemindManager {

    /**
     * Preference key set to "true" once a result for READ_PHONE_STATE has arrived;
     * requestPhoneStatePermission reads it to decide whether asking again makes sense.
     */
    private static final String REQUEST_PHONE_PERMISSION = "all_in_request_phone_permission";
    /**
     * Preference key holding the domestic consent as the string "true" or "false";
     * getPrivacyAgreeState treats only the exact string "true" as agreed.
     */
    private static final String PRIVACY_AGREE = "all_in_privacy_agree";
    /**
     * Set by setPrivacyListener and notified only on the oversea agree paths (the oversea dialog's
     * positive button and setOverseaPrivacyState(true)), not by the domestic consent dialog.
     */
    private PermissionAgreeClickListener permissionAgreeClickListener;
    /**
     * Notified through allinAgreeCallback when consent is not required or already given, from the
     * domestic dialog's positive click, and on both oversea agree paths.
     */
    private PermissionAgreeClickListener allinPrivacyListener;
    /**
     * Appended on the UI thread by setPrivacyAgreeListener and never cleared here, so every later
     * agree event calls each entry again.
     */
    private List<PermissionAgreeClickListener> listenerList = new ArrayList<>();
    private boolean privacyRemind;
    private boolean sdkIsInit;
    /**
     * Holds whichever was created last, the consent dialog or its confirm prompt;
     * showPermissionRemindDialog checks it before building a new one.
     */
    private RemindDialog remindDialog;

    /**
     * Key is the requested permission names joined in request order with no separator, e.g.
     * ["A","B"] gives "AB". The key's presence lets the delayed show proceed, and
     * onRequestPermissionsResult removes and dismisses the entry.
     */
    private HashMap<String, PermissionHintDialog> permissionDialogs = new HashMap<>();
    private Activity mainActivity;
    /**
     * Becomes true once setPrivacyRemind gets past its showPrivacyDialog check; after that,
     * setAllinPrivacyAgreeListener can notify a newly set listener immediately.
     */
    private boolean isConfigCallback;
    private ConfigResultListener configResultListener;
    private PrivacyDialog privacyDialog;
    /**
     * When false, setPrivacyRemind returns without effect and setAllinPrivacyAgreeListener decides
     * from the oversea "isAgree" flag instead.
     */
    private boolean showPrivacyDialog = true;
    private boolean enableOverseaPrivacyDialog = false;
    /**
     * When true, setPrivacyRemind asks for READ_PHONE_STATE itself whenever it does not show the
     * consent dialog.
     */
    private boolean delayRequestPhoneStatePermission;

    private PermissionRemindManager() {
    }

    /**
     * 显示海外隐私弹框
     */
    public void showOverseaPrivacyDialog(final Activity activity) {
        // Each call builds a fresh dialog and replaces the field. The positive button notifies
        // listenerList, then permissionAgreeClickListener, then allinPrivacyListener, then
        // TaskDespatchManager.
        privacyDialog = new PrivacyDialog(activity);
        privacyDialog.setPrivacyClickListener(new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onPositiveClick() {
                // If one listener throws, the remaining listeners and onPrivacyAgree are skipped;
                // the exception is only printed.
                try {
                    // The flag is written before any listener runs, so getOverseaPrivacyState
                    // already returns true inside their callbacks.
                    SharedPreferencesUtil.setBoolean(activity, "isAgree", true);
                    privacyDialog.dismiss();
                    if (listenerList.size() > 0) {
                        for (PermissionAgreeClickListener listener : listenerList) {
                            listener.onAgree();
                        }
                    }
                    if (permissionAgreeClickListener != null) {
                        permissionAgreeClickListener.onAgree();
                    }
                    if (allinPrivacyListener != null) {
                        allinPrivacyListener.onAgree();
                    }
                    TaskDespatchManager.onPrivacyAgree();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.d("privacyDialog", "onCancel: ");
                privacyDialog.dismiss();
                // Declining offers no retry: the activity is finished and the process ends.
                activity.finish();
                //disagree执行关闭进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }

    public void dismissOverseaPrivacyDialog() {
        // The field is cleared only if the dialog is currently showing; an already dismissed
        // dialog stays referenced.
        if(privacyDialog!=null && privacyDialog.isShowing()){
            privacyDialog.dismiss();
            privacyDialog = null;
        }

    }



    /**
     * Only sets the flag; within this class it is read solely by getEnableOverseaPrivacy.
     */
    public void enableOverseaPrivacy(){
        enableOverseaPrivacyDialog = true;
    }

    public boolean getEnableOverseaPrivacy(){
        return enableOverseaPrivacyDialog;
    }

    /**
     * The holder class loads on the first call, so the instance is created lazily and exactly once
     * under the JVM's class-initialization guarantee.
     */
    public static PermissionRemindManager getInstance() {
        return PermissionRemindManagerHolder.INSTANCE;
    }

    private static class PermissionRemindManagerHolder {
        private static PermissionRemindManager INSTANCE = new PermissionRemindManager();
    }

    /**
     * permissionType is ignored; this only shows the explanation dialog and does not request
     * anything itself.
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionUtil.PermissionType permissionType) {
        showPermissionHintDialog(activity, permissions);
    }

    public void setConfigResultCallBackListener(ConfigResultListener callBackListener) {
        this.configResultListener = callBackListener;
    }

    public void requestPermissionsInfo(String permission, PermissionModel.PermissionInfoListener callback) {
        PermissionModel.getInstance().requestPermissionsInfo(permission, callback);
    }

    public interface ConfigResultListener {
        void onCallBack();
    }

    /**
     * 显示权限申请弹框
     *
     * @param permissons
     */
    public void showPermissionHintDialog(final Activity activity, final String[] permissons) {
        // The whole body runs on the UI thread, where the map is also filled and the delayed show
        // is checked.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // A null or empty array shows nothing and adds no map entry.
                if (permissons != null && permissons.length > 0) {
                    boolean hasExternalPermission = false;
                    boolean hasLocationPermission = false;
                    // The scan checks every entry, so an ACCESS_FINE_LOCATION anywhere in the
                    // array sets hasLocationPermission.
                    for (int i = 0; i < permissons.length; i++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissons[i])) {
                            hasExternalPermission = true;
                            continue;
                        }
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissons[i])) {
                            hasLocationPermission = true;
                        }
                    }
                    final StringBuilder builder = new StringBuilder();
                    final StringBuilder keySB = new StringBuilder();
                    for (int i = 0; i < permissons.length; i++) {
                        String permission = permissons[i];
                        keySB.append(permission);
                        // READ_EXTERNAL_STORAGE is left out when WRITE is also requested, and
                        // COARSE location when FINE is, so each pair gets one description. Every
                        // name still goes into keySB, e.g. [WRITE, READ] shows only WRITE's text
                        // but keeps both names in the key.
                        if (!Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || !hasExternalPermission) {
                            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) && hasLocationPermission){
                                continue;
                            }else{
                                PermissionBean.PermissionsBean permissionsBean = PermissionModel.getInstance().findPermissionHint(permission);
                                if (permissionsBean != null) {
                                    builder.append(permissionsBean.getDesc());
                                    // The separator depends on the array position, not on whether
                                    // a later entry produces text. So [A, B] where B has no hint
                                    // yields "descA\n", which the trim below turns into "descA".
                                    if (i != permissons.length - 1) {
                                        builder.append("\n");
                                    }
                                }
                            }
                        }
                    }
                    String content = builder.toString();
                    Flog.e(TAG, "showPermissionHintDialog: " + content + String.valueOf(activity));
                    if (!TextUtils.isEmpty(content)) {
                        // lastIndexOf removes only that single trailing newline.
                        if (content.endsWith("\n")) {
                            content = content.substring(0, content.lastIndexOf("\n"));
                        }
                        final PermissionHintDialog dialog = new PermissionHintDialog(activity).setDescText(content);
                        // If onRequestPermissionsResult removes the key within the 500 ms delay,
                        // the containsKey check fails and the dialog is never shown. A finishing
                        // activity also stops the show.
                        ThreadUtil.executeUIDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (permissionDialogs.containsKey(keySB.toString()) && activity != null && !activity.isFinishing()) {
                                    try {
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 500);

                        // This runs in the same UI pass, before the delayed task, so the key is
                        // already present when that task checks it. A repeat request with the same
                        // key replaces the earlier entry.
                        permissionDialogs.put(keySB.toString(), dialog);

                    }
                }
            }
        });
    }

    /**
     * 申请phonestate权限
     */
    public void requestPhoneStatePermission() {
        // Already granted: nothing to ask.
        if (PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        Activity activity = GlobalData.getMainActivity();
        Flog.e(TAG, "requestPhoneStatePermission:" + activity);
        if (activity != null && !activity.isFinishing()) {
            boolean hasRequestPhonePermission = "true".equalsIgnoreCase(DataUtil.getSPValue(REQUEST_PHONE_PERMISSION));
            // Below API 23 permissions are granted at install, so nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = Manifest.permission.READ_PHONE_STATE;
                boolean shouldShowRequest = activity.shouldShowRequestPermissionRationale(permission);
                Flog.e(TAG, "requestPhoneStatePermission: hasRequestPhonePermission: " + hasRequestPhonePermission + " shouldShowRequest:" + shouldShowRequest);
                // Asks when the system suggests a rationale or the permission has never been
                // asked. Example: first run, flag false, so it asks. After a denial with "don't
                // ask again", the flag is true and the rationale is false, so it is skipped.
                if (shouldShowRequest || !hasRequestPhonePermission) {
                    AllInImeiPermissionRequestActivity.startActivityForRequestPermission(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode());
                }
            }
        }
    }


    /**
     * Rebuilds the same concatenated key as showPermissionHintDialog, so only a dialog opened for
     * this exact array in this order is matched.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissons, int[] grantResults) {
        if (permissons != null) {
            try {
                StringBuilder builder = new StringBuilder();
                for (String p : permissons) {
                    builder.append(p);
                }
                // Substring test on the joined names, so READ_PHONE_STATE anywhere in the array
                // sets the flag, whether or not it was granted.
                if (builder.toString().contains("android.permission.READ_PHONE_STATE")) {
                    if (!"true".equalsIgnoreCase(DataUtil.getSPValue(REQUEST_PHONE_PERMISSION))) {
                        DataUtil.saveSPValue(REQUEST_PHONE_PERMISSION, "true");
                    }
                }
                // remove returns the stored dialog, which is dismissed in the same step.
                if (permissionDialogs.containsKey(builder.toString())) {
                    permissionDialogs.remove(builder.toString()).dismiss();
                }
                Flog.e(TAG, "onRequestPermissionsResult: " + builder.toString());
                // An empty array, which Android delivers when the permission interaction is
                // interrupted, dismisses every pending hint dialog except one keyed by
                // READ_PHONE_STATE alone. iterator.remove keeps the keySet iteration valid while
                // removing.
                if (permissons.length == 0) {
                    Set<String> set = permissionDialogs.keySet();
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();

                        if (Manifest.permission.READ_PHONE_STATE.equals(key)) {
                            continue;
                        }
                        PermissionHintDialog dialog = permissionDialogs.get(key);
                        dialog.dismiss();
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看隐私策略
     *
     * @param activity
     */
    public void showPrivacyPolicy(Context activity) {
        // A null context is ignored; otherwise the URL comes from the string resource and is
        // opened with ACTION_VIEW.
        if (activity == null) {
            return;
        }
        String url = ResourceManager.getString(activity, "url_product_privacy");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 查看用户协议
     *
     * @param activity
     */
    public void showUserAgreement(Context activity) {
        if (activity == null) {
            return;
        }
        String url = ResourceManager.getString(activity, "url_user_info");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Host used for the agreement and privacy links in the default consent text; isUserTest
     * selects the test host.
     */
    public static String getPermissionPrivacyHOST() {
        return KwaiGameConstant.isUserTest ? "https://dev.game-portal.example/website" : "https://www.game-portal.example";
    }

    public static String getPermissionPrivacyChild() {
        return "https://info.game-portal.example/privacy_child";
    }

    /**
     * Pairs with setPrivacyRemind: whichever of the two supplies the last missing condition shows
     * the dialog, unless consent is already stored.
     */
    public void setSdkIsInit(boolean sdkIsInit) {
        this.sdkIsInit = sdkIsInit;
        if (privacyRemind && sdkIsInit && !getPrivacyAgreeState()) {
            showPermissionRemindDialog();
        }
    }

    public void setPrivacyRemind(boolean privacyRemind) {
        // With showPrivacyDialog false, the flag is not stored, the config listener is not called
        // and isConfigCallback stays false.
        if (!showPrivacyDialog) {
            return;
        }
        this.privacyRemind = privacyRemind;
        if (configResultListener != null) {
            configResultListener.onCallBack();
        }
        isConfigCallback = true;
        // Notifies allinPrivacyListener only if consent is not required or already stored;
        // otherwise it waits for the dialog's positive click.
        allinAgreeCallback(allinPrivacyListener);
        // The else branch also runs when consent is required but sdkIsInit is still false, so the
        // phone permission may be requested before the dialog later appears via setSdkIsInit.
        if (privacyRemind && sdkIsInit && !getPrivacyAgreeState()) {
            showPermissionRemindDialog();
        } else {
            Flog.e(TAG, "setPrivacyRemind: delayRequestPhoneStatePermission:" + delayRequestPhoneStatePermission);
            if (delayRequestPhoneStatePermission) {
                requestPhoneStatePermission();
            }
        }
    }

    public void setDelayRequestPhoneStatePermission(boolean delayRequestPhoneStatePermission) {
        this.delayRequestPhoneStatePermission = delayRequestPhoneStatePermission;
    }

    /**
     * 是否延迟应用创建，由配置项delay_app_create决定
     *
     * @return
     */
    public boolean isDelayAppCreate() {
        // Any capitalisation of "true" counts; a missing property gives false.
        return "true".equalsIgnoreCase(GlobalData.getProperties().getProperty("delay_app_create"));
    }

    /**
     * 显示权限说明弹框
     */
    public void showPermissionRemindDialog() {
        // The activity is kept in a field because the negative listener later passes it to
        // showConfirmDialog.
        mainActivity = GlobalData.getMainActivity();
        Flog.e(TAG, "showPermissionRemindDialog: " + mainActivity);
        if (mainActivity != null && !mainActivity.isFinishing()) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    // each init's config asks again: one consent dialog (or its confirm prompt) shows at a time
                    if (remindDialog != null && remindDialog.isShowing()) {
                        return;
                    }
                    // Content from the config is preferred. Otherwise three HTML links fill the
                    // single format argument of the resource text, and its blank lines become <br>
                    // because Html.fromHtml collapses plain newlines.
                    String content = ConfigTask.getPrivacyRemindContent();
                    if (TextUtils.isEmpty(content)) {
                        String text = "请您充分阅读并理解<a href=\""+getPermissionPrivacyHOST()+"/policy\">《用户协议》</a>、<a href=\""+getPermissionPrivacyHOST()+"/privacy\">《隐私政策》</a>和<a href=\""+getPermissionPrivacyChild()+"\">《儿童隐私保护指引》</a>";
                        content = String.format(ResourceManager.getString(mainActivity, "kwai_permission_remind").replaceAll("\n\n", "<br>"), text);
                    }
                    // Not cancelable, so only the two buttons leave this dialog.
                    remindDialog = new RemindDialog(mainActivity).setTitleText("温馨提示").setPositiveText("同意").setNegativeText("不同意").dialogNotCancelable().setDescText(Html.fromHtml(content)).setTextScrollable(true).setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Consent is saved before anything else so that getPrivacyAgreeState
                            // is true when allinAgreeCallback checks it; otherwise that callback
                            // would skip allinPrivacyListener.
                            DataUtil.saveSPValue(PRIVACY_AGREE, "true");
                            Statics.privacyDialogEvent("allin_sdk_privacy_policy_agree", null);
                            requestPhoneStatePermission();
                            // Posting defers the listeners until this click has been handled.
                            // allinPrivacyListener is notified here whether or not listenerList
                            // is empty.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    allinAgreeCallback(allinPrivacyListener);
                                    if (listenerList.size() > 0) {
                                        for (PermissionAgreeClickListener listener : listenerList) {
                                            listener.onAgree();
                                        }
                                    }
                                    TaskDespatchManager.onPrivacyAgree();
                                }
                            });
                        }
                    }).setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Statics.privacyDialogEvent("allin_sdk_privacy_policy_disagree", null);
                            // Declining opens a second prompt, which replaces remindDialog.
                            showConfirmDialog(mainActivity);
                        }
                    });
                    // Reports the show event every time this dialog instance is displayed.
                    remindDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Statics.privacyDialogEvent("allin_sdk_privacy_policy_show", null);
                        }
                    });
                    remindDialog.show();
                }
            });
        } else {
            Flog.e(TAG, "activity is illegal...");
        }
    }

    /**
     * "Go agree" calls showPermissionRemindDialog again, which re-reads the main activity and
     * reports the event; "not now" exits the app through ActivityLifeCycleManager.
     */
    private void showConfirmDialog(Activity mainActivity) {
        // held as remindDialog too: while it shows, an init shows no consent over it
        remindDialog = new RemindDialog(mainActivity).setTitleText("提示").setPositiveText("去同意").setNegativeText("暂不").setDescText("您需要同意《隐私权限政策》才能继续使用我们的服务哦").setTextScrollable(false).dialogNotCancelable().setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statics.privacyDialogEvent("allin_sdk_privacy_policy_reconfirmation_agree", null);
                showPermissionRemindDialog();
            }
        }).setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statics.privacyDialogEvent("allin_sdk_privacy_policy_reconfirmation_disagree", null);
                ActivityLifeCycleManager.getInstance().exitApp();
            }
        });
        remindDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Statics.privacyDialogEvent("allin_sdk_privacy_policy_reconfirmation", null);
            }
        });
        remindDialog.show();
    }

    /**
     * Fires when consent is not required or already stored, and the listener is non-null. Example:
     * privacyRemind true with no stored consent does nothing; the call is posted to the UI thread.
     */
    private void allinAgreeCallback(final PermissionAgreeClickListener listener) {
        if ((!privacyRemind || getPrivacyAgreeState()) && listener != null) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    Flog.d(TAG, "allinAgreeCallback");
                    listener.onAgree();
                }
            });
        }
    }

    /**
     * Case-sensitive, so only exactly "true" counts; a missing value gives false.
     */
    public boolean getPrivacyAgreeState() {
        String agreeStr = DataUtil.getSPValue(PRIVACY_AGREE);
        return "true".equals(agreeStr);
    }

    /**
     * Only stores the value, as "true" or "false"; unlike setOverseaPrivacyState it notifies no
     * listener.
     */
    public void setPrivacyAgreeState(boolean state) {
        Flog.d(TAG, "setPrivacyAgreeState: " + state);
        DataUtil.saveSPValue(PRIVACY_AGREE, String.valueOf(state));
    }

    /**
     * 是否开启隐私政策
     *
     * @return
     */
    public static boolean isPrivacyEnable() {
        // No global config gives false. Config that does not require the dialog gives true.
        // Otherwise either the domestic or the oversea consent counts.
        if (TextUtils.isEmpty(DataUtil.getGlobalConfig())) {
            return false;
        } else {
            if (!ConfigTask.isShowPrivacyDialog()) {
                return true;
            } else {
                return getInstance().getPrivacyAgreeState() || getInstance().getOverseaPrivacyState(GlobalData.getContext());
            }
        }
    }

    public boolean isPrivacyRemind() {
        return privacyRemind;
    }

    public interface PermissionAgreeClickListener {
        /**
         * 同意了用户协议和隐私协议
         */
        void onAgree();
    }

    /**
     * In both branches the listener is stored for later agree events. It is called at once only
     * after the config callback (with the consent condition met) or, without the privacy dialog,
     * when the oversea flag is set.
     */
    public void setAllinPrivacyAgreeListener(PermissionAgreeClickListener allinPrivacyAgreeListener) {
        if (showPrivacyDialog) {
            if (isConfigCallback) {
                allinAgreeCallback(allinPrivacyAgreeListener);
            }
            this.allinPrivacyListener = allinPrivacyAgreeListener;
        } else {
            if (getOverseaPrivacyState(GlobalData.getContext())) {
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        if (allinPrivacyAgreeListener != null) {
                            allinPrivacyAgreeListener.onAgree();
                        }
                    }
                });
            }
            this.allinPrivacyListener = allinPrivacyAgreeListener;
        }
    }

    /**
     * The add is posted to the UI thread; adding the same listener twice makes it fire twice per
     * agree event.
     */
    public void setPrivacyAgreeListener(PermissionAgreeClickListener permissionAgreeClickListener) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                listenerList.add(permissionAgreeClickListener);
            }
        });
    }

    /**
     * Replaces any previous listener; only the oversea agree paths call it.
     */
    public void setPrivacyListener(PermissionAgreeClickListener agreeClickListener) {
        this.permissionAgreeClickListener = agreeClickListener;
    }

    /**
     * Same "isAgree" key that the oversea dialog and setOverseaPrivacyState write; defaults to
     * false.
     */
    public boolean getOverseaPrivacyState(Context context) {
        return SharedPreferencesUtil.getBoolean(context, "isAgree", false);
    }


    /**
     * 设置隐私状态
     * @param context
     * @param isAgree
     */
    public void setOverseaPrivacyState(Context context, boolean isAgree) {
        // Stores the flag first. A true value then notifies listeners in the oversea dialog's
        // order on the caller's thread; false only stores.
        SharedPreferencesUtil.setBoolean(context, "isAgree", isAgree);
        if (isAgree) {
            try {
                if (listenerList.size() > 0) {
                    for (PermissionAgreeClickListener listener : listenerList) {
                        listener.onAgree();
                    }
                }
                if (permissionAgreeClickListener != null) {
                    permissionAgreeClickListener.onAgree();
                }
                if (allinPrivacyListener != null) {
                    allinPrivacyListener.onAgree();
                }
                TaskDespatchManager.onPrivacyAgree();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A static constant set when the class initializes, so the methods above can use it despite
     * its position.
     */
    private static final String TAG = PermissionRemindManager.class.getSimpleName();

    /**
     * Read by setPrivacyRemind and setAllinPrivacyAgreeListener, so it must be set before those
     * calls to affect them.
     */
    public void setShowPrivacyDialog(boolean showPrivacyDialog) {
        this.showPrivacyDialog = showPrivacyDialog;
    }
}
