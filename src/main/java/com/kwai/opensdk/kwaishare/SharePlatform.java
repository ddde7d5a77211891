/*
 * Platforms a share can target; Kwai is the only one.
 */
package com.kwai.opensdk.kwaishare;

public enum SharePlatform {
    KWAI
}
