package com.kwai.sdk.allin.base.kanas;

/**
 * The kind of record a KanasLogData carries; KanasManager.reportData sends each kind its own way.
 */
public enum KanasLogType {
    PAGE,
    Element,
    CUSTOM,
    TASK,
    LAUNCH
}
