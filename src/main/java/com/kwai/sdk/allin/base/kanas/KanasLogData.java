/*
 * Mutable holder for one Kanas log record: package-private fields, each with a plain getter and
 * setter, plus three nested interfaces of int codes for operation type, task type and status.
 * Fields start at Java defaults except params and subBiz, which start as an empty Bundle and an
 * empty string, so both are non-null until a setter replaces them.
 */
package com.kwai.sdk.allin.base.kanas;

import android.os.Bundle;

public class KanasLogData {
    String action;
    int actionType;
    long createTime;
    String details;
    KanasLogType kanasLogType;
    int mode;
    String name;
    int operationType;
    /**
     * getParams returns this same Bundle instance, so callers can add entries in place. setParams
     * swaps the instance and accepts null.
     */
    Bundle params = new Bundle();
    boolean realTime;
    String sessionId;
    int source;
    int status;
    /**
     * Defaults to an empty string, so an unset subBiz is never null.
     */
    String subBiz = "";
    int type;

    public String getAction() {
        return this.action;
    }

    public int getActionType() {
        return this.actionType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDetails() {
        return this.details;
    }

    public KanasLogType getKanasLogType() {
        return this.kanasLogType;
    }

    public int getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

    public int getOperationType() {
        return this.operationType;
    }

    public Bundle getParams() {
        return this.params;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getSource() {
        return this.source;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSubBiz() {
        return this.subBiz;
    }

    public int getType() {
        return this.type;
    }

    public boolean isRealTime() {
        return this.realTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setKanasLogType(KanasLogType kanasLogType) {
        this.kanasLogType = kanasLogType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Codes run from 0 to 9 but are declared out of numeric order. An unset operationType field
     * holds 0, which equals UNKNOWN_OPERATION.
     */
    public interface OperationType {
        int CLICK = 1;
        int DOUBLE_CLICK = 2;
        int DRAG = 6;
        int LONG_PRESS = 4;
        int PULL = 5;
        int PULL_DOWN = 8;
        int PULL_UP = 9;
        int SCALE = 7;
        int TRIPLE_CLICK = 3;
        int UNKNOWN_OPERATION = 0;
    }

    /**
     * USER_OPERATION and UNKNOWN_TYPE are both 1, so a stored 1 matches either name. An unset type
     * field holds 0, which matches none of these codes.
     */
    public interface Type {
        int BACKGROUND_TASK_EVENT = 3;
        int STAY_LENGTH_STAT_EVENT = 2;
        int UNKNOWN_TYPE = 1;
        int USER_OPERATION = 1;
    }

    /**
     * Codes run from 0 to 10. An unset status field holds 0, which reads as UNKNOWN_STATUS.
     */
    public interface Status {
        int CANCEL = 9;
        int FAIL = 8;
        int FINISH = 10;
        int PAUSE = 3;
        int PENDING = 5;
        int PROCESSING = 6;
        int RESUME = 4;
        int RETRY = 2;
        int START = 1;
        int SUCCESS = 7;
        int UNKNOWN_STATUS = 0;
    }
}
