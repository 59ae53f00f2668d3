/*
 * Builds a HookConfig from a stored string. The string's bytes go through ByteCodec.decode with a
 * one-byte key, and the result is read as a JSON object with version, enable and an items array.
 * Each item becomes a HookMethodConfig. Invalid items are dropped one at a time while the others
 * are kept. Any failure in decoding or reading the root gives HookConfig.empty().
 */
package com.didi.security.wireless.apollo.json.parser;

import com.didi.security.utils.ByteCodec;
import com.didi.security.wireless.apollo.json.bean.HookConfig;
import com.didi.security.wireless.apollo.json.bean.HookMethodConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wv.Log2;

public final class HookConfigParser {

    private HookConfigParser() {
    }


    /**
     * Null and empty elements are dropped, so ["", "int"] gives ["int"]. This is why
     * validateParameterTypes never sees an empty string from this path.
     */
    public static List<String> parseStringArray(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i, null);
            if (value != null && value.length() > 0) {
                list.add(value);
            }
        }
        return list;
    }


    /**
     * Elements that getLong rejects are skipped silently, so the list can be shorter than the
     * array.
     */
    public static List<Long> parseLongArray(JSONArray array) {
        List<Long> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                long value = array.getLong(i);
                list.add(value);
            } catch (Throwable ignore) {
            }
        }
        return list;
    }

    public static HookConfig parse(String jsonStr) {
        if (jsonStr == null || jsonStr.length() == 0) {
            return HookConfig.empty();
        }
        try {
            byte[] key = new byte[1];
            key[0] = 0; // key placeholder
            // Both the byte conversion and the String construction use the platform default
            // charset.
            String json = new String(ByteCodec.decode(jsonStr.getBytes(), key));
            JSONObject root = new JSONObject(json);
            // Missing keys give version 1 and enabled, which differs from the version 0 and
            // disabled defaults of HookConfig.empty().
            int version = root.optInt("version", 1);
            boolean enable = root.optBoolean("enable", true);

            JSONArray itemsArray = root.optJSONArray("items");
            List<HookMethodConfig> items = new ArrayList<>();
            if (itemsArray != null) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    // Entries that are not JSON objects are skipped.
                    JSONObject itemJson = itemsArray.optJSONObject(i);
                    if (itemJson == null) {
                        continue;
                    }
                    try {
                        // A missing id gives null, so HookMethodConfig derives the id from
                        // className and methodName.
                        String id = itemJson.optString("id", null);
                        boolean enableItem = itemJson.optBoolean("enable", true);

                        JSONArray versionCodeArray = itemJson.optJSONArray("versionCode");
                        List<Long> versionCodes = parseLongArray(versionCodeArray);

                        String className = itemJson.optString("className", null);
                        String methodName = itemJson.optString("methodName", null);

                        JSONArray parameterTypesArray = itemJson.optJSONArray("parameterTypes");
                        List<String> parameterTypes = parseStringArray(parameterTypesArray);

                        // Throws on an empty className or methodName or on an unsupported
                        // wildcard; the catch below drops just this item.
                        HookMethodConfig item = new HookMethodConfig(
                                id,
                                enableItem,
                                versionCodes,
                                className,
                                methodName,
                                parameterTypes
                        );

                        items.add(item);
                    } catch (Throwable t) {
                        // invalid item is skipped
                    }
                }
            }

            // HookConfig copies the list into an unmodifiable one.
            return new HookConfig(version, enable, items);

        } catch (Throwable t) {
            Log2.log("parse error: " + t.getLocalizedMessage());
            return HookConfig.empty();
        }
    }

}
