/*
 * Static helpers for time-based throttling, day comparison, picking a current position from the
 * location SDK, and converting full-width characters. The two throttle methods follow the same
 * pattern, and each keeps its own static timestamp that moves only when a call is let through. The
 * location helpers build a LatLng from the SDK's last fix and reject it through isInvalidLocation.
 */
package x7;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.Date;

/**
 * 位置工具类
 */
public class LocationUtils {

    public static long lastTapTime = 0;    // 上次通过1秒限流的时间

    public static long lastLongThrottleTime = 0;   // 上次通过8秒限流的时间

    // 判断当前时间和上一次时间是否在1秒以内
    public static boolean isTapThrottled() {

        final long currentTime = System.currentTimeMillis();
        final long elapsedTime = currentTime - lastTapTime;

        // An elapsed time of zero or less, as when the clock moves back, is not throttled and
        // resets the timestamp; e.g. calls at 0, 400 and 1200 ms after a pass return true at 400
        // and false at 1200.
        if (0L < elapsedTime && 1000L > elapsedTime) {

            return true;
        }

        lastTapTime = currentTime;

        return false;
    }

    // 判断当前时间和上一次时间是否在8秒以内
    public static boolean isLongThrottled() {

        final long currentTime = System.currentTimeMillis();
        final long elapsedTime = currentTime - lastLongThrottleTime;

        // Same rule with an 8000 ms window; a throttled call does not move the timestamp, so the
        // window always counts from the last call let through.
        if (0L < elapsedTime && 8000L > elapsedTime) {

            return true;
        }

        lastLongThrottleTime = currentTime;

        return false;
    }

    // 判断是否是同一天
    public static boolean isSameDay(long time) {
        Date d = new Date(time);
        Date n = new Date();

        // Compares fields in the device's default time zone using the deprecated Date getters,
        // where getYear counts years since 1900.
        return d.getYear() == n.getYear() && d.getMonth() == n.getMonth() && d.getDate() == n.getDate();
    }

    // 获取定位SDK的最后一次位置，无效时返回null
    public static LatLng getCurrentLatLng(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
        if (location != null) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (!isInvalidLocation(point)) {
                return point;
            }
        }
        return null;
    }

    // 传入地图上点位，必要时用定位SDK的位置替换
    public static LatLng pickBetterLocation(Context context, LatLng mapLocation) {
        LatLng result = mapLocation;

        DIDILocation appLocation = DIDILocationManager.getInstance(context).getLastLocation();
        if (appLocation != null) {
            LatLng appLatLng = new LatLng(appLocation.getLatitude(), appLocation.getLongitude());

            // The SDK fix wins when it is valid and either marked effective or the map point is
            // invalid; e.g. a valid but non-effective fix loses to a valid map point, and if both
            // are invalid the map point comes back unchanged.
            if (!isInvalidLocation(appLatLng) && (appLocation.isEffective() || isInvalidLocation(mapLocation))) {
                result = appLatLng;
            }
        }
        return result;
    }

    public static String toHalfWidth(String input) {

        final char[] c = input.toCharArray();
        // Chars are changed in place in the copied array; the ideographic space becomes an ASCII
        // space, and full-width forms strictly between U+FF00 and U+FF5F shift down by 65248
        // (0xFEE0) onto ASCII, e.g. U+FF21 becomes 'A'. A null input throws.
        for (int i = 0; i < c.length; i++) {

            if (c[i] == '\u3000') c[i] = ' '; // 全形空白字元

            else if (c[i] > '\uff00' && c[i] < '\uff5f') c[i] = (char) (c[i] - 65248); // 其他全形字元
        }

        return new String(c);
    }

    /**
     * 无效经纬度，包括以下情况<p/>
     * 1，为null<p/>
     * 2，不符合范围要求
     * @param point
     * @return
     */
    public static boolean isInvalidLocation(LatLng point) {
        return point == null || !GeoUtils.isValidCoordinate(point.latitude, point.longitude);
    }

}
