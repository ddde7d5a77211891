/*
 * Bridges calls from a Unity game to platform SDK features and, in debug mode, provides a test
 * screen of buttons that drive the same calls. Most public methods follow one routing rule. When
 * isDebugMode() is true, they call the inherited method or singleton directly on the calling
 * thread. Otherwise they wrap the same call in a Runnable and hand it to
 * UnityPlayer.currentActivity.runOnUiThread, so the work runs on that activity's UI thread and the
 * caller may return before it does. The login and purchase wrappers also store their argument in
 * the inherited helpStr1 field, while their Runnables use a final copy. Voice-room, live-stream
 * and sharing calls go to the KuaishouVoipRoom, KuaishouLive and KuaishouShare singletons instead
 * of inherited methods.
 */
package com.ixnevio.gamecenter;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;
import com.ixnevio.gamecenter.utl.DialogManager;
import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.gamecenter.utl.YKLog;

/**
 * Parameters that a posted Runnable reads are declared final or copied into final locals, because
 * an anonymous class can only capture final or effectively final locals.
 */
public class GameCenterActivity extends BaseMainActivity {
    /**
     * These Button fields are assigned only inside onCreate's debug branch, so outside debug mode
     * every one of them stays null.
     */
    private Button serverBtn;
    private Button loginBtn;
    private Button paymentBtn;
    private Button accountCenterBtn;
    private Button quickLoginBtn;
    private Button enterGameBtn;
    private Button dynamicupdate;
    private Button updatedown;
    private Button maintainNoticeButton;
    private Button udpPushButton;


    /**
     * Shows a two-button prompt saying the network connection failed, with retry and cancel
     * buttons. Both listeners only dismiss the dialog through DialogManager, so the retry button
     * does not repeat any request.
     */
    private void dialogtest(){
        DialogManager.showDialog(ctx,"提示","網路連接失敗，請重試","重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dialogDismiss();
            }
        } ,"取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dialogDismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle bundle) {
        // Calls through to super.onCreate, which Android requires of every Activity subclass,
        // before any debug UI is built.
        super.onCreate(bundle);
        YKLog.getInstance().ykLog("BaseMainActivity", "onCreate");

        // Outside debug mode this method sets no content view and wires no buttons; only the super
        // call and the log line run.
        if(isDebugMode()){

            //初始化UI
            setContentView(ResourceUtils.getLayoutId(ctx, "ixnevio_z_game_center"));

            // Views are found by resource name through ResourceUtils.getId, not by R constants.
            // The findViewById result is used without a null check, so each name here must match a
            // view in the layout.
            findViewById(ResourceUtils.getId(this,"dynamicupdatezip")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Todo客戶端根據游戲需要鉤子實現這些函數

                }
            });

            // Goes through downDynamicUpdateZip, which in debug mode calls updateFilesZip
            // synchronously on this click thread.
            findViewById(ResourceUtils.getId(this,"updatedownzip")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    downDynamicUpdateZip();

                }
            });

            dynamicupdate = (Button) findViewById((ResourceUtils.getId(ctx,"dynamicupdate")));
            dynamicupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts dynamic-update handling for the fixed type "GameRes";
                    // getDynamicUpdate passes the type unchanged to dynamicUpdate.
                    getDynamicUpdate("GameRes");
                }
            });

            updatedown = (Button) findViewById((ResourceUtils.getId(ctx,"updatedown")));
            updatedown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // downDynamicUpdate routes to updateFiles, the non-zip counterpart of the
                    // updatedownzip button above.
                    downDynamicUpdate();

                }
            });

            serverBtn = (Button) findViewById((ResourceUtils.getId(ctx,"server")));
            serverBtn.setOnClickListener(new View.OnClickListener() {

                /*获取游戏服务器列表*/
                @Override
                public void onClick(View v) {
                    getServerList();
                }
            });

            loginBtn = (Button) findViewById((ResourceUtils.getId(ctx,"login")));
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the inherited accountLogin directly with a fixed "13", not through
                    // loginEx. As a result, helpStr1 is not set and nothing is logged for this
                    // click.
                    accountLogin("13");
                }

            });

            quickLoginBtn = (Button) findViewById((ResourceUtils.getId(ctx,"quickLogin")));
            quickLoginBtn.setOnClickListener(new View.OnClickListener() {

                //用戶登入
                @Override
                public void onClick(View v) {

                    // loginServer stores "10002" in helpStr1 and then calls accountLoginServer;
                    // this is a debug click, so that call runs at once.
                    loginServer("10002");

                }
            });

            accountCenterBtn = (Button) findViewById((ResourceUtils.getId(ctx,"accountcenter")));
            accountCenterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button is wired to closeMic, which closes the microphone on the
                    // KuaishouVoipRoom singleton.
                    closeMic();
                }
            });

            paymentBtn = (Button) findViewById((ResourceUtils.getId(ctx,"payment")));
            paymentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buys commodity "8" through buy. Because this runs in debug mode, buy calls
                    // buyCommodityById at once and leaves helpStr1 unchanged.
                    buy("8");
                }

            });

            enterGameBtn = (Button) findViewById((ResourceUtils.getId(ctx,"entergame")));
            enterGameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the inherited buyPlatformCoin with "1". This class has no wrapper for
                    // that method, so it always runs directly on the click thread.
                    buyPlatformCoin("1");

                }
            });

            maintainNoticeButton = (Button) findViewById((ResourceUtils.getId(ctx,"maintainNotice")));
            maintainNoticeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both calls take the debug path, so openMic's call on the KuaishouVoipRoom
                    // singleton returns before joinVoipRoom is invoked.
                    openMic();
                    // The two true flags open the microphone and the speaker on entering, matching
                    // joinVoipRoom's autoMic and autoSpeaker parameters.
                    joinVoipRoom("1",true,true);

                }
            });

            udpPushButton = (Button) findViewById((ResourceUtils.getId(ctx,"udppush")));
            udpPushButton.setOnClickListener(new View.OnClickListener() {
                // @RequiresApi(api = 24) only informs lint that this code needs API 24. It adds no
                // runtime version check, so the call still runs on older devices.
                @RequiresApi(api = 24)
                @Override
                public void onClick(View v) {
                    //TODO 请修改host、port和uid
                    udpPush("203.0.113.171","4000", "12345678");
                }
            });


        }

    }

    /****
     *  创建角色 ，游戏sdk在创建角色之后调用本接口
     * @param roleId 游戏中角色id
     * @param roleName 游戏中角色名
     * @param roleLevel 角色等级
     * @param zoneId 区id
     * @param zoneName 区名称
     * @param createRoleTime  创建角色的时间
     * @param extra 扩展字段 在游戏中自己定义
     */
    public void createRole(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName, final  String createRoleTime, final String extra){
        // In debug mode the call runs on the calling thread. Otherwise runOnUiThread runs it at
        // once if the caller is already on that activity's UI thread, and queues it there if not.
        if(isDebugMode()){
            ykCreateRole(roleId,roleName,roleLevel,zoneId,zoneName,createRoleTime,extra);
        }else{
            // On the non-debug path UnityPlayer.currentActivity must already be set, since its
            // runOnUiThread is called without a null check.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykCreateRole(roleId,roleName,roleLevel,zoneId,zoneName,createRoleTime,extra);
                }
            });
        }
    }




    /**
     * 进入游戏
     *
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param zoneId
     * @param zoneName
     */
    public void enterGame(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName, final String gangsId, final String gangsName) {
        // All seven arguments reach ykEnterGame in the order received, including gangsId and
        // gangsName, which the javadoc above omits.
        if(isDebugMode()){
            ykEnterGame(roleId,roleName,roleLevel,zoneId,zoneName,gangsId,gangsName);
        }else {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykEnterGame(roleId,roleName,roleLevel,zoneId,zoneName,gangsId,gangsName);
                }
            });
        }
    }

    /**
     * The level string is forwarded as given; nothing here parses it or checks its range, so any
     * format reaches ykLevelUp.
     */
    public void levelUp(final String level){
        if(isDebugMode()){
            ykLevelUp(level);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykLevelUp(level);
                }
            });
        }
    }

    /**
     * Unlike most wrappers this has no isDebugMode branch. platform() is always posted through
     * UnityPlayer.currentActivity, so that field must be set even in debug mode.
     */
    public void getPlatform(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform();
            }
        });
    }

    /**
     * 實現獲取用戶ID
     */
    public void getPlatformUserId(){
        // Uses the same always-posted path as getPlatform, with no debug shortcut.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platformUserId();
            }
        });
    }

    /**
     * 获取服务器列表
     */
    public void getServerList(){

        // In debug mode serverList runs synchronously, so a button click blocks the UI thread
        // until it returns.
        if(isDebugMode()){
            serverList();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    serverList();
                }
            });
        }

    }

    public void getMaintainNotice(){
        if(isDebugMode()){
            maintainNotice();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maintainNotice();
                }
            });
        }
    }
    /**
     * Routes to the inherited loginChange. The semicolon after the closing brace is an empty class
     * member and has no effect.
     */
    public void loginout(){
        if(isDebugMode()){
            loginChange();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginChange();
                }
            });
        }
    };



    public void getMemory(){
        if(isDebugMode()){
            // The debug and posted paths call the same getIxnevioMemory, so the only difference
            // between them is the thread and the timing.
            getIxnevioMemory();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getIxnevioMemory();
                }
            });
        }
    }

    public void getBattery(){
        if(isDebugMode()){
            getCurrBattery();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCurrBattery();
                }
            });
        }
    }

    /**
     * type is passed unchanged to dynamicUpdate; the debug button supplies "GameRes".
     */
    public void getDynamicUpdate(final String type){
        if(isDebugMode()){
            dynamicUpdate(type);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicUpdate(type);
                }
            });
        }
    }

    /**
     * The zip variant of getDynamicUpdate follows the same routing but calls dynamicUpdateZip; the
     * debug screen has no button that calls it.
     */
    public void getDynamicUpdateZip(final String type){
        if(isDebugMode()){
            dynamicUpdateZip(type);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dynamicUpdateZip(type);
                }
            });
        }
    }

    /**
     * Runs updateFiles. Like getDynamicUpdate, it keeps no state here, so any ordering between the
     * check and the download is left to the caller.
     */
    public void downDynamicUpdate(){
        if(isDebugMode()){
            updateFiles();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateFiles();
                }
            });
        }
    }

    public void downDynamicUpdateZip(){
        if(isDebugMode()){
            updateFilesZip();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateFilesZip();
                }
            });
        }
    }

    //快速登入
    public void login(String serverSid){
        // The value is kept in the helpStr1 field, and the posted Runnable uses a final copy
        // taken at call time, so overlapping calls each keep their own value.
        this.helpStr1 = serverSid;
        final String sid = serverSid;
        // The log line is written on the calling thread, so in non-debug mode it can appear before
        // quickLogin actually runs.
        YKLog.getInstance().ykLog("login serverSid:" + serverSid);
        if(isDebugMode()){
            // Reads the field that was just set, so it equals serverSid here.
            quickLogin(helpStr1);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //用户授权登录
                    quickLogin(sid);
                }
            });
        }
    }

    public void loginServer(String serverSid){
        // Stored in both branches. Both branches use the call-time value.
        this.helpStr1 = serverSid;
        final String sid = serverSid;

        if(isDebugMode()){
            accountLoginServer(serverSid);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the value captured when it was posted. See login for calls that overlap.
                    accountLoginServer(sid);
                }
            });
        }

    }

    //帐号登入
    public void loginEx(String serverSid,int a){
        // Stores and captures the id the same way login does, but the call goes to accountLogin
        // instead of quickLogin.
        this.helpStr1 = serverSid;
        final String sid = serverSid;
        YKLog.getInstance().ykLog("loginEx serverSid:" + serverSid);
        if(isDebugMode()){
            accountLogin(serverSid);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //用户授权登录
                    accountLogin(sid);
                }
            });
        }
    }

    //支付
    public void buy(String commodityId){
        if(isDebugMode()){
            // In debug mode the id is bought directly, and helpStr1 keeps whatever an earlier
            // login, loginServer or loginEx call stored.
            buyCommodityById(commodityId);
        }else{

            // The field is set only on this path; the Runnable buys the id given at call time,
            // whatever a login or loginEx call stores in the field before it runs.
            this.helpStr1 = commodityId;
            final String goodsId = commodityId;
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //用户启动内购买支付
                    buyCommodityById(goodsId);
                }
            });
        }
    }


    /**
     * Takes no arguments and forwards to ksBind; nothing is logged, unlike the recording wrappers
     * below.
     */
    public void bind(){
        if(isDebugMode()){
            ksBind();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //用户启动绑定
                    ksBind();
                }
            });
        }
    }
    /**
     * The cdkey string goes unchanged to ksCdKey; nothing here checks for empty or null input.
     */
    public void cdKey(final String cdkey){
        YKLog.getInstance().ykLog("recordSave");
        if(isDebugMode()){
            ksCdKey(cdkey);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksCdKey(cdkey);
                }
            });
        }
    }

    /**
     * record, stopRecord and recordSave each call one inherited method with no arguments. This
     * class holds no recording state, so the order of those calls is kept only by the caller.
     */
    public void record(){
        YKLog.getInstance().ykLog("record");
        if(isDebugMode()){
            ksRecord();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksRecord();
                }
            });
        }
    }
    public void stopRecord(){
        YKLog.getInstance().ykLog("stopRecord");
        if(isDebugMode()){
            ksStopRecord();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksStopRecord();
                }
            });
        }
    }
    public void recordSave(){
        YKLog.getInstance().ykLog("recordSave");
        if(isDebugMode()){
            ksSave();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksSave();
                }
            });
        }
    }

    /**
     * The one-argument ksShare(tag) called here is an inherited overload. It is not the
     * two-argument ksShare declared in this class, which routes to KuaishouShare.urlShare.
     */
    public void recordShare(final String tag){
        YKLog.getInstance().ykLog("recordShare");
        if(isDebugMode()){
            ksShare(tag);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksShare(tag);
                }
            });
        }
    }
    public void feedback(){
        YKLog.getInstance().ykLog("feedback");
        if(isDebugMode()){
            ksFeedback();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksFeedback();
                }
            });
        }
    }
    /**
     * url, isWenjuan and title go to ksOpenUrl unchanged and in the same order.
     */
    public void openKsUrl(final String url, final boolean isWenjuan, final String title){
        YKLog.getInstance().ykLog("openKsUrl");
        if(isDebugMode()){
            ksOpenUrl(url,isWenjuan,title);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksOpenUrl(url,isWenjuan,title);
                }
            });
        }
    }

    /**
     * The wrapper name and the inherited target are swapped relative to each other:
     * ksRealNameRegister here calls realNameRegister.
     */
    public void ksRealNameRegister(){
        YKLog.getInstance().ykLog("ksRealNameRegister");
        if(isDebugMode()){
            realNameRegister();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    realNameRegister();
                }
            });
        }
    }

    /**
     * Also void: any user info has to be reported by getUserInfo itself, since nothing is returned
     * to the caller.
     */
    public void ksGetUserInfo(){
        YKLog.getInstance().ykLog("ksGetUserInfo");
        if(isDebugMode()){
            getUserInfo();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();
                }
            });
        }
    }

    /**
     * 游戏步骤统计数据接口
     * @param step 步骤
     * */
    public void gameStepInfo(final String step){

        // Calls the one-argument stepInfo. gameStepInfoFlag calls the two-argument overload, and
        // Java picks between them by argument count.
        if(isDebugMode()){
            stepInfo(step);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stepInfo(step);
                }
            });
        }
    }

    /**
     * 游戏步骤统计数据接口
     * @param step 步骤
     * @param flag 标记
     * */
    public void gameStepInfoFlag(final String step, final String flag){

        // step and flag are both forwarded as strings, in that order.
        if(isDebugMode()){
            stepInfo(step,flag);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stepInfo(step,flag);
                }
            });
        }
    }

    /****
     * 上报角色信息
     * @param roleId 游戏中角色id
     * @param roleName 游戏中角色名
     * @param roleLevel 角色等级
     * @param zoneId 区id
     * @param zoneName 区名称
     * @param createRoleTime  创建角色的时间
     */
    public void gameRoleInfo(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName, final String createRoleTime, final String balance){

        YKLog.getInstance().ykLog("enter gameRoleInfo");
        if(isDebugMode()){
            // balance is passed before createRoleTime, the reverse of this method's own parameter
            // order, so ykGameRoleInfo receives them in that swapped position.
            ykGameRoleInfo(roleId,roleName,roleLevel,zoneId,zoneName,balance,createRoleTime);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykGameRoleInfo(roleId,roleName,roleLevel,zoneId,zoneName,balance,createRoleTime);
                }
            });
        }
    }

    /****
     * 付费点统计接口
     */
    public void payGameRoleInfo(final String amount, final String vip, final String tradeNo){
        YKLog.getInstance().ykLog("enter payGameRoleInfo");
        if(isDebugMode()){
            // amount, vip and tradeNo are passed as strings in the order received; nothing here
            // parses or validates them.
            ykPayGameRoleInfo(amount,vip,tradeNo);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykPayGameRoleInfo(amount,vip,tradeNo);
                }
            });
        }
    }

    /****
     * 退出语音房间
     */
    public void exitVoipRoom(){
        if(isDebugMode()){
            // Voice-room calls go to the KuaishouVoipRoom singleton rather than an inherited
            // method; this class keeps no room state of its own.
            KuaishouVoipRoom.getInstance().exitVoipRoom();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().exitVoipRoom();
                }
            });
        }
    }

    /** 进入社区 */
    public void enterSocial(){
        if(isDebugMode()){
            // Forwards to the inherited showSocial with no arguments.
            showSocial();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSocial();
                }
            });
        }
    }


    /**游戏退出弹窗*/
    public void showExit(){
        if(isDebugMode()){
            // Forwards to showExitGame. This differs from exit, which calls exitPlatform.
            showExitGame();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showExitGame();
                }
            });
        }
    }

    public void sharePlatform(final int shareType, final String vedioPath, final String vedioPathCompressed){

        if(isDebugMode()){
            // mShare takes the two paths first and shareType last, so the arguments are reordered
            // from this method's own parameter list.
            mShare(vedioPath,vedioPathCompressed,shareType);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShare(vedioPath,vedioPathCompressed,shareType);
                }
            });
        }
    }

    public void startRecordVedio(final String vedioPath ,final String cameraType,final String type){

        if(isDebugMode()){
            // vedioPath, cameraType and type are strings passed through unchecked to ykStartVedio.
            ykStartVedio(vedioPath, cameraType, type);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykStartVedio(vedioPath, cameraType, type);
                }
            });
        }
    }

    public void stopRecordVedio(){
        if(isDebugMode()){
            // Takes no arguments; the recording to stop is whatever ykStopVedio tracks.
            ykStopVedio();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykStopVedio();
                }
            });
        }
    }

    public void playVedio(final String vedioPathCompressed){

        if(isDebugMode()){
            // Only the compressed path is forwarded, matching the second path argument that
            // sharePlatform hands to mShare.
            ykPlayVedio(vedioPathCompressed);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ykPlayVedio(vedioPathCompressed);
                }
            });
        }

    };
//    分享快手
    public void shareToKs(final String imagePath, final String title, final String messageDescription, final String linkUrl){
        // All four arguments, including the link URL, are logged on the calling thread before
        // routing.
        YKLog.getInstance().ykLog("shareKs path: "+imagePath  + " title:" +title + " message: " +messageDescription + " url:"+linkUrl);
        if(isDebugMode()){
            // Passes this activity to localShare in the debug path.
            KuaishouShare.getInstance().localShare(imagePath,title,messageDescription,linkUrl,this);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Inside the anonymous Runnable, plain this would mean the Runnable, so
                    // GameCenterActivity.this is needed to pass the activity.
                    KuaishouShare.getInstance().localShare(imagePath,title,messageDescription,linkUrl,GameCenterActivity.this);

                }
            });
        }
    }

//    分享快手
    public void ksShare(final String urls,final String content){
        // The log labels the second argument "type", but it is the content string passed to
        // urlShare.
        YKLog.getInstance().ykLog("ksUrlShare url:" + urls + " type:"+content);
        if(isDebugMode()){
            KuaishouShare.getInstance().urlShare(urls,content);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouShare.getInstance().urlShare(urls,content);
                }
            });
        }
    }

    /**
     * The _pro variant calls getShopPropsList_pro, while getGoodsList below calls
     * getShopPropsList; the routing is otherwise identical.
     */
    public void getGoodsList_pro(){
        YKLog.getInstance().ykLog("getGoodsList_pro 。。。。。");
        if(isDebugMode()){
            getShopPropsList_pro();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getShopPropsList_pro();
                }
            });
        }
    }

    public void getGoodsList(){
        YKLog.getInstance().ykLog("getGoodsList 。。。。。");
        if(isDebugMode()){
            getShopPropsList();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getShopPropsList();
                }
            });
        }
    }

    public void clearUpdateCache(){
        YKLog.getInstance().ykLog("进入clearUpdateCache.....");
        if(isDebugMode()){
            // Calls the inherited cleanCache; the wrapper itself deletes nothing.
            cleanCache();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cleanCache();
                }
            });
        }
    }



    //快手直播方法
    public void startLive(){
        YKLog.getInstance().ykLog("startLive");
        if(isDebugMode()){
            // Live-stream calls go to the KuaishouLive singleton, not to KuaishouVoipRoom.
            KuaishouLive.getInstance().startLive();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouLive.getInstance().startLive();
                }
            });
        }
    }
    /**
     * Routes to KuaishouLive.stopLive; this class does not check whether a live stream was started
     * first.
     */
    public void stopLive(){
        YKLog.getInstance().ykLog("stopLive");
        if(isDebugMode()){
            KuaishouLive.getInstance().stopLive();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouLive.getInstance().stopLive();
                }
            });
        }
    }

    /**
     * resumeLive and pauseLive keep no pause state here, so repeated or out-of-order calls reach
     * KuaishouLive unchanged.
     */
    public void resumeLive(){
        YKLog.getInstance().ykLog("resumeLive");
        if(isDebugMode()){
            KuaishouLive.getInstance().resumeLive();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouLive.getInstance().resumeLive();
                }
            });
        }
    }

    public void pauseLive(){
        YKLog.getInstance().ykLog("pauseLive");
        if(isDebugMode()){
            KuaishouLive.getInstance().pauseLive();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouLive.getInstance().pauseLive();
                }
            });
        }
    }

    /**
     * openMicrophone and closeMicrophone act on KuaishouLive, while openMic and closeMic further
     * down act on KuaishouVoipRoom, so the two pairs control different singletons.
     */
    public void openMicrophone(){
        YKLog.getInstance().ykLog("openMicrophone");
        if(isDebugMode()){
            KuaishouLive.getInstance().openMicrophone();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouLive.getInstance().openMicrophone();
                }
            });
        }
    }

    public void closeMicrophone(){
        YKLog.getInstance().ykLog("closeMicrophone");
        if(isDebugMode()){
            KuaishouLive.getInstance().closeMicrophone();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouLive.getInstance().closeMicrophone();
                }
            });
        }
    }

    /**
     * word and the int multi are forwarded unchanged to ksSensitiveWord.
     */
    public void sensitiveWord(final String word, final int multi){
        YKLog.getInstance().ykLog("sensitiveWord");
        if(isDebugMode()){
            ksSensitiveWord(word,multi);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksSensitiveWord(word, multi);
                }
            });
        }
    }

    /**
     * The method returns void, so any login status has to come from checkLoginStatus's own
     * reporting.
     */
    public void isLogin(){

        if(isDebugMode()){
            checkLoginStatus();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkLoginStatus();
                }
            });
        }
    }

    /**设置剪贴板**/
    public void setClipboard(final String str){

        // The string is handed to clipoboard as given, including an empty one.
        if(isDebugMode()){
            clipoboard(str);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clipoboard(str);
                }
            });
        }

    }

    public void exit(){

        if(isDebugMode()){
            // Calls exitPlatform, which is separate from showExitGame used by showExit.
            exitPlatform();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitPlatform();
                }
            });
        }
    }

    public void buy_pro(final String goodsId,final String gameOrderId){
        if(isDebugMode()){
            // Unlike buy, this stores nothing in helpStr1 and routes the same way in both modes.
            // goodsId and gameOrderId are both forwarded to buyCommodityById_pro.
            buyCommodityById_pro(goodsId,gameOrderId);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buyCommodityById_pro(goodsId,gameOrderId);
                }
            });
        }

    }

    //游戏重启
    public void restartApplication(){

        if(isDebugMode()){
            // Forwards to the inherited yk_restartApplication with no arguments.
            yk_restartApplication();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    yk_restartApplication();
                }
            });
        }
    }

    //关闭麦克风
    public void closeMic(){

        if(isDebugMode()){
            // Acts on KuaishouVoipRoom; the debug screen's accountcenter button calls this method.
            KuaishouVoipRoom.getInstance().closeMic();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().closeMic();
                }
            });
        }
    }

    //关闭扬声器
    public void closeSpeaker(){

        // Closing the speaker is separate from closeMic, so the microphone and speaker of the
        // voice room are switched independently.
        if(isDebugMode()){
            KuaishouVoipRoom.getInstance().closeSpeaker();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().closeSpeaker();
                }
            });
        }
    }

    public void openMic(){
        if(isDebugMode()){
            KuaishouVoipRoom.getInstance().openMic();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().openMic();
                }
            });
        }
    }

    public void openSpeaker(){

        if(isDebugMode()){
            // Mirrors closeSpeaker on the same KuaishouVoipRoom singleton.
            KuaishouVoipRoom.getInstance().openSpeaker();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().openSpeaker();
                }
            });
        }
    }

    public void getMicVolume(final String uid){

        if(isDebugMode()){
            // The method returns void, so any volume for uid has to be reported by
            // KuaishouVoipRoom itself.
            KuaishouVoipRoom.getInstance().getMicVolume(uid);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().getMicVolume(uid);
                }
            });
        }
    }

    public void getActiveSpeaker(){

        if(isDebugMode()){
            // Takes no uid, unlike isActiveSpeaker below; both report nothing back through this
            // method.
            KuaishouVoipRoom.getInstance().getActiveSpeaker();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().getActiveSpeaker();
                }
            });
        }
    }

    public void isActiveSpeaker(final String uid){

        if(isDebugMode()){
            KuaishouVoipRoom.getInstance().isActiveSpeaker(uid);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().isActiveSpeaker(uid);
                }
            });
        }
    }

    public void joinVoipRoom(final String roomUid, final boolean autoMic, final boolean autoSpeaker){

        if(isDebugMode()){
            // The two boolean flags are forwarded unchanged alongside roomUid; the debug button
            // passes "1" with both set to true.
            KuaishouVoipRoom.getInstance().joinVoipRoom(roomUid, autoMic, autoSpeaker);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuaishouVoipRoom.getInstance().joinVoipRoom(roomUid, autoMic, autoSpeaker);
                }
            });
        }
    }

    /**开启UDP推送**/
    public void udpPush(final String host,final String port,final String userid){

        if(isDebugMode()){
            // port arrives as a String and is passed on without parsing; the debug button supplies
            // the host, port and uid literals.
            startudppush(host,port,userid);
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startudppush(host,port,userid);
                }
            });
        }
    }


    /**
     * 更新基础信息
     */
    public void updateInfo(){

        if(isDebugMode()){
            // Last of the routed wrappers, calling updateInfoBasic with no arguments under the
            // same debug-or-post rule.
            updateInfoBasic();
        }else{
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateInfoBasic();
                }
            });
        }
    }

}
