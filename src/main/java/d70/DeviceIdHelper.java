package d70;

import android.content.Context;
import android.provider.Settings;

/**
 * The id of the device as the system gives it (its Android id), which the card reader sends with
 * its reads.
 */
public final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    public static String readDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
