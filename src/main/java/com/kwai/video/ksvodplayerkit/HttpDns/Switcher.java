package com.kwai.video.ksvodplayerkit.HttpDns;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a list of candidates in order. getCurrent() is null when the list is empty or every
 * candidate has been passed.
 */
public class Switcher<T> {
    public final List<T> mElements = new ArrayList<>();
    private int mIndex;

    public synchronized int size() {
        return mElements.size();
    }

    public synchronized T getCurrent() {
        return mIndex < mElements.size() ? mElements.get(mIndex) : null;
    }

    public synchronized void moveToNext() {
        if (mIndex < mElements.size()) {
            mIndex++;
        }
    }
}
