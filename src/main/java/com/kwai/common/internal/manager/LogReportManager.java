/*
 * Holds the callback contract for a log upload's success or failure.
 */
package com.kwai.common.internal.manager;

public class LogReportManager {
    public interface LogUploadListener {
        void onSuccess();

        void onFailure(int code, String msg);
    }
}
