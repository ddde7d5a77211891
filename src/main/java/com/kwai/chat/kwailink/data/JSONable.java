/*
 * Contract for types that can parse themselves from a JSON string and write themselves out as
 * JSON.
 */
package com.kwai.chat.kwailink.data;

import org.json.JSONObject;

public interface JSONable {
    boolean parseJSONString(String jsonString);

    JSONObject toJSONObject();

    String toJSONString();
}
