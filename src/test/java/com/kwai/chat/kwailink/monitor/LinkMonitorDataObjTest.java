/*
 * Checks that a monitor row holding only a command and an error code writes just those fields into
 * ContentValues. It also checks that a row rebuilt from those values keeps the same id and error
 * code. Finally it checks that a row read from a MatrixCursor over LinkMonitorBiz.COLUMNS takes
 * each field from its own column.
 */
package com.kwai.chat.kwailink.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A monitor row writes only the fields that were set, and reads back from values and from a
 * cursor of the monitor table's columns.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkMonitorDataObjTest {

    @Test
    public void rowKeepsOnlySetFieldsAndReadsBack() {
        LinkMonitorDataObj row = new LinkMonitorDataObj();
        row.setCommand("Basic.Ping");
        row.setErrorCode(10029);
        ContentValues values = row.toContentValues();
        assertEquals("Basic.Ping", values.getAsString("command"));
        // Fields that were never set must be absent keys rather than keys holding null, which is
        // why containsKey is the check.
        assertFalse(values.containsKey("apnName"));
        assertFalse(values.containsKey("serverPort"));

        LinkMonitorDataObj copy = new LinkMonitorDataObj(values);
        assertEquals(row.getId(), copy.getId());
        assertEquals(10029, copy.getErrorCode());

        MatrixCursor cursor = new MatrixCursor(LinkMonitorBiz.COLUMNS);
        // The values follow the LinkMonitorBiz.COLUMNS order, and the asserts below depend on it:
        // 443 at index 7 is the server port, "wifi" at index 13 is the APN name and 99L at index
        // 14 is the timestamp.
        cursor.addRow(new Object[]{row.getId(), 5L, "1.0", "35", "3.2", "127.0.0.1", "127.0.0.2", 443,
                "Basic.Ping", 0, 12, 7L, 1, "wifi", 99L, "{}"});
        // A fresh MatrixCursor sits before its first row, so it must be moved onto the row before
        // LinkMonitorDataObj(cursor) reads it.
        assertTrue(cursor.moveToFirst());
        LinkMonitorDataObj read = new LinkMonitorDataObj(cursor);
        assertEquals(443, read.getServerPort());
        assertEquals("wifi", read.getApnName());
        assertEquals(99L, read.getTimeStamp());
    }
}
