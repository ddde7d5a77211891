/*
 * Feature identifiers; FEED_BACK is the only constant.
 */
package com.kwai.common;

public enum FeaturesListType {
    FEED_BACK
}
