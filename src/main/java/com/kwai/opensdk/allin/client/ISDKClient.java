package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.kwai.common.AllInExitListener;
import com.kwai.common.FeaturesListType;
import com.kwai.common.ICallback;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 对外提供 AllInSDK功能接口
 */
public interface ISDKClient
{

    /**
     * 初始化
     * @param isUseAllInPrivacyAgreeStatus 是否自动检测AllInSDK内的隐私协议状态
     * @param initListener 监听器
     * @param cloudRunModeListener 云游戏运行模式监听器
     * @param kwaiPrivacyPolicyUrl 快手海外隐私协议url，仅isInternational=1时有效
     * @param classLockArray 混淆参数
     */
    void init(boolean isUseAllInPrivacyAgreeStatus, AllInInitListener initListener, AllInCloudRunModeListener cloudRunModeListener, String kwaiPrivacyPolicyUrl, int[] classLockArray);

    /**
     * 初始化
     * @param isUseAllInPrivacyAgreeStatus 是否自动检测AllInSDK内的隐私协议状态
     * @param initListener 监听器
     * @param kwaiPrivacyPolicyUrl 快手海外隐私协议url，仅isInternational=1时有效
     * @param classLockArray 混淆参数
     */
    void init(boolean isUseAllInPrivacyAgreeStatus, AllInInitListener initListener,String kwaiPrivacyPolicyUrl, int[] classLockArray);

    /**
     *  快手登录
     * @param listener 登录监听
     */
    void login(AllInUserListener listener);

    /**
     * 登录接口(拉起快手授权登录)
     * @param listener 登录监听
     * @param type 登录渠道类型，参见{@link UserType.Login}
     * @return true 登录不需要初始化游戏，并调起了SDK 登录接口， false 登录需要 初始化游戏，不能拉起SDK 登录
     */
    boolean login(AllInUserListener listener, UserType.Login type);

    /**
     *  绑定/刷新 快手授权登录
     * @param type 登录渠道类型，参见{@link UserType.Login}
     */
    void bindUserAccount(UserType.Login type);

    /**
     *  刷新updateToken
     * @param listener 登录监听
     */
    void refreshToken(AllInUserListener listener);

    /**
     *  游戏侧第三方登录流程走不通，绑定快手账号
     */
    boolean bind();

    /**
     * 绑定接口(拉起快手授权登录)
     * @param type 登录渠道类型，参见{@link UserType.Login}
     * @return true 绑定不需要初始化游戏，并调起了SDK 登录接口， false 登录需要 初始化游戏，不能拉起SDK 绑定登录
     */
    boolean bind(UserType.Login type);
    /**
     * 注销接口
     * @param listener 注销状态监听
     */
    void logoffAccount(AllInUserListener listener);

    /**
     * 直接注销接口
     * @param listener 注销状态监听
     */
    void logoff(AllInUserListener listener);

    /**
     * 切换登录
     */
    void switchLogin(UserType.Login type);

    /**
     * 切换登录
     * 默认快手授权登录
     */
    void switchLogin();

    /**
     * CDN资源下载上报
     * @param gameId String，游戏ID
     * @param resourceName String，资源名
     * @param resourceUrl String，资源URL
     * @param localPath String，资源本地地址
     * @param statusType 下载状态，见{@link DownloadStatusType}
     * @param errorMessage String，错误信息
     * @param totalSize long，下载进度中已下载资源总大小
     * @param resourceType 资源类型，见{@link DownloadResourceType}
     * @param downloadedSize long，下载进度中已下载资源大小
     * @param startTime long，开始下载进度的开始时间
     * @param endTime long 开始下载进度的结束时间
     * @param reTryTimes int，重试次数
     * @param targetHost String，cdn host
     * @param targetIp String，target ip
     * @param extendInfo String,额外信息
     */
    void onCDNResourceDownloadReport(String gameId, String resourceName, String resourceUrl, String localPath,
                                     DownloadStatusType statusType, String errorMessage, long totalSize,
                                     DownloadResourceType resourceType, long downloadedSize, long startTime, long endTime,
                                     int reTryTimes, String targetHost, String targetIp, String extendInfo);



    /**
     * Exit hook for the floating window. The exitApp contract requires the floating window to be
     * removed before exitApp is called, so keep that ordering when rearranging exit code.
     */
    void closeFloat();

    /**
     * 查询实名认证信息
     * @param listener AllInRealNameListener 实名认证监听器
     */
    void queryAntiAddiction(AllInRealNameListener listener);

    /**
     * Synchronous lookup, unlike queryAntiAddiction, which reports through a listener. The result
     * reflects only what is available at the moment of the call.
     */
    AddictionInfo getAddictionInfo();

    /**
     * 调用此接口，拉起实名认证登记弹框，此接口只会拉起一次实名认证弹框
     * @param listener 实名认证登记的结果监听
     */
    void realNameRegister(AllInRealNameListener listener);

    /**
     * 支付（不需要服务器验签）
     * @param payModel Model对象(线上或海外)
     */
    void pay(PayModel payModel, AllInPayListener listener);

    /**
     * 查询商品信息
     * @param productCodeList 产品列表
     * @param isSubProduct 是否是合约商品
     * @param listener 直接返回对象，具有瞬时性，建议使用 ICallback 方式
     * @param <T> 通用模版，返回当前商品的状态信息
     */
    <T> void queryProductDetails(List<String> productCodeList, boolean isSubProduct, ICallback<List<T>> listener);

    /**
     * 提现
     * @param activity Activity
     * @param extend String 扩展信息 游戏方传入
     * @param taskID int 任务ID（快手创作者中心可以查看），传入0时将拉起所有的提现任务
     * @param listener 充值结果状态
     */
    void cash(Activity activity, String extend, int taskID, AllInCashListener listener);

    /**
     * 显示提现页
     * 此接口需要提供一个显示按钮入口，点击后拉起提现列表
     * @param activity Activity
     */
    void showCashList(Activity activity, String extend);

    /**
     * 上传日志
     */
    void uploadLog(String uploadLogSource, LogReportManager.LogUploadListener listener);


    /**
     * 退出游戏,调用该接口前务必先移除悬浮窗
     */
    boolean exitApp(AllInExitListener listener);

    /**
     * Takes the Activity the floating window is shown over. Pair it with hideFloat on the same
     * Activity.
     */
    void showFloat(Activity activity);

    /**
     * Counterpart of showFloat for the given Activity.
     */
    void hideFloat(Activity activity);

    /**
     * Forward the host Activity's onActivityResult here with the same requestCode, resultCode and
     * data, so that results of screens the SDK starts can reach it.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);



    /**
     * Android 6.0 权限返回
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 游戏从后台重新唤醒
     * @param activity
     */
    void onRestart(Activity activity);

    /**
     * 保存图片到相册
     * @param activity
     * @param imageFile
     */
    boolean save(Activity activity, File imageFile);

    /**
     * 分享接口
     *
     * @param activity     游戏的Activity
     * @param image        分享的图片文件
     * @param actionId     分享切换标识
     * @param shareContent 分享的内容
     */
    void share(Activity activity, File image, String actionId, String shareContent);

    /**
     * 跳转至好友分享
     *
     * @param activity activity
     * @param dialogTitle dialog标题
     * @param shareContent 分享内容
     * @param kpfMeta 分享kpfMeta
     * @param dialogThumbnailImagePath dialog缩略图路径
     * @param iconName 分享图标文案
     * @param byteArr 分享图标字节流
     */
    void shareMessageToBuddy(Activity activity, String dialogTitle, String shareContent, String kpfMeta,
                            String dialogThumbnailImagePath, String iconName, byte[] byteArr);

    /**
     * 添加分享结果监听
     *
     * @param listener 分享回调
     */
    void addKwaiShareListener(IKwaiShareCallback listener);

    /**
     * Takes no argument, so it cannot choose which listener passed to addKwaiShareListener is
     * removed.
     */
    void removeShareListener();

    /**
     * 显示用户主页
     *
     * @param activity
     */
    void showProfile(Activity activity, String userId);

    /**
     * 响应 feedback
     *
     * @param activity
     * @return 点击是否生效
     */
    boolean showFeedBackActivity(Activity activity);

    /**
     * 分渠道分区Server Id
     * @param activity
     * @param serverInfo
     * @return 点击是否生效
     */
    boolean showFeedBackActivity(Activity activity, Map<String,String> serverInfo);

    /**
     * 显示自定义的提示语
     *
     * @param welcomeMessage 欢迎语
     */
    void setWelcomeMessage(String welcomeMessage);

    /**
     * 显示用户协议 提供入口用户查看
     *
     * @param context context
     */
    void showUserAgreement(Context context);


    /**
     * 显示隐私协议 提供入口用户查看
     *
     * @param context context
     */
    void showPrivacyPolicy(Context context);

    /**
     * 游戏附加字段上传，所有字段均可不需要上传，重要字段建议尽可能上传，
     */
    void gameExtend(String type, String otherInfo, String gameRoleInfo, AllInExtendListener listener);


    /**
     * 上报用户信息
     *
     * @param reportInfo 上报信息
     */
    void reportExtraData(ReportModel reportInfo);

    /**
     * 绑定页面自定义按钮
     * @param certCustomUIInfo
     */
    void registerCustomCertUIListener(KwaiGameCertListener certCustomUIInfo);

    /**
     * 上报游戏业务中消费的金币数量（仅限直购的国内游戏类别游戏上报）
     *为确认上报数量准确和减少上报频次过高原因，请尽量上报用户近期真实行为
     */
    void reportGameConsumption(double goldCount);

    /**
     * 快手手机账号一键绑定自定义按钮
     */
    KwaiGameBindInfo getBindPhoneCustomUIInfo();

    /**
     * 快手实名认证自定义按钮
     */
    KwaiGameCertInfo getCertCustomUIInfo();

    /**
     * 显示账户中心
     *
     * @param act 当前的activity实例
     */
    void showAccountCenter(Activity act);

    /**
     * 显示账号管理
     */
    void showAccountManager();

    /**
     * 是否支持切换账号功能
     */
    boolean isAccountManagerSupport();

    /**
     * Activity 收到新的 Intent 时回调
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * App onCreate初始化一些SDK信息
     */
    void onAppCreate(Application app);

    /**
     * AttachBaseContext 回调
     */
    void onAppAttachBaseContext(Application app);

    /**
     * 当Configuration发生变化时回调
     */
    void onAppConfigurationChanged(Configuration configuration);

    /**
     * App 终止时回调
     */
    void onAppTerminate();

    /**
     * 当Configuration发生变化时回调
     */
    void onConfigurationChanged(Activity activity, Configuration configuration);

    /**
     * 获取当前渠道
     */
    String getChannel();

    /**
     * 获取当前渠道的版本
     */
    String getChannelSdkVersion();

    /**
     * 注册额外的参数上报
     */
    void registerCrashReportParamsListener(KwaiCrashReportParamsListener listener);

    /**
     * 渠道CP回调函数-上报kpf
     * 注意此接口仅供渠道发行CP调用，海外游戏无需也不允许调用。
     */
    void registerFeatures(FeaturesListType paramsType, Map<String, String> userInfoMap);

    /**
     * 游戏请求当前UTC时间戳
     */
    void getCurrentUTCTime(TimeConvertListener listener);

    /**
     * 请求当前时间是否允许进行快捷跳转
     */
    boolean checkQuickJumpEnable(String fromGame);

    /**
     * 快捷跳转
     */
    void quickJump(String fromGame, boolean checkEnable, QuickJumpListener listener);

    /**
     * Reports one error as four separate strings: name, reason, extra text and call stack. This is
     * separate from the parameters supplied through registerCrashReportParamsListener.
     */
    void crashLogReport(String errorName, String errorReason, String errorExtra,
            String errorCallStack);

    /**
     * 设置隐私协议授权监听器
     *
     * @param listener 授权监听器
     */
    void setPermissionListener(PermissionRemindManager.PermissionAgreeClickListener listener);

    /**
     * 检查快手游戏礼包活动的上报有效期是否过期
     *
     * @param listener 查询礼包是否过期回调
     */
    void checkGiftActivityStatus(KwaiGameGiftActivityType gift, KwaiGameGiftActivityTypeListener listener);


    /**
     * 完成隐私合规所有的代码编写后，通过此接口统一开启SDK能力
     */
    void enableOverseaPrivacy();

    /**
     * 设置海外隐私协议状态
     * @param activity 当前显示隐私协议对话框界面
     * @param isAgreed 是否同意 true=同意，false=不同意
     */
    void setOverseaPrivacyState(Context activity, boolean isAgreed);

    /**
     * 获取海外隐私协议状态
     * @param activity 当前显示隐私协议对话框界面
     */
    boolean getOverseaPrivacyState(Context activity);


    /**
     * 上报事件 （gdpr隐私接入所需要，可将隐私申请等事件上报服务器）
     * @param eventType 事件类型
     * @param action 事件名
     * @param actionValue 事件参数
     */
    void trackEvent(int eventType, String action, Map<String, Object> actionValue);

    /**
     * 扫描二维码
     */
    void scanQRCode(AllinScanQRCodeListener listener);

    /**
     * 设置渠道参数
     */
    void setChannelParams(Map<String, String> params);

}
