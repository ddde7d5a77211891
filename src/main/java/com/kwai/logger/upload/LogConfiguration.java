package com.kwai.logger.upload;

/**
 * What the app tells the log reporter about itself.
 */
public interface LogConfiguration {
    String getDeviceId();
}
