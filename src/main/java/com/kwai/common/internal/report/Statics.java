/*
 * Forwards privacy-dialog events to Report, with the event name as the action.
 */
package com.kwai.common.internal.report;

import com.kwai.common.internal.report.model.Report;

import java.util.Map;

/**
 * Events of the privacy-consent dialog.
 */
public class Statics {
    public static void privacyDialogEvent(String event, Map<String, String> params) {
        Report.report(event, params);
    }
}
