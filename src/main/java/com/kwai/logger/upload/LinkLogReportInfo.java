/*
 * Carries device and upload details for log reporting: a device id, an upload speed limit, a
 * LogConfiguration, and the Android release and manufacturer(model) read from Build at
 * construction. update merges a second instance into this one.
 */
package com.kwai.logger.upload;

import android.os.Build;
import android.text.TextUtils;

public class LinkLogReportInfo {

    private static final String UNKNOWN = "UNKNOWN";
    public String release = UNKNOWN;// / Android版本
    public String pre_release = "Android_";
    public String deviceMod = UNKNOWN;// / 设备型号

    private String deviceId = UNKNOWN;
    private UploadSpeedLimit uploadSpeedLimit = UploadSpeedLimit.LIMIT_NORMAL_S;
    private LogConfiguration mConfiguration;

    public LinkLogReportInfo(LogConfiguration configuration) {
        // A null configuration gives the device id UNKNOWN; the configuration is stored after
        // delegation because the other constructor does not take it.
        this(configuration != null ? configuration.getDeviceId() : UNKNOWN, UploadSpeedLimit.LIMIT_NORMAL_S);
        mConfiguration = configuration;
    }

    public LinkLogReportInfo(String deviceId, UploadSpeedLimit limit) {
        this.deviceId = deviceId;
        this.uploadSpeedLimit = limit;
        release = android.os.Build.VERSION.RELEASE;// / Android
        // E.g. manufacturer "Acme" and model "X1" give "Acme(X1)".
        deviceMod = android.os.Build.MANUFACTURER + "(" + android.os.Build.MODEL + ")";
    }

    public LogConfiguration getConfiguration() {
        return mConfiguration;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UploadSpeedLimit getUploadSpeedLimit() {
        return uploadSpeedLimit;
    }

    /**
     * The configuration must be non-null because getDeviceId is called on it, and its device id
     * overwrites any id set before.
     */
    public void setConfiguration(LogConfiguration configuration) {
        mConfiguration = configuration;
        deviceId = mConfiguration.getDeviceId();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUploadSpeedLimit(UploadSpeedLimit uploadSpeedLimit) {
        this.uploadSpeedLimit = uploadSpeedLimit;
    }

    /**
     * Takes reportInfo's configuration only when this one has none, always takes its speed limit,
     * and takes its device id only while this id is still UNKNOWN.
     */
    public void update(LinkLogReportInfo reportInfo) {
        if (mConfiguration == null && reportInfo.mConfiguration != null) {
            mConfiguration = reportInfo.mConfiguration;
        }
        uploadSpeedLimit = reportInfo.uploadSpeedLimit;
        if (TextUtils.equals(deviceId, UNKNOWN)) {
            deviceId = reportInfo.deviceId;
        }
    }
}
