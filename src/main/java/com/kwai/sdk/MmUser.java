/*
 * Starts and ends the channel login session; a login asked for before the channel has finished
 * init is deferred through MmSDK.checkInit.
 */
package com.kwai.sdk;

import android.app.Activity;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.IUserImpl;
import com.kwai.common.utils.NoneUtil;
import com.netease.yofun.external.Api;

public class MmUser extends IUserImpl {

  /**
   * Shared by immediate and deferred logins; with no valid activity it fails login with 1005
   * instead of opening the channel login.
   */
  private Runnable loginTask = new Runnable() {
    @Override
    public void run() {
      final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
      if (NoneUtil.isValidActivity(activity)) {
        Api.getInstance().login(activity);
      } else {
        Flog.d(MmSDK.CHANNEL, "call channel login fail:activity");
        MmSDK.getInstance().checkUserInfo(null, 1005, "");
      }
    }
  };

  static {
    // Sets the inherited methods list to the two calls implemented here.
    methods = new String[]{"login", "logoff"};
  }

  @Override
  public void login() {
    Flog.d(MmSDK.CHANNEL, "call channel login");
    if (MmSDK.getInstance().checkInit(loginTask)) {
      loginTask.run();
    }else{
      Flog.d(MmSDK.CHANNEL, "call channel login with un init");
    }
  }

  @Override
  public void logoff() {
    final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
    // Without a valid activity logoff does nothing and reports nothing.
    if (NoneUtil.isValidActivity(activity)) {
      Api.getInstance().logout(activity);
    }
  }

}
