/*
 * Keeps one SQLite database, opened through DatabaseHelper, as a process-wide singleton with a
 * writable and a readable handle. Table list maps file paths to hash values: SelectAll returns the
 * whole map as JSON, SelectHash reads one entry, and insert, delete, deleteAll and dropTable
 * change it. Table serverid maps user ids to server ids through insertServerId, updateServerId and
 * SelectUserId. getIntence must run first, because every method uses the handles its constructor
 * opens.
 */
package com.ixnevio.gamecenter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnevio.gamecenter.utl.YKLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseManager {

	/**
	 * Static, so these handles are shared by the single instance and stay set once the constructor
	 * has run.
	 */
	private static SQLiteDatabase databaseWriter;
	private static SQLiteDatabase databaseReader;
	private static final String TAG = "ixnevio";
	private static final String TABLE_NAME = "list";
	/**
	 * Positional insert into a four-column row whose first column is given NULL.
	 */
	private static final String SQL_INSERT = "insert into " + TABLE_NAME
			+ " values (NULL, ?, ?, ?)";
    private static final String SQL_QUERY = "select * from "
			+ TABLE_NAME;
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	private Context context;
	private static DatabaseManager db;

    private DatabaseManager(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseWriter = databaseHelper.getWritableDatabase();
        databaseReader = databaseHelper.getReadableDatabase();
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static DatabaseManager getIntence(Context context) {
        if (db == null) {
            db = new DatabaseManager(context);
        }
        return db;
    }

    /**
     * @return 文件与哈希值的对应表
     */
    public JSONObject SelectAll() {
        JSONObject ret = new JSONObject();

        Cursor cursor = databaseReader.query(TABLE_NAME, null, null, null,
                null, null, null);
        // Each row becomes one key of the result, so rows with the same file overwrite each other
        // and the last one read wins; an empty table gives an empty object.
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor
                    .getColumnIndex("file"));
            String hash = cursor.getString(cursor.getColumnIndex("hash"));
            try {
                ret.put(filePath, hash);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return ret;

    }

    public String SelectHash(String key) {
        String ret = null;
        // LIMIT 1 rides in the selection and lands after the WHERE clause. String.valueOf turns a
        // null key into the text null. No match leaves the result null.
        Cursor cursor = databaseReader.query(TABLE_NAME, null, "file=? LIMIT 1",
                new String[]{String.valueOf(key)}, null, null, null);
        while (cursor.moveToNext()) {
            ret = cursor.getString(cursor
                    .getColumnIndex("hash"));
            break;
        }
        cursor.close();
        return ret;
    }

    /**
     * 按用户 id 查询 serverId
     */
    public String SelectUserId(String userId) {
        String ret = null;
        String table = "serverid";

        // Same lookup as SelectHash on table serverid: the serverid of the first row whose userid
        // matches, or null.
        Cursor cursor = databaseReader.query(table, null, "userid=? LIMIT 1",
                new String[]{String.valueOf(userId)}, null, null, null);
        while (cursor.moveToNext()) {
            ret = cursor.getString(cursor
                    .getColumnIndex("serverid"));
            break;
        }
        cursor.close();
        return ret;
    }

	public void close() {
		databaseWriter.close();
		databaseReader.close();

	}

	/**
	 * @param key
	 *            key值
	 * @return 删除成功标志
	 */
	public boolean delete(String key) {
        // Any exception is logged and reported as false; a key with no rows still gives true, as
        // the deleted-row count is not read.
        try {
            databaseWriter.delete(TABLE_NAME, "file = ?",
                    new String[]{key});
        } catch (Exception e) {
            YKLog.getInstance().ykLog( e.toString());
            return false;
        }


		return true;
	}

	/**
	 * 删除所有数据
	 */
	public boolean deleteAll() {
		YKLog.getInstance().ykLog( "xzns", "del db");

		String sql = "DELETE FROM " + TABLE_NAME;
		// Exceptions from execSQL are not caught and reach the caller.
		databaseWriter.execSQL(sql);
		return true;
	}

	/**
	 * 删除表
	 */
	public void dropTable() {
		// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls the drop
		// back and the exception is discarded.
		databaseWriter.beginTransaction();
		try {
			databaseWriter.execSQL(SQL_DROP_TABLE);
			databaseWriter.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			databaseWriter.endTransaction();
		}

	}

	/**
	 * @param values
	 *            ContentValues对象
	 * @return 插入成功标志
	 */
	public boolean insert(ContentValues values) {
		// The row id from insert is not examined, so the result is true whether or not a row was
		// added.
		databaseWriter.insert(TABLE_NAME, null, values);

		return true;
	}

	/**
	 * @param values
	 *            ContentValues对象
	 * @return 插入成功标志
	 */
	public boolean insert2(ContentValues values) {
		databaseWriter.insert(TABLE_NAME, null, values);

		return true;
	}

	/**
	 * 增加serverId
	 */
	public void insertServerId(ContentValues values) {
		String table = "serverid";
		databaseWriter.insert(table, null, values);
	}

    /**
     * 更新用户的serverId
     */
    public void updateServerId(String userId, String serverId) {
        String table = "serverid";
        String whereClause = "userid=?";
        String[] args = {userId};
        ContentValues values = new ContentValues();
        values.put("serverid", serverId);

        YKLog.getInstance().ykLog( "updateServerId  begin..");
        // Changes existing rows only; a userid with no row gets none, so insertServerId has to add
        // it first.
        databaseWriter.update(table, values, whereClause, args);
        YKLog.getInstance().ykLog( "updateServerId  end..");
    }
}
