/*
 * Stores one encryption key as Gson JSON in private shared preferences and reports whether it has
 * expired. A single lazily created instance keeps the preferences of the first context passed to
 * getInstance. The key is written asynchronously with apply, and each read parses the stored JSON
 * again.
 */
package q70;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fin.pay.pay.model.FinPayEncKey;
import com.google.gson.Gson;

public class EncKeyStore {

    public static final String PREFS_NAME = "didipay_preferences";
    /**
     * Public key encryption key
     */
    public static final String KEY_PUBLIC_ENC_KEY = "public_enc_key";
    public SharedPreferences prefs;

    public static EncKeyStore instance;

    public EncKeyStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public static synchronized EncKeyStore getInstance(Context context) {
        if (instance == null) {
            instance = new EncKeyStore(context);
        }
        return instance;
    }

    /**
     * A missing key counts as expired. The stored value is compared with the current epoch time in
     * milliseconds, and an expiry time that fails to parse as a long is logged and counts as not
     * expired.
     */
    public boolean isKeyExpired() {
        FinPayEncKey key = getPublicEncKey();
        if (key == null) {
            return true;
        }
        boolean expired = false;
        try {
            expired = System.currentTimeMillis() >= Long.valueOf(key.key_expire_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expired;
    }

    public FinPayEncKey getPublicEncKey() {
        // A missing entry and an empty entry both yield null.
        String json = prefs.contains(KEY_PUBLIC_ENC_KEY) ? prefs.getString(KEY_PUBLIC_ENC_KEY, "") : null;
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, FinPayEncKey.class);
        }
        return null;
    }

    public void savePublicEncKey(FinPayEncKey key) {
        // Null is ignored, which leaves any earlier key in place.
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        String json = new Gson().toJson(key);
        editor.putString(KEY_PUBLIC_ENC_KEY, json);
        editor.apply();
    }

}
