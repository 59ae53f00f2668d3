package com.sdk.poibase.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A small store on the phone (one SharedPreferences file): strings, and objects and lists kept as
 * JSON.
 */
public class LocalStore {
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public LocalStore(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putObject(String key, Object value) {
        putString(key, GSON.toJson(value));
    }

    /** The list kept under key, of items of the given type; empty when none is kept. */
    public <T> List<T> getList(String key, Class<T> type) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }
}
