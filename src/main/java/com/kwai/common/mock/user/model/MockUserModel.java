/*
 * Keeps one shared instance that caches the current user and sends user-info and user-status
 * requests. getUserInfo loads the user lazily from preferences and caches it, and clearUserInfo
 * drops only that cache. requestUserInfo writes a good reply to preferences and reports to a
 * callback. requestUserStatus builds a status request only while MockLoginModel reports a login.
 */
package com.kwai.common.mock.user.model;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.bean.UserStatusBean;
import com.kwai.common.mock.user.request.UserInfoRequest;
import com.kwai.common.mock.user.request.UserStatusRequest;
import com.kwai.common.user.User;
import com.kwai.common.utils.PreferenceUtil;

public class MockUserModel {
  /**
   * Null until getUserInfo first finds a saved user, and again after clearUserInfo; preferences
   * are not touched when it is cleared.
   */
  private User mUserInfo;

  private MockUserModel() {
  }

  public static MockUserModel getInstance() {
    return MockUserModelHolder.INSTANCE;
  }

  public void clearUserInfo() {
    mUserInfo = null;
  }

  public User getUserInfo() {
    // If preferences hold no user, the field stays null and the next call reads preferences again.
    if (mUserInfo == null) {
      mUserInfo = PreferenceUtil.getUserInfo();
    }
    return mUserInfo != null ? mUserInfo : null;
  }

  /**
   * On success the user is saved to preferences before the callback runs. A failed result reaches
   * exception() as the result code in text, a network failure as 1000. A null user never calls
   * the callback.
   */
  public void requestUserInfo(final String traceId, String openId, final UserInfoCallback userInfoCallback) {
    KwaiHttp.ins().create(UserInfoRequest.class).requestUserInfo(CommonConfig.getInstance().getAppId(), traceId, openId)
      .subscribe(new KwaiHttp.KwaiHttpSubscriber<User>() {
        @Override
        public void onFailure(Exception e) {
          // The exception detail is dropped; the callback gets only the fixed code.
          if (userInfoCallback != null) {
            userInfoCallback.exception("1000");
          }
        }

        @Override
        public void onResponse(User user) {
          if (user != null) {
            if (user.isSuccess()) {
              // This writes preferences only, not mUserInfo, so a user already cached keeps being
              // returned by getUserInfo until clearUserInfo runs.
              PreferenceUtil.saveUserInfo(user);
              if (userInfoCallback != null) {
                userInfoCallback.handleUserInfo(user);
              }
            } else {
              if (userInfoCallback != null) {
                userInfoCallback.exception("" + user.getResult());
              }
            }
          }
        }
      });
  }

  public KwaiHttp.KwaiHttpDescriber<UserStatusBean> requestUserStatus(final String traceId, String openId) {
    // When not logged in, no request is built and null is returned, so callers must check for
    // null.
    if (!MockLoginModel.getInstance().isLogin()) {
      return null;
    }
    // The describer is handed back as built; nothing in this method subscribes to it.
    return KwaiHttp.ins().create(UserStatusRequest.class).requestUserStatus(CommonConfig.getInstance().getAppId(), traceId, openId);
  }

  public interface UserInfoCallback {
    void exception(String exception);

    void handleUserInfo(User user);
  }

  /**
   * The holder class is initialized on the first getInstance call, so the instance is created
   * lazily and the JVM's class initialization makes that creation happen once.
   */
  private static class MockUserModelHolder {
    private static MockUserModel INSTANCE = new MockUserModel();
  }
}
