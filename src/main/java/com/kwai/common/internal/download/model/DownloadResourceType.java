/*
 * Kinds of downloadable content: resources, patches and APKs.
 */
package com.kwai.common.internal.download.model;

public enum DownloadResourceType {
    RESOURCE, PATCH, APK
}
