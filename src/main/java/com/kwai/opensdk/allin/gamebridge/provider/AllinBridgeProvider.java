/*
 * Runs as a content provider so that it gets the app's Context and app-wide callbacks without
 * needing an activity. On creation it hands the Application to the AllinBridge singleton, and it
 * forwards configuration changes and memory-trim events to AllInSDKClient. It serves no data:
 * query, getType and insert return null, and update and delete return 0.
 */
package com.kwai.opensdk.allin.gamebridge.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.gamebridge.AllinBridge;

public class AllinBridgeProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The hand-off happens only when getContext() is an Application instance; for any other
        // Context the bridge gets no Application from here.
        if (context instanceof Application) {
            AllinBridge.getInstance().setApplication((Application) context);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // super runs first so the provider's own handling is done before the SDK client is told
        // about the new configuration.
        AllInSDKClient.onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level argument is ignored, so every trim level, mild or critical, takes the same
        // path to onAppTerminate.
        AllInSDKClient.onAppTerminate();
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete( Uri uri,  String selection,  String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType( Uri uri) {
        return null;
    }

    @Override
    public Uri insert( Uri uri,  ContentValues values) {
        return null;
    }

    @Override
    public int update( Uri uri,  ContentValues values,  String selection,  String[] selectionArgs) {
        return 0;
    }
}
