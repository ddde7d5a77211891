/*
 * Builds the form fields on the caller's thread and writes the event to the debug log. When a host
 * is set, it posts the form to the host's /report path on a worker thread. A send error is logged
 * as a warning and the event is dropped.
 */
package com.kwai.common.internal.report.model;

import android.app.Application;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiOKHttpManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the SDK's events to the report sink (the SDK server's /report) as form fields: action,
 * app_id, device_id and the event's parameters. With no SDK server named they are only logged.
 */
public class Report {
    private static final String TAG = "Report";
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void report(final String action, Map<String, ?> params) {
        // A null action is sent as an empty string; app_id and device_id are read from DataUtil at
        // the time of the call.
        final FormBody.Builder form = new FormBody.Builder()
                .add("action", action == null ? "" : action)
                .add("app_id", DataUtil.getAppId())
                .add("device_id", DataUtil.getDeviceId());
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries with a null key or a null value are dropped. Other values are sent as
                // their String.valueOf text, so an Integer 3 becomes 3.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Flog.d(TAG, "report " + action + " " + params);
        // Checked after the event is built and logged, so the debug log shows it even when nothing
        // is sent.
        if (!KwaiGameConstant.hasSdkHost()) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The form is built on the worker thread, and the host is read again at send time.
                Request request = new Request.Builder().url(KwaiGameConstant.getSdkHost() + "/report").post(form.build()).build();
                try (Response response = KwaiOKHttpManager.ins().getDefaultOKHttpClient().newCall(request).execute()) {
                    Flog.d(TAG, action + " -> " + response.code());
                } catch (Exception e) {
                    Flog.w(TAG, action + " not sent: " + e);
                }
            }
        });
    }
}
