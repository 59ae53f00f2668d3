/*
 * Copies one value into a Bundle under a key, choosing the typed put method from the value's
 * runtime class. Types that match no branch, and null, fall back to their string form.
 */
package component;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * bundle工具类
 */
public class BundleUtils {

    /**
     * bundle中添加key value
     */
    public static void putValue(Bundle bundle, String key, Object value) {
        // Order matters: String, ArrayList, Integer, Boolean and Float are all Serializable, so
        // they must be tested before the Serializable branch, or they would be stored through
        // putSerializable.
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof ArrayList) {
            bundle.putStringArrayList(key, (ArrayList<String>) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, Integer.parseInt(value.toString()));
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, Boolean.parseBoolean(value.toString()));
        } else if (value instanceof Float) {
            bundle.putFloat(key, Float.parseFloat(value.toString()));
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else {
            // A null value matches no instanceof test and lands here, so it is stored as the
            // four-character string "null".
            bundle.putString(key, String.valueOf(value));
        }

    }

}
