package geoutil;

import android.content.Context;

import jq.KeyReportConstants;

/**
 * The map requests' helpers: who asks (this app is the Android driver app).
 */
public class MapUtils {

    public static String getRequesterType(Context context) {
        return KeyReportConstants.REQUEST_TYPE_ANDROID_DRIVER;
    }
}
