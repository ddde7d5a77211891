/*
 * Mutable builder for a role report: a fixed type string plus a map of fields filled by chained
 * put calls.
 */
package com.kwai.common.internal.report.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Role data the game reports (create role, enter game, level up...): a report type and its
 * fields.
 */
public class ReportModel {
    public static final String TYPE_CREATE_ROLE = "createRole";
    public static final String TYPE_ENTER_GAME = "enterGame";
    public static final String TYPE_LEVEL_UP = "levelUp";
    public static final String TYPE_ROLE_INFO = "gameRoleInfo";
    public static final String TYPE_PAY_ROLE_INFO = "payGameRoleInfo";

    private final String reportType;
    private final Map<String, String> params = new HashMap<>();

    public ReportModel(String reportType) {
        this.reportType = reportType;
    }

    /**
     * A later put for the same key overwrites the earlier value, and getParams returns this same
     * live map rather than a copy.
     */
    public ReportModel put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getReportType() {
        return reportType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
