package com.kwai.common.internal.monitor;

import android.app.Application;

import com.kwai.common.internal.report.model.Report;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's start to the report sink.
 */
public class MonitorHelper {
    public static void init(Application application) {
        Map<String, String> params = new HashMap<>();
        params.put("package", application.getPackageName());
        Report.report("allin_sdk_app_start", params);
    }
}
