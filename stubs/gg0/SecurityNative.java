/*
 * Stands in for the OneSdk's native security library (device fingerprint): init binds it to the
 * app, getDeviceInfo hands the device's description as the library would, here read from the
 * platform's build fields (no native code runs).
 */
package gg0;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityNative {

    private static Context appContext;

    private SecurityNative() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** The device's description as JSON; with full, also the app it runs in. */
    public static String getDeviceInfo(boolean full) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        if (full && appContext != null) {
            info.put("package", appContext.getPackageName());
        }
        return info.toString();
    }
}
