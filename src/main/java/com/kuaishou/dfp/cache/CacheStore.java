package com.kuaishou.dfp.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-private layer of LocalCache (preferences "dfp_cache"): the encrypted E data and the did
 * JSON.
 */
public class CacheStore {
    private final SharedPreferences prefs;

    public CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dfp_cache", Context.MODE_PRIVATE);
    }

    public String getEData() {
        return prefs.getString("e_data", "");
    }

    public void putEData(String data) {
        prefs.edit().putString("e_data", data).commit();
    }

    public String getDidData() {
        return prefs.getString("did_data", "");
    }

    public void putDidData(String data) {
        prefs.edit().putString("did_data", data).commit();
    }
}
