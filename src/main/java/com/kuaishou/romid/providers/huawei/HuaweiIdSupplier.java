/*
 * Supplies the OAID to a ProviderListener by two routes. On API 24 and later it first reads the
 * pps_oaid global setting, then it always asks AdvertisingIdClient, which calls back onIdReceived
 * or onIdFailed on this object. Each route may call OnSupport, so the listener can hear from one
 * request twice. VAID and AAID stay empty, and UDID is always empty.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;
import com.kuaishou.romid.providers.IdCallback;

public class HuaweiIdSupplier implements KIdSupplier, IdCallback {
  public static final String OAID_KEY = "pps_oaid";
  public static final String TRACK_LIMIT_KEY = "pps_track_limit";
  private Context context = null;
  private ProviderListener listener = null;
  private AdvertisingIdClient idClient;
  private String oaid = "";
  private String vaid = "";
  private String aaid = "";
  private boolean supported = false;

  public HuaweiIdSupplier(Context context, ProviderListener listener) {
    this.context = context;
    this.listener = listener;
    this.idClient = new AdvertisingIdClient(context);
  }

  @Override
  public void startRequest(ProviderListener providerListener) {
    // Below API 24 the settings shortcut is skipped and only the service path runs.
    if (Build.VERSION.SDK_INT >= 24) {
      try {
        String oaid = Settings.Global.getString(this.context.getContentResolver(), OAID_KEY);
        // An empty or missing setting leaves oaid and supported unchanged and sends no notice.
        if (!TextUtils.isEmpty(oaid)) {
          this.oaid = oaid;
          this.supported = true;
          if (this.listener != null) {
            this.listener.OnSupport(this.supported, this);
          }
        }

      } catch (Throwable t) {

      }
    }

    // Runs even when the setting already gave an OAID, and blocks inside init for up to ten
    // seconds.
    this.idClient.init(this);

  }

  @Override
  public void onIdReceived(String id) {
      try {
          // Example: the setting gave "abc" and the service also returns "abc"; this returns
          // early, so OnSupport is not sent a second time for the same value.
          if (!TextUtils.isEmpty(id) && id.equals(this.oaid)) {
              return;
          }
          this.oaid = id;
          if (!TextUtils.isEmpty(this.oaid)) {
              this.supported = true;
              if (this.listener != null) {
                  this.listener.OnSupport(this.supported, this);
              }
          } else if (this.listener != null) {
              // An empty id reports no support with a null supplier, whereas onIdFailed passes
              // this.
              this.listener.OnSupport(false, null);
          }
      } catch (Throwable t) {
          Logger.logException(t);
      }
  }

  @Override
  public boolean isSync() {
    return false;
  }

  @Override
  public IBinder asBinder() {
    return null;
  }

  @Override
  public void onIdFailed() {
    if (this.listener != null) {
      this.listener.OnSupport(false, this);
    }
  }

  @Override
  public String getAAID() {
    return aaid;
  }

  @Override
  public String getOAID() {
    return oaid;
  }

  @Override
  public String getUDID() {
    return "";
  }

  @Override
  public String getVAID() {
    return vaid;
  }

  @Override
  public boolean isSupported() {
    return supported;
  }

    @Override
    public void releaseService() {
        if (this.idClient != null) {
            this.idClient.releaseService();
        }
    }
}
