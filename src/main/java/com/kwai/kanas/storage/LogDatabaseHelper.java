package com.kwai.kanas.storage;

import android.content.Context;

import com.kwai.kanas.db.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the Kanas event database; the tables come from DaoMaster. The schema has one version, so
 * an upgrade starts the table afresh.
 */
public class LogDatabaseHelper extends DaoMaster.OpenHelper {
    public LogDatabaseHelper(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
