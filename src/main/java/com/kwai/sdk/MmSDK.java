/*
 * Bridges the channel SDK to the common plugin layer: it starts the channel, registers one
 * callback object, and turns the channel's login, pay, quit and logout results into AllInServer
 * calls. Init finishes asynchronously, so a login asked for too early is parked in loginTask and
 * run once the channel reports init. Exit requests store their listener so the later quit callback
 * can answer it.
 */
package com.kwai.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AllInServer;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.login.LoginResponse;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.ThreadUtil;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public class MmSDK implements ISdk {
  public static final String CHANNEL = "mumu";
  private static String mVersion;
  /**
   * Set by every constructor call, so the most recently built instance is the one getInstance
   * returns.
   */
  private static MmSDK mmSDK;
  /**
   * Static, and set true by the channel's init callback whatever code that callback carries.
   */
  private static boolean mInit = false;
  private Runnable loginTask;
  private AllInExitListener mExitListener;

  public MmSDK() {
    mmSDK = this;
  }

  /**
   * Returns whether init has happened; if not, the runnable replaces any earlier parked task and
   * runs on the UI thread when init arrives, so a caller given false should not also run it.
   */
  public boolean checkInit(Runnable runnable) {
    if (!mInit) {
      loginTask = runnable;
    }
    return mInit;
  }

  // Maps channel result codes to AllIn codes, filling in a default message when empty
  private Pair<Integer,String> changeCodeAndMsg(int code, String msg){
    // For example 9003 with an empty message becomes (1000, "net error"), and 9007 keeps its code
    // with only the message filled; 0 and unlisted codes pass through unchanged.
    if(code != 0){
      if(code == 9002){
        return new Pair<>(2007, TextUtils.isEmpty(msg)?"user cancel":msg);
      }else if(code == 9004){
        return new Pair<>(3004, TextUtils.isEmpty(msg)?"params error":msg);
      }else if(code == 9003){
        return new Pair<>(1000, TextUtils.isEmpty(msg)?"net error":msg);
      }else if(code == 9006){
        return new Pair<>(2002, TextUtils.isEmpty(msg)?"Function has been barred":msg);
      }else if(code == 9007){
        return new Pair<>(code, TextUtils.isEmpty(msg)?"sign error":msg);
      }
    }
    return new Pair<>(code, msg);
  }

  public void checkPayResult(int retCode, final String msg){
    // On success msg goes to checkPayInfo as the channel's payload; 9002 maps to 3003 and every
    // other code to 3002.
    if(retCode == 0) {
      AllInServer.getInstance().checkPayInfo(CHANNEL, msg, null);
    }else if(retCode == 9002){
      AllInServer.getInstance().onPayFail(3003, msg);
    } else {
      AllInServer.getInstance().onPayFail(3002, msg);
    }
  }

  public void checkUserInfo(UserInfo userInfo, int status, String error){
    // A null user or a nonzero status fails login with status and error unchanged, e.g. 1005 and
    // an empty message from MmUser.
    if(userInfo == null || status != 0){
      AllInServer.getInstance().onLoginFail(status, error);
      return;
    }
    Flog.d(CHANNEL, "login user info received");
    final UserInfo info = userInfo;
    // The server check runs on a worker thread; when its response needs certification, the channel
    // session is logged out again if a valid activity exists.
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        LoginResponse res = AllInServer.getInstance().checkUserInfoAsync(CHANNEL, info.toString(), false);
        if(res != null && res.isNeedCertification()){
          Flog.d(CHANNEL, "not allow login");
          final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
          if (NoneUtil.isValidActivity(activity)) {
            Api.getInstance().logout(activity);
          }
        }
      }
    });
  }

  public static MmSDK getInstance() {
    if (mmSDK == null) {
      mmSDK = new MmSDK();
    }
    return mmSDK;
  }

  @Override
  public void initSDK(Application application) {
    Api.getInstance().applicationAttach(application);
    Api.getInstance().applicationCreate(application);
  }

  @Override
  public String getChannel() {
    return CHANNEL;
  }

  @Override
  public String getVersion() {
    // An empty result is not cached, so the value is looked up again on the next call.
    if (TextUtils.isEmpty(mVersion)) {
      mVersion = GlobalData.getMetaDataByKey("YOFUN_LIBRARY_VERSION");
    }
    return mVersion;
  }

  @Override
  public boolean needHostingAddictionByAllIn() {
    return true;
  }

  @Override
  public boolean onExit(AllInExitListener listener) {
    mExitListener = listener;
    Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
    // With no live activity the quit dialog cannot show. false is returned, and the caller then
    // reports the exit as 4001.
    if (activity != null && !activity.isFinishing()) {
      Api.getInstance().quit(activity);
      return true;
    }else{
      return false;
    }
  }

  @Override
  public void onInit() {
    final Activity act = GlobalData.getMainActivity();
    // Without a main activity nothing is registered, so no channel callback, init included, will
    // arrive and parked logins stay pending.
    if (act == null) {
      Flog.d(CHANNEL, "init fail mAct is null");
      return;
    }
    Api.getInstance().splashCreate(act);
    HubAction hubAction = new HubAction() {

      @Override
      public void onLogin(int code, String content, UserInfo userInfo) {
        Flog.d(CHANNEL, String.format("login finish:%s - %s", code, content));
        Pair<Integer, String> codeAndMsg = changeCodeAndMsg(code, content);
        checkUserInfo(userInfo, codeAndMsg.first, codeAndMsg.second);
      }

      @Override
      public void onInit(int code, String msg) {
        Flog.d(CHANNEL, String.format("init finish:%s-%s", code, msg));
        mInit = true;
        // The parked task runs once on the UI thread and is then cleared, so a later init callback
        // does not repeat it.
        ThreadUtil.executeUI(new Runnable() {
          @Override
          public void run() {
            if (loginTask != null) {
              loginTask.run();
              loginTask = null;
            }
          }
        });
      }

      @Override
      public void onSplash() {

      }

      @Override
      public void onPay(int code, String content, PayInfo payInfo) {
        Flog.d(CHANNEL, String.format("pay finish:%s - %s", code, content));
        Pair<Integer, String> codeAndMsg = changeCodeAndMsg(code, content);
        checkPayResult(code, content);
      }

      @Override
      public void onQuit(boolean quit) {
        Flog.d(CHANNEL, String.format("quit:%s", quit));
        if(mExitListener != null){
          // true answers 4001 and false 4002; with no stored listener the process is ended
          // instead.
          mExitListener.onExit(quit?4001:4002);
        }else {
          System.exit(0);
        }
      }

      @Override
      public void onLogout(){
        Flog.d(CHANNEL, "onLogout");
        AllInServer.getInstance().onLoginOut();
      }
    };
    Api.getInstance().register(hubAction);
  }
}
