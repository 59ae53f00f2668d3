package deviceid;

import android.content.Context;
import android.text.TextUtils;

import s40.DeviceInfo;

/** Reads the phone's device id (the system's Android id), or the given fallback when it has none. */
public final class DeviceIdReader {

    private DeviceIdReader() {
    }

    public static String read(Context context, String fallback) {
        String id = DeviceInfo.getDeviceId(context);
        return TextUtils.isEmpty(id) ? fallback : id;
    }
}
