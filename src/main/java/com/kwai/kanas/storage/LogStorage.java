package com.kwai.kanas.storage;

import com.kuaishou.protobuf.log.nano.ClientLog;

/**
 * Where Kanas keeps events until they are uploaded. Upload status: 0 waiting, 1 uploading,
 * 3 failed (waiting for a retry). Events handed out carry their row id in clientIncrementId.
 */
public interface LogStorage {
    long insertEvent(ClientLog.ReportEvent event, int uploadStatus);

    ClientLog.ReportEvent getEvent(long id);

    void clearEvents();

    void deleteEvents(ClientLog.ReportEvent[] events);

    void updateUploadStat(ClientLog.ReportEvent[] events, int uploadStatus);

    ClientLog.ReportEvent[] getEventsForUpload(int limit);

    void resetUploadingEvents();

    void markEventFailed(long id);

    long getEventTimestamp(long id);

    int getRetryCount(long id);

    void deleteEvent(long id);
}
