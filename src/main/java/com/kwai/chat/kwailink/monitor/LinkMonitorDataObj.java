/*
 * Holds one row of link monitoring data and converts it between Java fields, Android ContentValues
 * and a database Cursor, implementing ContentValuesable. A fresh object takes its id from
 * LinkMonitorBiz.getNewId() and keeps the not-set marker in every other field until setters fill
 * them. toContentValues then writes only the fields that no longer hold a marker, and
 * updateByContentValues copies back only the keys present. Column indices come from
 * LinkMonitorBiz.getColumnIndex, and equals and hashCode rest on the id alone.
 */
package com.kwai.chat.kwailink.monitor;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

class LinkMonitorDataObj implements ContentValuesable {
    // -2147389650 and INVALID_STRING mark fields that have not been set
    protected long id = -2147389650L;
    protected long userId = -2147389650L;
    protected String appVersion = INVALID_STRING;
    protected String sysVersion = INVALID_STRING;
    protected String linkVersion = INVALID_STRING;
    protected String clientIp = INVALID_STRING;
    protected String serverIp = INVALID_STRING;
    protected int serverPort = -2147389650;
    protected String command = INVALID_STRING;
    protected int errorCode = -2147389650;
    protected int cost = -2147389650;
    protected long seqId = -2147389650L;
    protected int apnType = -2147389650;
    protected String apnName = INVALID_STRING;
    protected long timeStamp = -2147389650L;
    protected String extend = INVALID_STRING;

    /**
     * Only the id is assigned here; every other field keeps its not-set marker, so toContentValues
     * on an untouched object yields at most the _id entry.
     */
    public LinkMonitorDataObj() {
        this.id = LinkMonitorBiz.getNewId();
    }

    public LinkMonitorDataObj(ContentValues contentValues) {
        // No id is generated on this path: unless the values carry an _id key the id keeps the
        // marker, and a null argument leaves every field at its marker.
        updateByContentValues(contentValues);
    }

    public LinkMonitorDataObj(Cursor cursor) {
        // Every field, id included, is overwritten from the cursor's current row, so the cursor
        // must already sit on a valid row, and a later toContentValues call includes each column
        // whose value is not a marker.
        this.id= cursor.getLong(LinkMonitorBiz.getColumnIndex("_id"));
        this.userId= cursor.getLong(LinkMonitorBiz.getColumnIndex("userId"));
        this.appVersion= cursor.getString(LinkMonitorBiz.getColumnIndex("appVersion"));
        this.sysVersion= cursor.getString(LinkMonitorBiz.getColumnIndex("sysVersion"));
        this.linkVersion= cursor.getString(LinkMonitorBiz.getColumnIndex("linkVersion"));
        this.clientIp= cursor.getString(LinkMonitorBiz.getColumnIndex("clientIp"));
        this.serverIp= cursor.getString(LinkMonitorBiz.getColumnIndex("serverIp"));
        this.serverPort= cursor.getInt(LinkMonitorBiz.getColumnIndex("serverPort"));
        this.command= cursor.getString(LinkMonitorBiz.getColumnIndex("command"));
        this.errorCode= cursor.getInt(LinkMonitorBiz.getColumnIndex("errorCode"));
        this.cost= cursor.getInt(LinkMonitorBiz.getColumnIndex("cost"));
        this.seqId= cursor.getLong(LinkMonitorBiz.getColumnIndex("seqId"));
        this.apnType= cursor.getInt(LinkMonitorBiz.getColumnIndex("apnType"));
        this.apnName= cursor.getString(LinkMonitorBiz.getColumnIndex("apnName"));
        this.timeStamp= cursor.getLong(LinkMonitorBiz.getColumnIndex("timeStamp"));
        this.extend= cursor.getString(LinkMonitorBiz.getColumnIndex("extend"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LinkMonitorDataObj that = (LinkMonitorDataObj) o;

        // Two objects with the same id are equal even if all other fields differ, and two objects
        // whose ids both still hold the marker also compare equal.
        return !(getId() != that.getId());
    }

    public String getApnName() {
        return apnName;
    }

    public int getApnType() {
        return apnType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getCommand() {
        return command;
    }

    public int getCost() {
        return cost;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtend() {
        return extend;
    }

    public long getId() {
        return id;
    }

    public String getLinkVersion() {
        return linkVersion;
    }

    public long getSeqId() {
        return seqId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Mirrors Long.hashCode over id by folding the high and low 32 bits with XOR, then adds 17
        // * 31 = 527 in long arithmetic before narrowing to int; for id 5 the fold is 5 and the
        // result is 532. Because it depends only on id, it stays consistent with equals.
        return (int) (17 * 31 + (id ^ (id >>> 32)));
    }

    public void setApnName(String apnName) {
        this.apnName = apnName;
    }

    public void setApnType(int apnType) {
        this.apnType = apnType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setLinkVersion(String linkVersion) {
        this.linkVersion = linkVersion;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public ContentValues toContentValues() {
        // Fields still holding their marker are omitted, so the result can drive a partial update
        // that touches only assigned columns; for example, a new object given only setUserId(7)
        // yields _id and userId and nothing else, provided its id is not the marker.
        ContentValues values = new ContentValues();
        if (id != -2147389650L) {
            values.put("_id", id);
        }

        if (userId != -2147389650L) {
            values.put("userId", userId);
        }

        if (appVersion != INVALID_STRING) {
            values.put("appVersion", appVersion);
        }

        if (sysVersion != INVALID_STRING) {
            values.put("sysVersion", sysVersion);
        }

        if (linkVersion != INVALID_STRING) {
            values.put("linkVersion", linkVersion);
        }

        if (clientIp != INVALID_STRING) {
            values.put("clientIp", clientIp);
        }

        if (serverIp != INVALID_STRING) {
            values.put("serverIp", serverIp);
        }

        // Setting a field back to its marker through a setter, such as setServerPort(-2147389650),
        // makes it indistinguishable from unset, and it is skipped here.
        if (serverPort != -2147389650) {
            values.put("serverPort", serverPort);
        }

        if (command != INVALID_STRING) {
            values.put("command", command);
        }

        if (errorCode != -2147389650) {
            values.put("errorCode", errorCode);
        }

        if (cost != -2147389650) {
            values.put("cost", cost);
        }

        if (seqId != -2147389650L) {
            values.put("seqId", seqId);
        }

        if (apnType != -2147389650) {
            values.put("apnType", apnType);
        }

        if (apnName != INVALID_STRING) {
            values.put("apnName", apnName);
        }

        if (timeStamp != -2147389650L) {
            values.put("timeStamp", timeStamp);
        }

        if (extend != INVALID_STRING) {
            values.put("extend", extend);
        }
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        // A null argument is ignored and each absent key leaves its field untouched, so this
        // merges the given values over the current state rather than replacing it.
        if (contentValues != null) {

            if (contentValues.containsKey("_id")) {
                // The numeric getters of ContentValues return null when the stored value is null
                // or cannot be converted, and unboxing that null into a primitive field throws
                // NullPointerException; the same holds for every Long and Integer key below.
                id = contentValues.getAsLong("_id");
            }

            if (contentValues.containsKey("userId")) {
                userId = contentValues.getAsLong("userId");
            }

            if (contentValues.containsKey("appVersion")) {
                // String fields accept a null value as-is, so a key mapped to null replaces the
                // marker with null.
                appVersion = contentValues.getAsString("appVersion");
            }

            if (contentValues.containsKey("sysVersion")) {
                sysVersion = contentValues.getAsString("sysVersion");
            }

            if (contentValues.containsKey("linkVersion")) {
                linkVersion = contentValues.getAsString("linkVersion");
            }

            if (contentValues.containsKey("clientIp")) {
                clientIp = contentValues.getAsString("clientIp");
            }

            if (contentValues.containsKey("serverIp")) {
                serverIp = contentValues.getAsString("serverIp");
            }

            if (contentValues.containsKey("serverPort")) {
                serverPort = contentValues.getAsInteger("serverPort");
            }

            if (contentValues.containsKey("command")) {
                command = contentValues.getAsString("command");
            }

            if (contentValues.containsKey("errorCode")) {
                errorCode = contentValues.getAsInteger("errorCode");
            }

            if (contentValues.containsKey("cost")) {
                cost = contentValues.getAsInteger("cost");
            }

            if (contentValues.containsKey("seqId")) {
                seqId = contentValues.getAsLong("seqId");
            }

            if (contentValues.containsKey("apnType")) {
                apnType = contentValues.getAsInteger("apnType");
            }

            if (contentValues.containsKey("apnName")) {
                apnName = contentValues.getAsString("apnName");
            }

            if (contentValues.containsKey("timeStamp")) {
                timeStamp = contentValues.getAsLong("timeStamp");
            }

            if (contentValues.containsKey("extend")) {
                extend = contentValues.getAsString("extend");
            }
        }
    }

}
