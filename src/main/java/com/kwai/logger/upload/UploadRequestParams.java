/*
 * A plain mutable holder of request strings; doUpload reads mTaskId, mDid and mFileFolder and
 * passes the whole object to FileTransfer.upload.
 */
package com.kwai.logger.upload;

public class UploadRequestParams {
    public String mAppId;
    public String mAppVersion;
    public String mExtraInfo;
    public String mDid;
    public String mUid;
    public String mSys;
    public String mDeviceMod;
    public String mSid;
    public String mTaskId;
    public String mToken;
    public String mFileFolder;
}
