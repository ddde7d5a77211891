/*
 * A single callback reporting whether a video can be shared.
 */
package com.kwai.opensdk.kwaishare;

public interface PostVideoListener {
    void onResult(boolean canShare);
}
