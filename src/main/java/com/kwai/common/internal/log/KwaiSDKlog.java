package com.kwai.common.internal.log;

/**
 * The SDK log under its other name (UpdateTask); the same logcat output as {@link Flog}.
 */
public class KwaiSDKlog extends Flog {
}
