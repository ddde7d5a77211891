/*
 * Covers the upload states of the SQLite-backed log storage: rows wait, are taken for upload, are
 * reset, fail with a retry count, and are deleted. Rows that can't be read back or are too large
 * are removed when a read meets them. Each test opens the storage on a named database in the test
 * app.
 */
package com.kwai.kanas.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.KanasTestSupport;
import com.kwai.kanas.db.greendao.DaoMaster;
import com.kwai.kanas.db.greendao.LogRecord;
import com.kwai.kanas.db.greendao.LogRecordDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SqliteLogStorageTest {
    /**
     * The storage and the raw DAO in the second test both open this database name, so they see the
     * same rows.
     */
    private static final String DB = "storage_rules.db";
    private Context context;
    private SqliteLogStorage storage;

    @Before
    public void setUp() throws Exception {
        KanasTestSupport.startByProvider();
        context = RuntimeEnvironment.getApplication();
        storage = new SqliteLogStorage(context, DB);
    }

    private static ClientLog.ReportEvent event(String eventId) {
        ClientLog.ReportEvent event = new ClientLog.ReportEvent();
        event.eventId = eventId;
        return event;
    }

    /**
     * Client increment ids of up to ten waiting events, in the order the storage returns them.
     */
    private long[] idsForUpload() {
        return Arrays.stream(storage.getEventsForUpload(10)).mapToLong(e -> e.clientIncrementId).toArray();
    }

    @Test
    public void uploadStatusMovesBetweenWaitingUploadingAndFailed() {
        // insertEvent returns the row id, the same value that is read back as clientIncrementId.
        long a = storage.insertEvent(event("a"), 0);
        long b = storage.insertEvent(event("b"), 0);
        ClientLog.ReportEvent[] batch = storage.getEventsForUpload(10);
        assertEquals("a", batch[0].eventId);
        assertTrue(Arrays.equals(new long[] {a, b}, idsForUpload()));

        // Status 1 takes the batch out of the waiting set until resetUploadingEvents puts it back.
        storage.updateUploadStat(batch, 1);
        assertEquals(0, idsForUpload().length);
        storage.resetUploadingEvents();
        assertEquals(2, idsForUpload().length);

        // The first failure sets a timestamp. A second failure raises the retry count to 2 but
        // keeps that first timestamp, and failed rows still wait for upload.
        storage.markEventFailed(a);
        long firstFailure = storage.getEventTimestamp(a);
        assertTrue(firstFailure > 0);
        storage.markEventFailed(a);
        assertEquals(2, storage.getRetryCount(a));
        assertEquals(firstFailure, storage.getEventTimestamp(a));
        assertTrue(Arrays.equals(new long[] {a, b}, idsForUpload()));

        storage.deleteEvents(new ClientLog.ReportEvent[] {batch[1]});
        assertTrue(Arrays.equals(new long[] {a}, idsForUpload()));
    }

    @Test
    public void unparsableAndOversizedRowsAreDeleted() {
        LogRecordDao dao = new DaoMaster(new LogDatabaseHelper(context, DB).getWritableDatabase())
                .newSession().getLogRecordDao();
        // A raw two-byte payload, written through the DAO rather than the storage, that does not
        // parse as an event.
        dao.insert(new LogRecord(null, new byte[] {0x0a, 0x05}, 0, null, null));
        long good = storage.insertEvent(event("good"), 0);
        // The read skips and deletes the unparsable row, leaving one row in the table.
        assertTrue(Arrays.equals(new long[] {good}, idsForUpload()));
        assertEquals(1, dao.count());

        // An event id of 2,500,000 characters makes an oversized row.
        ClientLog.ReportEvent big = event(new String(new char[2_500_000]).replace('\0', 'x'));
        storage.insertEvent(big, 0);
        // The read that meets the oversized row returns no events and deletes it; the next read
        // returns the good row again.
        assertEquals(0, idsForUpload().length);
        assertTrue(Arrays.equals(new long[] {good}, idsForUpload()));
    }

    @Test
    public void lookingUpAnOversizedRowDeletesIt() {
        long good = storage.insertEvent(event("good"), 0);
        long big = storage.insertEvent(event(new String(new char[2_500_000]).replace('\0', 'x')), 0);
        // Looking the oversized row up by id returns null and deletes it, as the following upload
        // read shows.
        assertNull(storage.getEvent(big));
        assertTrue(Arrays.equals(new long[] {good}, idsForUpload()));
    }
}
