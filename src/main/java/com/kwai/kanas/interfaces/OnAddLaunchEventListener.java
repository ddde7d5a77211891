package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told after Kanas adds an automatic launch event.
 */
public interface OnAddLaunchEventListener {
    void onAddLaunchEvent(boolean cold, Activity activity, Bundle savedInstanceState);
}
