package com.kwai.chat.components.mydao;

import android.content.ContentValues;

/**
 * A row object that converts to and from ContentValues.
 */
public interface ContentValuesable {
    /**
     * Marks a string field that was never set. Row objects compare against this very instance, so
     * no string read from a row or given by a caller is ever taken for it.
     */
    String INVALID_STRING = new String("");

    ContentValues toContentValues();

    void updateByContentValues(ContentValues contentValues);
}
