/*
 * Holds a user-status reply: a result code, an interval, a JSON string and a tree of actions
 * covering an addiction state, anonymity, closability, certification, a remind way and upload-log
 * flags. Every class here is a plain holder with getters and setters and no shared state. A few
 * getters do more than return: getJson turns a missing value into "{}", isSuccess reads the result
 * code, and AddictionBean.getRemind_way never returns null.
 */
package com.kwai.common.mock.user.bean;

import android.text.TextUtils;

import com.kwai.common.antiaddict.CertificationInfo;

public class UserStatusBean {
  private int interval;
  private String json;
  private int result;
  /**
   * Starts non-null, so getActions on a new instance gives an object; setActions can still replace
   * it with null.
   */
  private ActionsBean actions = new ActionsBean();

  public ActionsBean getActions() {
    return actions;
  }

  public int getInterval() {
    return interval;
  }

  public String getJson() {
    // A null or empty json is replaced by "{}" and stored, so this call and all later ones return
    // a parseable empty object rather than null.
    if (TextUtils.isEmpty(json)) {
      json = "{}";
    }
    return json;
  }

  public int getResult() {
    return result;
  }

  public boolean isSuccess() {
    // Only a result of exactly 1 counts as success; the default 0 and any other code, such as 2,
    // give false.
    return result == 1;
  }

  public void setActions(ActionsBean actions) {
    this.actions = actions;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setJson(String json) {
    this.json = json;
  }

  public void setResult(int result) {
    this.result = result;
  }

  /**
   * Unlike the parent's actions field, every reference here starts null and every flag false, so
   * callers of getAddiction, getRemind_way and getUpload_log must check for null.
   */
  public static class ActionsBean {
    private AddictionBean addiction;
    private boolean anonymous;
    private boolean canClose;
    private CertificationInfo certification;
    /**
     * The type is RemindWayBeanX, which is separate from AddictionBean.RemindWayBean, so setting
     * one never changes the other.
     */
    private RemindWayBeanX remind_way;
    private UploadLogBean upload_log;

    public AddictionBean getAddiction() {
      return addiction;
    }

    public RemindWayBeanX getRemind_way() {
      return remind_way;
    }

    public UploadLogBean getUpload_log() {
      return upload_log;
    }

    public boolean isAnonymous() {
      return anonymous;
    }

    public boolean isCanClose() {
      return canClose;
    }

    public void setAddiction(AddictionBean addiction) {
      this.addiction = addiction;
    }

    public void setAnonymous(boolean anonymous) {
      this.anonymous = anonymous;
    }

    public void setCanClose(boolean canClose) {
      this.canClose = canClose;
    }

    public void setRemind_way(RemindWayBeanX remind_way) {
      this.remind_way = remind_way;
    }

    public void setUpload_log(UploadLogBean upload_log) {
      this.upload_log = upload_log;
    }

    public static class AddictionBean {
      private boolean anonymous;
      private boolean canClose;
      private boolean certificated;
      private int gameTimeLeft;
      /**
       * message starts as an empty string, while subMessage, subTitle and title start null, so
       * only getMessage is non-null on a new instance.
       */
      private String message = "";
      private int remind_status;
      /**
       * Starts non-null, but setRemind_way can still store null; getRemind_way covers that case.
       */
      private RemindWayBean remind_way = new RemindWayBean();
      private int reportType;
      private int status;
      private String subMessage;
      private String subTitle;
      private String title;

      public int getGameTimeLeft() {
        return gameTimeLeft;
      }

      public String getMessage() {
        return message;
      }

      public int getRemind_status() {
        return remind_status;
      }

      public RemindWayBean getRemind_way() {
        // When the field is null, a fresh default is returned each time and is not stored, so
        // changes made to it are lost on the next call.
        return remind_way == null ? new RemindWayBean() : remind_way;
      }

      public int getReportType() {
        return reportType;
      }

      public int getStatus() {
        return status;
      }

      public String getSubMessage() {
        return subMessage;
      }

      public String getSubTitle() {
        return subTitle;
      }

      public String getTitle() {
        return title;
      }

      public boolean isAnonymous() {
        return anonymous;
      }

      public boolean isCanClose() {
        return canClose;
      }

      public boolean isCertificated() {
        return certificated;
      }

      public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
      }

      public void setCanClose(boolean canClose) {
        this.canClose = canClose;
      }

      public void setCertificated(boolean certificated) {
        this.certificated = certificated;
      }

      public void setGameTimeLeft(int gameTimeLeft) {
        this.gameTimeLeft = gameTimeLeft;
      }

      public void setMessage(String message) {
        this.message = message;
      }

      public void setRemind_status(int remind_status) {
        this.remind_status = remind_status;
      }

      public void setRemind_way(RemindWayBean remind_way) {
        this.remind_way = remind_way;
      }

      public void setReportType(int reportType) {
        this.reportType = reportType;
      }

      public void setStatus(int status) {
        this.status = status;
      }

      public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
      }

      public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public static class RemindWayBean {

        private int type;

        public int getType() {
          return type;
        }

        public void setType(int type) {
          this.type = type;
        }
      }
    }

    /**
     * It has the same shape as RemindWayBean but is a distinct class, so values from one cannot be
     * passed where the other is expected.
     */
    public static class RemindWayBeanX {
      private int type;

      public int getType() {
        return type;
      }

      public void setType(int type) {
        this.type = type;
      }
    }

    public static class UploadLogBean {
      /**
       * Both flags are independent and default to false.
       */
      private boolean force_upload;
      private boolean need_upload;

      public boolean isForce_upload() {
        return force_upload;
      }

      public boolean isNeed_upload() {
        return need_upload;
      }

      public void setForce_upload(boolean force_upload) {
        this.force_upload = force_upload;
      }

      public void setNeed_upload(boolean need_upload) {
        this.need_upload = need_upload;
      }
    }
  }
}
