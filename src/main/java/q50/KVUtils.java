/*
 * Stores byte arrays and Parcelables in one MMKV store with a fixed ID. init must succeed first;
 * until then every accessor does nothing or returns null. putBytes, putParcelable, getBytes and
 * remove log a warning through SecurityLogger and stop on an empty key; getParcelable passes the
 * key straight to MMKV.
 */
package q50;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KVUtils {
    public static final String TAG = "KVUtils";
    public static boolean initialized = false;

    public static void init(Context context) {
        try {
            MMKV.initialize(context);
            // Set only after MMKV.initialize returns; if it throws, the flag stays false and the
            // class stays inert.
            initialized = true;
        } catch (Exception ignored) {
        }
    }

    public static void putBytes(String key, byte[] value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logWarning(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static void putParcelable(String key, Parcelable value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logWarning(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static byte[] getBytes(String key) {
        if (!initialized) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logWarning(TAG, "key is empty");
            return null;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            // A null default means a missing key returns null, the same as the uninitialized and
            // empty-key paths.
            return mmkv.decodeBytes(key, null);
        }

        return null;
    }

    public static Parcelable getParcelable(String key, Class cls) {
        if (!initialized) {
            return null;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            // No empty-key check here; the raw Class type leaves the cast of the result to the
            // caller.
            return mmkv.decodeParcelable(key, cls);
        }

        return null;
    }

    public static void remove(String key) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLogger.logWarning(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getMmkv();
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    public static MMKV getMmkv() {
        if (!initialized) {
            return null;
        }

        // Looked up on each call with the same ID, so all methods share one store.
        return MMKV.mmkvWithID("security_tracker_mmkv");
    }
}
