/*
 * Creates a SQLite database with two tables, one mapping update files to a hash and version and
 * one mapping user ids to server ids. onCreate builds the tables on first open, and onUpgrade
 * leaves existing data untouched.
 */
package com.ixnevio.gamecenter.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 热更新文件表 list(file → hash) 与用户服务器表 serverid(userid → serverid)
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "ixnevio.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists list (_id INTEGER PRIMARY KEY AUTOINCREMENT, file TEXT, hash TEXT, version TEXT)");
		db.execSQL("create table if not exists serverid (userid TEXT, serverid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
