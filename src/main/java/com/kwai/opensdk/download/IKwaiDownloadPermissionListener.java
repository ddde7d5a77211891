/*
 * A single callback; granted carries the outcome of the write-storage check.
 */
package com.kwai.opensdk.download;

/**
 * 读写存储权限的结果
 */
public interface IKwaiDownloadPermissionListener {

    void hasWriteExternalStoragePermission(boolean granted);
}
