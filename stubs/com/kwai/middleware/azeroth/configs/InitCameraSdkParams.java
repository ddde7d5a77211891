// Stand-in for Azeroth's camera SDK parameters (maker's library): device facts an app may hand in.
package com.kwai.middleware.azeroth.configs;

public interface InitCameraSdkParams {
    int getScreenWidth();

    int getScreenHeight();

    int getCpuCoreCount();

    int getCpuMaxFrequency();

    long getRomAvailableSize();

    long getRomTotalSize();

    long getMemoryAvailableSize();

    long getMemoryTotalSize();

    String getBoardPlatform();

    String getSocName();

    Integer getHardwareEncodeTestSuccessResolution();

    Long getHardwareEncodeTestSuccessAverageCostTime();

    Boolean isHardwareEncodeTestResult();

    Boolean isHardwareEncodeCrashHappened();
}
