/*
 * Uses a ContentProvider only for its onCreate hook, which runs at application start-up. When
 * AppManager says the app is not in all-in mode, it starts KanasManager with its own config: the
 * app's ID, log tag "GAd", consent off, and a listener tied to that flag. The query, insert,
 * update and delete methods store nothing and return null or 0.
 */
package com.kwai.sdk.allin.base.kanas;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.kwai.baseapi.AppManager;
import com.kwai.middleware.azeroth.utils.DeviceIDUtil;

public class KanasProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        KanasParamConfig config;
        // In all-in mode nothing is initialized here.
        if (!AppManager.getInstance().isAllIn()) {
            config = new KanasParamConfig();
            config.setAppId(AppManager.getInstance().getAppId());
            config.setLogTag("GAd");
            config.setAgreePrivacy(false);
            // Both answers read the config's raw flag. The device ID is fetched only once the flag
            // is true; until then "" is returned.
            config.setPrivacyListener(new KanasParamConfig.KanasPrivacyListener() {
                @Override
                public String getDeviceId() {
                    if (config.getAgreePrivacy()) {
                        Log.d("KanasManager", "KanasProvider:同意获取设备ID");
                        return DeviceIDUtil.getDeviceId(getContext().getApplicationContext());
                    }
                    Log.d("KanasManager", "KanasProvider:不同意获取设备ID");
                    return "";
                }

                @Override
                public boolean isAgreePrivacy() {
                    return config.getAgreePrivacy();
                }
            });
            // KanasManager ignores any later init call, so this config stays in force for the rest
            // of the process.
            KanasManager.getInstance().init((Application) getContext(), config);
        }
        return false;
    }

    /**
     * The data methods are stubs: reads return null and writes report zero rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

}
