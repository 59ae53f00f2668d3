/*
 * Stores each user's home and company POIs, an update time and a loaded flag in a PoiStore, each
 * under a fixed key prefix followed by a token. Standalone POIs go under poi_key_ plus their
 * poi_id. POIs are written as Gson JSON and parsed back on read, and empty or unparsable text
 * reads as null. Each method returns early with null, false, 0 or an empty string when the context
 * is null or the token or key is empty. All methods share one PoiStore that getStore fetches
 * lazily.
 */
package gf0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.store.PoiStore;

public class HomeCompanyStorage {
    /**
     * Set by the first getStore call and reused afterwards, whatever context later calls pass.
     */
    public static PoiStore store;

    /**
     * A key is its prefix plus the token; for example, token abc gives company_poi_data_key_abc.
     */
    public static final String COMPANY_POI_KEY_PREFIX = "company_poi_data_key_";
    public static final String HOME_POI_KEY_PREFIX = "home_poi_data_key_";
    public static final String UPDATE_TIME_KEY_PREFIX = "home_and_company_update_time_key_";
    public static final String LOADED_KEY_PREFIX = "home_and_company_is_loaded_key_";
    public static final String POI_KEY_PREFIX = "poi_key_";

    public static void saveCompanyPoi(Context context, String token, RpcPoi poi) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        // Sets base_info.srctag to company on the caller's object before serializing, so both the
        // stored JSON and the passed POI carry the tag. A null POI or base_info stores an empty
        // string, which getCompanyPoi reads back as null.
        if (poi != null && poi.base_info != null) {
            RpcPoiBaseInfo baseInfo = poi.base_info;
            baseInfo.srctag = "company";
            String uid = new Gson().toJson(poi);
            store.putString(COMPANY_POI_KEY_PREFIX + token, uid);
        } else {
            store.putString(COMPANY_POI_KEY_PREFIX + token, "");
        }
    }

    public static void saveUpdateTime(Context context, String token, int updateTime) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        store.putInt(UPDATE_TIME_KEY_PREFIX + token, updateTime);
    }

    public static void removeCompanyPoi(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        // Each remove method here calls removeFromMemory on the same prefixed key that its
        // matching save method writes.
        store.removeFromMemory(COMPANY_POI_KEY_PREFIX + token);
    }

    @NonNull
    public static PoiStore getStore(Context context) {
        if (store == null) {
            store = PoiStore.getInstance(context);
        }
        return store;
    }

    @Nullable
    public static RpcPoi getPoiByKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        PoiStore store = getStore(context);
        // Takes a full key, such as one returned by savePoi, rather than a token. A missing key
        // reads as the empty default and gives null.
        String result = store.getString(key, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                return gson.fromJson(result, RpcPoi.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is printed and treated as absent instead of being thrown to the
                // caller.
                e.printStackTrace();
            }
            return null;
        }
    }

    @Nullable
    public static RpcPoi getHomePoi(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return null;
        }
        PoiStore store = getStore(context);
        String result = store.getString(HOME_POI_KEY_PREFIX + token, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                return gson.fromJson(result, RpcPoi.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static int getUpdateTime(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return 0;
        }
        PoiStore store = getStore(context);
        // Returns 0 for a missing entry as well as for a null context or an empty token.
        return store.getInt(UPDATE_TIME_KEY_PREFIX + token, 0);
    }

    public static void setHomeAndCompanyLoaded(Context context, String token, boolean loaded) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        store.putBoolean(LOADED_KEY_PREFIX + token, loaded);
    }

    public static boolean isHomeAndCompanyLoaded(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return false;
        }
        PoiStore store = getStore(context);
        // Defaults to false, so a user who was never marked as loaded reads as not loaded.
        return store.getBoolean(LOADED_KEY_PREFIX + token, false);
    }

    public static void removeHomePoi(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        store.removeFromMemory(HOME_POI_KEY_PREFIX + token);
    }

    public static void saveHomePoi(Context context, String token, RpcPoi poi) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        if (poi != null && poi.base_info != null) {
            RpcPoiBaseInfo baseInfo = poi.base_info;
            // Works like saveCompanyPoi but sets srctag to home.
            baseInfo.srctag = "home";
            String uid = new Gson().toJson(poi);
            store.putString(HOME_POI_KEY_PREFIX + token, uid);
        } else {
            store.putString(HOME_POI_KEY_PREFIX + token, "");
        }
    }

    public static void removeHomeAndCompanyLoaded(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        store.removeFromMemory(LOADED_KEY_PREFIX + token);
    }

    @NonNull
    public static String savePoi(Context context, RpcPoi poi) {
        if (context == null || poi == null || poi.base_info == null) {
            return "";
        }
        PoiStore store = getStore(context);
        Gson gson = new Gson();
        String json = gson.toJson(poi);
        String poiKey = buildPoiKey(context, poi);
        store.putString(poiKey, json);
        return poiKey;
    }

    public static void removeUpdateTime(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        PoiStore store = getStore(context);
        store.removeFromMemory(UPDATE_TIME_KEY_PREFIX + token);
    }

    @Nullable
    public static RpcPoi getCompanyPoi(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return null;
        }
        PoiStore store = getStore(context);
        String result = store.getString(COMPANY_POI_KEY_PREFIX + token, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                return gson.fromJson(result, RpcPoi.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns true whenever the context and key are present, whether or not the key held a value.
     */
    public static boolean removePoiByKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        getStore(context).removeFromMemory(key);
        return true;
    }

    /**
     * The context is only null-checked. The key depends on poi_id alone, so two POIs with the same
     * poi_id share one entry.
     */
    public static String buildPoiKey(Context context, RpcPoi poi) {
        if (context != null && poi != null && poi.base_info != null) {
            return POI_KEY_PREFIX + poi.base_info.poi_id;
        }
        return "";
    }
}
