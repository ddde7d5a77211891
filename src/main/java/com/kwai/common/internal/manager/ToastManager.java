/*
 * Shows a short toast from any thread by posting it to the UI thread; a null context is dropped
 * without a toast.
 */
package com.kwai.common.internal.manager;

import android.content.Context;
import android.widget.Toast;

import com.kwai.common.utils.ThreadUtil;

public class ToastManager {
    public static void showToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
