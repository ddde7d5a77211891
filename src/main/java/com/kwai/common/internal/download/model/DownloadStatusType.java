/*
 * States of a download: started, succeeded, failed or cancelled.
 */
package com.kwai.common.internal.download.model;

public enum DownloadStatusType {
    START, SUCCESS, FAIL, CANCEL
}
