/*
 * Callback reporting the run mode: isCloud is true for cloud running.
 */
package com.kwai.opensdk.allin.client.listener;

public interface AllInCloudRunModeListener {
    void onRunMode(boolean isCloud);
}
