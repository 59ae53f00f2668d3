package deviceid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads the device's id: the system's Android id for this app, or the given fallback when the
 * system has none (or cannot be asked).
 */
public final class DeviceIdReader {

    private DeviceIdReader() {
    }

    public static String read(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? fallback : id;
        } catch (Throwable t) {
            return fallback;
        }
    }
}
