/*
 * Stores report events as serialized protobuf blobs in SQLite through the greenDAO LogRecordDao
 * and returns them for upload. Each returned event carries its row id in clientIncrementId, which
 * deleteEvents and updateUploadStat use to find rows again. An upload status per row drives the
 * cycle: getEventsForUpload picks status 0 or 3, resetUploadingEvents turns 1 back into 0, and
 * markEventFailed sets 3 and counts retries. If the database cannot be opened the DAO stays null,
 * and every public method then returns an invalid id, null, zero, an empty array, or does nothing.
 * Database errors are logged and swallowed, and a SQLiteBlobTooBigException on a read triggers
 * deletion of rows whose content exceeds MAX_CONTENT_LENGTH.
 */
package com.kwai.kanas.storage;

import android.content.Context;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.db.greendao.DaoMaster;
import com.kwai.kanas.db.greendao.DaoSession;
import com.kwai.kanas.db.greendao.LogRecord;
import com.kwai.kanas.db.greendao.LogRecordDao;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.middleware.azeroth.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

@WorkerThread
public final class SqliteLogStorage implements LogStorage {
    private static final String TAG = "KanasLogStorage";

    /**
     * Returned by insertEvent when no row was written.
     */
    public static final int INVALID_ID = -1;

    /**
     * Rows whose content is longer than this many bytes are deleted by deleteOversizedRecords.
     */
    public static final long MAX_CONTENT_LENGTH = 1000000L;
    /**
     * Built once; Locale.US keeps the number in plain ASCII digits inside the SQL.
     */
    private static final String OVERSIZED_CONTENT_WHERE = String.format(Locale.US,
            "LENGTH(%s) > %d", LogRecordDao.Properties.Content.columnName, MAX_CONTENT_LENGTH);

    /**
     * Null when opening the database failed; isAvailable tests it.
     */
    private final LogRecordDao logRecordDao;

    private final KanasLogger logger;

    /**
     * A failure to open the database is logged and leaves the DAO null instead of throwing. Kanas
     * must be configured, because the logger is read first.
     */
    public SqliteLogStorage(@NonNull Context context, @NonNull String dbName) {
        logger = Kanas.get().getConfig().logger();
        LogDatabaseHelper databaseHelper = new LogDatabaseHelper(context, dbName);
        SQLiteDatabase db;
        try {
            db = databaseHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.e(TAG, "Kanas get db failed: ", e);
            logger.logErrors(e);
            db = null;
        }
        if (db != null) {
            DaoMaster dbMaster = new DaoMaster(db);
            DaoSession mDaoSession = dbMaster.newSession();
            logRecordDao = mDaoSession.getLogRecordDao();
        } else {
            logRecordDao = null;
        }
    }

    @Nullable
    private synchronized ClientLog.ReportEvent toReportEvent(@Nullable LogRecord record) {
        if (!isAvailable() || record == null) {
            return null;
        }
        try {
            ClientLog.ReportEvent reportEvent = MessageNano.mergeFrom(new ClientLog.ReportEvent(), record.getContent());
            reportEvent.clientIncrementId = record.getId();

            return reportEvent;
        } catch (InvalidProtocolBufferNanoException e) {
            try {
                logRecordDao.delete(record);
            } catch (Exception ex) {
                Log.e(TAG, "Kanas-log db operation failed : ", ex);
                logger.logErrors(ex);
            }
            return null;
        }
    }

    @NonNull
    private ClientLog.ReportEvent[] toReportEvents(@NonNull List<LogRecord> records) {
        if (records == null) {
            return new ClientLog.ReportEvent[0];
        }
        List<ClientLog.ReportEvent> reportEvents = new ArrayList<>();
        for (LogRecord record : records) {
            ClientLog.ReportEvent reportEvent = toReportEvent(record);
            if (reportEvent != null) {
                reportEvents.add(reportEvent);
            }
        }
        return reportEvents.toArray(new ClientLog.ReportEvent[0]);
    }

    private boolean isAvailable() {
        return logRecordDao != null;
    }

    @Override
    public synchronized long insertEvent(@NonNull ClientLog.ReportEvent e, int uploadStatus) {
        if (!isAvailable()) {
            return INVALID_ID;
        }
        try {
            LogRecord record = new LogRecord();
            record.setContent(MessageNano.toByteArray(e));
            record.setUploadStat(uploadStatus);
            return logRecordDao.insert(record);
        } catch (Exception exception) {
            Log.e(TAG, "Kanas insert log failed : ", exception);
            logger.logErrors(exception);
            return INVALID_ID;
        }
    }

    /**
     * Bulk SQL delete using the prebuilt LENGTH condition; entities already cached by greenDAO are
     * not detached.
     */
    private synchronized void deleteOversizedRecords() {
        if (!isAvailable()) {
            return;
        }
        try {
            logRecordDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(OVERSIZED_CONTENT_WHERE))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception exception) {
            Log.e(TAG, "Kanas-log db operation failed : ", exception);
            logger.logErrors(exception);
        }
    }

    @Override
    @Nullable
    public synchronized ClientLog.ReportEvent getEvent(long id) {
        if (!isAvailable()) {
            return null;
        }
        try {
            return toReportEvent(findRecord(id));
        } catch (Exception exception) {
            Log.e(TAG, "Kanas-log db operation failed : ", exception);
            logger.logErrors(exception);
            // The blob exception means a row is too large for Android's cursor window; removing
            // oversized rows lets later reads succeed.
            if (exception instanceof SQLiteBlobTooBigException) {
                deleteOversizedRecords();
            }
            return null;
        }
    }

    @Nullable
    private synchronized LogRecord findRecord(long id) {
        if (!isAvailable()) {
            return null;
        }
        try {
            List<LogRecord> results = logRecordDao.queryBuilder()
                    .where(LogRecordDao.Properties.Id.eq(id))
                    .list();
            if (results == null || results.isEmpty()) {
                return null;
            } else {
                return results.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
            if (e instanceof SQLiteBlobTooBigException) {
                deleteOversizedRecords();
            }
            return null;
        }
    }

    @Override
    public synchronized void clearEvents() {
        if (!isAvailable()) {
            return;
        }
        try {
            logRecordDao.deleteAll();
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
        }
    }

    @Override
    public synchronized void deleteEvents(@NonNull ClientLog.ReportEvent[] events) {
        if (!isAvailable()) {
            return;
        }
        List<Long> ids = new ArrayList<>(events.length);
        for (ClientLog.ReportEvent event : events) {
            if (event != null) {
                ids.add(event.clientIncrementId);
            }
        }
        try {
            logRecordDao.deleteByKeyInTx(ids);
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
        }
    }

    @Override
    public synchronized void updateUploadStat(ClientLog.ReportEvent[] events, int uploadStatus) {
        if (!isAvailable() || events == null || events.length <= 0) {
            return;
        }
        try {
            List<Long> ids = new ArrayList<>(events.length);
            for (ClientLog.ReportEvent event : events) {
                if (event != null) {
                    ids.add(event.clientIncrementId);
                }
            }
            List<LogRecord> results = logRecordDao.queryBuilder()
                    .where(LogRecordDao.Properties.Id.in(ids))
                    .list();
            if (results == null || results.isEmpty()) {
                return;
            }
            for (LogRecord record : results) {
                record.setUploadStat(uploadStatus);
            }
            logRecordDao.updateInTx(results);
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
        }
    }

    @Override
    @NonNull
    public synchronized ClientLog.ReportEvent[] getEventsForUpload(int limit) {
        if (!isAvailable()) {
            return new ClientLog.ReportEvent[0];
        }
        try {
            // 上传状态为 0 或 3 的记录
            List<LogRecord> results = logRecordDao.queryBuilder()
                    .whereOr(LogRecordDao.Properties.UploadStat.eq(0),
                            LogRecordDao.Properties.UploadStat.eq(3))
                    .limit(limit)
                    .distinct()
                    .list();

            return toReportEvents(results);
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
            if (e instanceof SQLiteBlobTooBigException) {
                deleteOversizedRecords();
            }
            return new ClientLog.ReportEvent[0];
        }
    }

    @Override
    public synchronized void resetUploadingEvents() {
        if (!isAvailable()) {
            return;
        }

        try {
            List<LogRecord> results = logRecordDao.queryBuilder()
                    .where(LogRecordDao.Properties.UploadStat.eq(1))
                    .list();
            if (results == null || results.isEmpty()) {
                return;
            }

            for (LogRecord record : results) {
                record.setUploadStat(0);
            }
            logRecordDao.updateInTx(results);
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
        }
    }

    @Override
    public synchronized void markEventFailed(long id) {
        if (!isAvailable()) {
            return;
        }
        LogRecord record = findRecord(id);
        if (record == null) {
            return;
        }

        if (record.getTimestamp() == null) {
            record.setTimestamp(System.currentTimeMillis());
        }
        record.setRetryCount(Utils.defaultIfNull(record.getRetryCount(), 0) + 1);
        record.setUploadStat(3);

        try {
            logRecordDao.update(record);
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
        }
    }

    @Override
    public synchronized long getEventTimestamp(long id) {
        LogRecord record = findRecord(id);
        if (record != null) {
            return Utils.defaultIfNull(record.getTimestamp(), 0L);
        } else {
            return 0;
        }
    }

    @Override
    public synchronized int getRetryCount(long id) {
        LogRecord record = findRecord(id);
        if (record != null) {
            return Utils.defaultIfNull(record.getRetryCount(), 0);
        } else {
            return 0;
        }
    }

    @Override
    public synchronized void deleteEvent(long id) {
        if (!isAvailable()) {
            return;
        }

        try {
            logRecordDao.deleteByKey(id);
        } catch (Exception e) {
            Log.e(TAG, "Kanas-log db operation failed : ", e);
            logger.logErrors(e);
        }
    }
}
