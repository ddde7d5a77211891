package com.kwai.logger.upload;

/**
 * Speed class of a log upload.
 */
public enum UploadSpeedLimit {
    LIMIT_NORMAL_S
}
