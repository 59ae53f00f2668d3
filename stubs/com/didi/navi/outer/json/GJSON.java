package com.didi.navi.outer.json;

import com.google.gson.JsonParser;

/**
 * Stand-in for the navigation SDK's JSON helper (com.didi.navi.outer.json.GJSON): whether a text is
 * a JSON object or array.
 */
public final class GJSON {
    private GJSON() {
    }

    public static boolean isValid(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            com.google.gson.JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
