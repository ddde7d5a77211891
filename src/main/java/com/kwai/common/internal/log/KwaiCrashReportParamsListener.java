/*
 * Supplies extra key-value parameters for crash reports.
 */
package com.kwai.common.internal.log;

import java.util.Map;

public interface KwaiCrashReportParamsListener {
    Map<String, String> getCrashReportParams();
}
