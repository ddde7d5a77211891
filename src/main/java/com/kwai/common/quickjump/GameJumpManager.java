/*
 * Looks up a configured jump entry by key and carries it out. It can open an app link through a
 * VIEW intent or open an http page in a full-screen in-app web view, either directly or after
 * showing an image dialog or a rating tip dialog. quickJump is the entry point: it finds the entry
 * with getQuickJumpBean, reports the call, and branches on function_type (1 for an in-app button
 * jump, 2 for the rating prompt). From there it hands off to dispatchJumpAction, jumpApps or
 * jumpH5. Outcomes reached from quickJump reach the caller through QuickJumpListenerWrapper, which
 * reports each result code first. The foreground activity is fetched fresh through getActivity
 * whenever a dialog or web view needs one.
 */
package com.kwai.common.quickjump;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.internal.web.AllInWebViewClient;
import com.kwai.common.internal.web.AllInWebViewClientListener;
import com.kwai.common.internal.web.AllInWebViewConfig;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewShareOption;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;
import com.kwai.common.option.GameJumpConfigBean;
import com.kwai.common.utils.BitmapUtil;
import com.kwai.common.view.TipDialog;

import java.util.HashMap;
import java.util.List;

public class GameJumpManager {

    private String TAG = GameJumpManager.class.getSimpleName();

    private static final String MSG_JUMP_SUCCESS = "jump success";

    /**
     * Result codes passed to QuickJumpListener.result. Zero means success and every failure is
     * negative; QuickJumpListenerWrapper maps them to the reported result 1 or 2.
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_CONFIG_ERROR = -1;
    public static final int ERROR_CODE_JUMP_LINK_EMPTY = -2;
    public static final int ERROR_CODE_JUMP_LINK_OPEN_ERROR = -3;
    public static final int ERROR_CODE_ERROR = -4;
    public static final int ERROR_CODE_JUMP_TYPE_UNSUPPORT = -5;

    private GameJumpManager() {

    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class initialisation makes that creation happen once.
     */
    private static class GameJumpManagerHolder {
        private static GameJumpManager INSTANCE = new GameJumpManager();
    }

    public static GameJumpManager getInstance() {
        return GameJumpManagerHolder.INSTANCE;
    }

    /**
     * Returns the first entry whose conf_key equals key. It returns null for an empty key, a
     * missing or empty config list, or no match, and callers treat null as a config error.
     */
    private GameJumpConfigBean.GameJumpConfBean getQuickJumpBean(String key) {

        if (TextUtils.isEmpty(key)) {
            Flog.d(TAG, "quickJump key is null");
            return null;
        }

        GameJumpConfigBean jumpConfigBean = ConfigTask.getGameJumpConfig();
        if (jumpConfigBean == null || jumpConfigBean.getGame_jump_conf().isEmpty()) {
            Flog.d(TAG, "quickJump config is null");
            return null;
        }

        GameJumpConfigBean.GameJumpConfBean configBean = null;
        //查找应用内的配置信息
        for (GameJumpConfigBean.GameJumpConfBean jumpBean : jumpConfigBean.getGame_jump_conf()) {
            // The loop stops at the first match, so a later entry with a duplicate key is never
            // used.
            if (key.equals(jumpBean.getConf_key())) {
                configBean = jumpBean;
                break;
            }
        }

        return configBean;
    }

    /**
     * Returns true as soon as the entry has an image link or a jump link. It does not look at
     * function_type or jump_type, so quickJump can still answer "jump type unsupport" for an entry
     * this method calls enabled.
     */
    public boolean checkQuickJumpEnable(String key) {
        GameJumpConfigBean.GameJumpConfBean jumpBean = getQuickJumpBean(key);
        if (jumpBean == null) {
            return false;
        }

        GameJumpConfigBean.GameJumpConfBean.JumpDetailBean detailBean = jumpBean.getJump_detail();
        if (!TextUtils.isEmpty(detailBean.getImage_link()) || !TextUtils.isEmpty(detailBean.getJump_link())) {
            return true;
        }

        return false;
    }

    /**
     * isDirect skips the confirmation dialogs where the jump type allows it. Any exception thrown
     * here is only printed, and in that case the listener receives no result.
     */
    public void quickJump(String key, boolean isDirect, QuickJumpListener listener) {

        try {
            // The wrapper is built even for a null listener, so the callback report is still sent.
            QuickJumpListenerWrapper listenerWrapper = new QuickJumpListenerWrapper(listener, key);

            GameJumpConfigBean.GameJumpConfBean jumpBean = getQuickJumpBean(key);
            if (jumpBean == null) {
                listenerWrapper.result(ERROR_CODE_CONFIG_ERROR, "config is empty");
                Flog.d(TAG, "key: " + key + " config is empty");
                return;
            }

            Flog.d(TAG, "quickJump: jumpBean: " + jumpBean.toString() + " isDirect: " + isDirect);

            final int functionType = jumpBean.getFunction_type();
            // Raw map holding both Integer and String values: function_type and jump_type go in as
            // numbers.
            HashMap params = new HashMap<>();
            params.put("function_type", functionType);
            params.put("jumpkey", key);
            params.put("jump_type", jumpBean.getJump_detail().getJump_type());
            params.put("jump_link", jumpBean.getJump_detail().getJump_link());
            SDKReport.report("allin_sdk_kwaijump_call", params);

            //应用内按钮跳转
            if (functionType == 1) {
                GameJumpConfigBean.GameJumpConfBean.JumpDetailBean jumpDetailBean
                        = jumpBean.getJump_detail();
                // Jump type 4 has no link action of its own; its only effect is the image, so an
                // empty image link fails it at once with ERROR_CODE_JUMP_LINK_EMPTY.
                final String imageUrl = jumpDetailBean.getImage_link();

                //检查图片链接是否存在
                if (jumpDetailBean.getJump_type() == 4
                        && TextUtils.isEmpty(imageUrl)) {
                    Flog.d(TAG, "image link is null");
                    listenerWrapper.result(ERROR_CODE_JUMP_LINK_EMPTY, "image link is null");
                    return;
                }

                //直接跳转 或者小程序跳转时图片为必填项
                if (!(isDirect && jumpDetailBean.getJump_type() != 4) &&
                        !TextUtils.isEmpty(imageUrl)) {
                    // The image path is taken when an image link exists and the call is not
                    // direct, or the type is 4. For example, isDirect with type 2 skips the image
                    // and jumps straight away, while isDirect with type 4 still shows the image.
                    // Because type 4 without an image returned above, the else branch never sees
                    // type 4.
                    Activity activity = getActivity();
                    LoadingView shownView = null;

                    //进度弹窗
                    if (activity != null) {
                        try {
                            // The loading view appears only over a live activity, and a failure to
                            // show it does not stop the download.
                            shownView = LoadingView.show(activity, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A final copy is needed so the anonymous BitmapListener can capture it.
                    final LoadingView currentLoadingView = shownView;

                    BitmapUtil.requestBitmap(imageUrl, new BitmapUtil.BitmapListener() {
                        @Override
                        public void handleBitmap(Bitmap bitmap) {
                            // currentLoadingView is set only when an activity was available, so it can be
                            // null here.
                            if (currentLoadingView != null) {
                                currentLoadingView.removeSelf();
                            }

                            if (bitmap != null) {
                                try {
                                    // The activity is looked up again because the download may
                                    // finish after the screen has changed. Any exception while
                                    // building or showing the dialog falls back to jumping without
                                    // the image.
                                    final GameJumpImageDialog imageDialog = new GameJumpImageDialog(getActivity());
                                    imageDialog.setBitmap(bitmap);

                                    //小程序跳转没有点击事件
                                    if (jumpDetailBean.getJump_type() != 4) {

                                        // The click dismisses the dialog before jumping, so the
                                        // dialog does not stay over the opened page. The listener
                                        // result then comes from dispatchJumpAction.
                                        imageDialog.setClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                imageDialog.dismiss();
                                                dispatchJumpAction(jumpDetailBean, listenerWrapper);
                                                dialogClickReport(key, functionType);
                                            }
                                        });
                                    }

                                    imageDialog.show();
                                    dialogShowReport(key, functionType);

                                    // For type 4 there is nothing left to do after display, so
                                    // success is reported once the dialog shows. For other types
                                    // the result arrives only when the user clicks the image.
                                    if (jumpDetailBean.getJump_type() == 4
                                            && listenerWrapper != null) {
                                        listenerWrapper.result(ERROR_CODE_SUCCESS, MSG_JUMP_SUCCESS);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Failed image display degrades to a plain jump, not an error.
                                    dispatchJumpAction(jumpDetailBean, listenerWrapper);
                                }

                            } else {
                                // A failed or empty download also falls back to the plain jump.
                                dispatchJumpAction(jumpDetailBean, listenerWrapper);
                            }
                        }
                    });

                } else {
                    // Reached for a direct call or when there is no image. jump_type here is never
                    // 4, as reasoned above.
                    dispatchJumpAction(jumpDetailBean, listenerWrapper);
                }

            }

            //复玩功能
            else if (functionType == 2) {
                // Rating prompt: the jump link is expected to be an app-store style URI opened
                // through jumpApps.
                String jumpLink = jumpBean.getJump_detail().getJump_link();
                Activity activity = getActivity();

                // The dialog is skipped when the call is direct or no activity can host it. An
                // empty link also goes straight to jumpApps, which then reports
                // ERROR_CODE_JUMP_LINK_EMPTY.
                if (isDirect || activity == null || TextUtils.isEmpty(jumpLink)) {
                    jumpApps(jumpLink, true, listenerWrapper);
                } else {
                    dialogShowReport(key, functionType);
                    // getGameName returns an empty string when the name lookup fails, so the title
                    // then shows empty quotes.
                    TipDialog.showTipWithoutIcon(activity, "喜欢\"" + getGameName() + "\"吗？",
                            "去应用商店给个好评，可以帮助其他玩家更快找到这款游戏！",
                            "给个好评", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpApps(jumpLink, true, listenerWrapper);
                                    dialogClickReport(key, functionType);
                                }
                            });
                }

            } else {
                // Any function_type other than 1 or 2 ends here.
                listenerWrapper.result(ERROR_CODE_JUMP_TYPE_UNSUPPORT, "jump type unsupport");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the app name held in GlobalData. Otherwise it reads the application's label
     * resource, and any failure there yields an empty string.
     */
    private String getGameName() {
        try {
            Context context = GlobalData.getContext();
            return TextUtils.isEmpty(GlobalData.getAppName()) ?
                    context.getResources().getString(context.getPackageManager().
                            getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes)
                    : GlobalData.getAppName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Type 2 opens the link as an app URI, and type 3 opens it as a web page. Every other type,
     * including 4, reports ERROR_CODE_JUMP_TYPE_UNSUPPORT.
     */
    private void dispatchJumpAction(GameJumpConfigBean.GameJumpConfBean.JumpDetailBean jumpDetailBean,
                                    QuickJumpListener listener) {
        int jumpType = jumpDetailBean.getJump_type();
        String jumpLink = jumpDetailBean.getJump_link();

        if (jumpType == 2) {
            jumpApps(jumpLink, false, listener);
        } else if (jumpType == 3) {
            jumpH5(jumpLink, listener);
        } else {
            if (listener != null) {
                listener.result(ERROR_CODE_JUMP_TYPE_UNSUPPORT, "jump type unsupport");
            }
        }
    }

    //拉起H5
    protected boolean jumpH5(String link, QuickJumpListener listener) {
        // Without a live activity there is nothing to host the web view, so the call fails with
        // ERROR_CODE_ERROR.
        Activity activity = getActivity();
        if (activity == null) {
            if (listener != null) {
                listener.result(ERROR_CODE_ERROR, "activity is null");
            }
            Flog.d(TAG, "dispatchJumpAction: activity is null");
            return false;
        }

        //h5弹出全屏页面
        AllInWebViewConfig webViewConfig = new AllInWebViewConfig();
        webViewConfig.setWindowStyle(AllInWebViewWindowStyle.FullScreen);
        // The page follows the current screen shape. For example, 1920x1080 gives Landscape, while
        // a square screen counts as Portrait because the test is strictly greater.
        webViewConfig.setOrientation(activity.getResources().getDisplayMetrics().widthPixels >
                activity.getResources().getDisplayMetrics().heightPixels ?
                AllInWebViewOrientation.Landscape : AllInWebViewOrientation.Portrait);
        // Every callback only logs, so the page runs without extra settings or share handling.
        AllInWebViewClient webViewClient = new AllInWebViewClient(activity, webViewConfig,
                new AllInWebViewClientListener() {
                    @Override
                    public void didStartLoad(AllInWebViewClient allInWebViewClient) {
                        Flog.d(TAG, "didStartLoad");
                    }

                    @Override
                    public void didFinishLoad(AllInWebViewClient allInWebViewClient) {
                        Flog.d(TAG, "didFinishLoad");
                    }


                    @Override
                    public void initWebSetting(AllInWebViewClient client, WebSettings settings) {
                        Flog.d(TAG, "initWebSetting");
                    }

                    @Override
                    public boolean shouldDenyRequest(AllInWebViewClient client, String url) {
                        // Returning false lets every URL the page requests load.
                        return false;
                    }

                    @Override
                    public void didClickWebViewShareOption(AllInWebViewClient allInWebViewClient,
                                                           final AllInWebViewShareOption allInWebViewShareOption) {
                        Flog.d(TAG, "didClickWebViewShareOption");

                    }

                    @Override
                    public void onDestroy() {
                        Flog.d(TAG, "onDestroy");
                    }
                });

        //打开h5页
        if (TextUtils.isEmpty(link) || !link.startsWith("http")) {
            // Reached when the link is empty or does not begin with "http"; both http and https
            // pass the test. The web client built above is then left unopened.
            if (listener != null) {
                listener.result(ERROR_CODE_JUMP_LINK_OPEN_ERROR, "jump link open error");
            }
            return false;
        } else {
            // Success is reported right after openUrl returns, without waiting for the page to
            // load.
            webViewClient.openUrl(link);

            if (listener != null) {
                listener.result(ERROR_CODE_SUCCESS, "success");
            }
            return true;
        }
    }

    //打开应用
    protected boolean jumpApps(String scheme, boolean showError, QuickJumpListener listener) {
        try {
            // An empty link fails before any intent is built.
            if (TextUtils.isEmpty(scheme)) {
                if (listener != null) {
                    listener.result(ERROR_CODE_JUMP_LINK_EMPTY, "jump link is null");
                }
                Flog.d(TAG, "jumpApps scheme is empty");
                return false;
            }

            Flog.d(TAG, "jumpApps: scheme: " + scheme);

            // The intent starts from the application context, not an activity, so it works even
            // when no activity is in front.
            Application application = GlobalData.getContext();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(scheme));
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the URI, startActivity throws and the catch below reports
            // ERROR_CODE_JUMP_LINK_OPEN_ERROR. Success is reported as soon as the call returns.
            application.startActivity(intent);

            if (listener != null) {
                listener.result(ERROR_CODE_SUCCESS, MSG_JUMP_SUCCESS);
            }
            return true;

        } catch (Exception e) {
            if (listener != null) {
                listener.result(ERROR_CODE_JUMP_LINK_OPEN_ERROR, "jump link open error");
            }
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when at least one activity resolves the intent; a null or empty query result counts as
     * unavailable.
     */
    @SuppressLint("WrongConstant")
    protected static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list != null && list.size() > 0;
    }

    /**
     * Returns the last activity tracked by the lifecycle manager, or null when there is none or it
     * is finishing. A finishing activity cannot host dialogs or the web view.
     */
    private Activity getActivity() {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        return activity;
    }

    /**
     * Sent just before a prompt dialog appears; the function type is sent as a string.
     */
    private void dialogShowReport(String key, int functionType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("jumpkey", key);
        params.put("function_type", String.valueOf(functionType));
        SDKReport.report("allin_sdk_kwaijump_dialog_show", params);
    }

    /**
     * Sent when the user clicks the dialog, after the jump has been dispatched.
     */
    private void dialogClickReport(String key, int functionType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("jumpkey", key);
        params.put("function_type", String.valueOf(functionType));
        SDKReport.report("allin_sdk_kwaijump_dialog_click", params);
    }

    /**
     * Wraps the caller's listener so that each result is reported along with the jump key, whether
     * or not a real listener exists.
     */
    static class QuickJumpListenerWrapper implements QuickJumpListener {
        private QuickJumpListener realListener = null;
        private String key;

        public QuickJumpListenerWrapper(QuickJumpListener listener, String key) {
            realListener = listener;
            this.key = key;
        }

        @Override
        public void result(int code, String msg) {
            HashMap params = new HashMap<>();
            // The code collapses to a flag: 0 gives 1, and any other code gives 2. For example, -3
            // reports result "2" with error_code "-3".
            int result = code == ERROR_CODE_SUCCESS ? 1 : 2;
            params.put("error_code", code + "");
            params.put("error_msg", msg);
            params.put("jumpkey", key);
            params.put("result", result + "");
            SDKReport.report("allin_sdk_kwaijump_callback", params);

            // The report has already been sent at this point, so a null caller listener only skips
            // forwarding.
            if (realListener != null) {
                realListener.result(code, msg);
            }
        }
    }
}
