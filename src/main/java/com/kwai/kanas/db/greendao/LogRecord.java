/*
 * A greenDAO entity: a plain bean whose full constructor takes every column in field order, and
 * whose no-argument constructor makes an empty record to fill through setters.
 */
package com.kwai.kanas.db.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * One stored Kanas event: the serialized ClientLog.ReportEvent, its upload status (0 waiting,
 * 1 uploading, 3 failed), the time of its first failed upload and its failure count.
 */
@Entity
public class LogRecord {
    /**
     * Left null on a new record so the autoincrement assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private byte[] content;
    /**
     * Primitive and non-null, so a record made by the no-argument constructor starts at 0.
     */
    @NotNull
    private int uploadStat;
    /**
     * Boxed and unannotated, so both of these can be null; unboxing one without a check, e.g.
     * retryCount + 1, throws NullPointerException.
     */
    private Long timestamp;
    private Integer retryCount;

    public LogRecord(Long id, byte[] content, int uploadStat, Long timestamp,
            Integer retryCount) {
        this.id = id;
        this.content = content;
        this.uploadStat = uploadStat;
        this.timestamp = timestamp;
        this.retryCount = retryCount;
    }

    public LogRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getContent() {
        return this.content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getUploadStat() {
        return this.uploadStat;
    }

    public void setUploadStat(int uploadStat) {
        this.uploadStat = uploadStat;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }
}
