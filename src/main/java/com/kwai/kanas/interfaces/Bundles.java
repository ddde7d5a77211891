package com.kwai.kanas.interfaces;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the Bundle params the event builders accept into the JSON text the events carry.
 */
final class Bundles {
    private Bundles() {
    }

    static String toJson(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, String.valueOf(bundle.get(key)));
            } catch (JSONException ignored) {
                // only a null key fails, and a Bundle key set holds none that JSON refuses
            }
        }
        return json.toString();
    }
}
