/*
 * Pages a share can open; only the Kwai editor exists.
 */
package com.kwai.opensdk.kwaishare;

public enum SharePage {
    KWAI_EDITOR
}
