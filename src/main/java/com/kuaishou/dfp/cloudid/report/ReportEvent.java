package com.kuaishou.dfp.cloudid.report;

/**
 * Event types of the cloud-id report logs.
 */
public class ReportEvent {
    public static final int EVENT_FAILED = 3;
}
