/*
 * Forwards an SDK event and its parameters unchanged to Report.
 */
package com.kwai.common.internal.report;

import com.kwai.common.internal.report.model.Report;

import java.util.Map;

public class SDKReport {
    public static void report(String action, Map<String, ?> params) {
        Report.report(action, params);
    }
}
