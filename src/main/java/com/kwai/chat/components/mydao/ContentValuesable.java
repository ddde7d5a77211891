package com.kwai.chat.components.mydao;

import android.content.ContentValues;

/**
 * A row object that converts to and from ContentValues.
 */
public interface ContentValuesable {
    ContentValues toContentValues();

    void updateByContentValues(ContentValues contentValues);
}
