/*
 * Binds to a remote identifier service through an explicit intent, blocks the calling thread until
 * the connection has supplied an OpenIdService, then reads the OAID and reports it to a single
 * IdCallback. The IdServiceConnection is given this client so it can fill mService and release
 * mConnectLatch, and init reads both after the wait. Because init blocks for up to ten seconds, it
 * belongs off the main thread, and releaseService should follow to unbind.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.romid.providers.IdCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class AdvertisingIdClient {
  /**
   * Set by the service connection; if it is still null after the wait, no binder arrived in time
   * and the lookup counts as failed.
   */
  OpenIdService mService = null;
  /**
   * Has a count of one, so the first countDown releases init's wait.
   */
  CountDownLatch mConnectLatch = new CountDownLatch(1);

  private Context mContext;
  private ServiceConnection mServiceConnection = new IdServiceConnection(this);
  private IdCallback mListener;

  public AdvertisingIdClient(Context context) {
    mContext = context;
  }

  /**
   * On success an empty OAID, or a failed OAID lookup, is reported as failed. Other exceptions,
   * including a null listener, are only logged.
   */
  private void notifyAllListeners(boolean connected) {
    try {
      if (connected) {
        String oaid = null;
        try {
          oaid = this.mService.getOaid();
        } catch (Throwable t) {
          Logger.logException(t);
        }
        if (!TextUtils.isEmpty(oaid)) {
          this.mListener.onIdReceived(oaid);
          return;
        }
      }
      this.mListener.onIdFailed();
    } catch (Throwable t) {
      Logger.logException(t);
    }
  }
  
  @RequiresApi(api = Build.VERSION_CODES.DONUT)
  public void init(IdCallback callback) {
    try {
      mListener = callback;
      Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
      intent.setPackage("com.huawei.hwid");
      // A false return means nothing will ever connect, so failure is reported at once instead of
      // waiting out the timeout.
      if (!mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
        notifyAllListeners(false);
      } else {
        // Wait for the service connection to deliver the binder
        mConnectLatch.await(10L, TimeUnit.SECONDS);
        if (mService == null) {
          notifyAllListeners(false);
          return;
        }
        notifyAllListeners(true);
      }
    } catch (Throwable t) {
      // An interrupted wait or a binding error ends here and reaches the listener as a failure.
      Logger.logException(t);
      notifyAllListeners(false);
    }
  }

    public void releaseService() {
        ServiceConnection serviceConnection = this.mServiceConnection;
        if (serviceConnection != null) {
            Context context = this.mContext;
            if (context != null) {
                context.unbindService(serviceConnection);
                return;
            }
        }
    }
}
