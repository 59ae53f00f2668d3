package y3;

import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.Md5Util;
import com.didi.map.alpha.adapt.MapUtil;

/**
 * Builds a request ID as the MD5 of device fingerprint, time and a random number.
 */
public final class RequestIdGenerator {
    public static final int TIMESTAMP_SUFFIX_LENGTH = 10;

    /**
     * Generates a request ID.
     */
    public static String generate() {
        String ddfp = MapUtil.getDDFP();
        // Capacity covers the 10 time digits plus the 10-digit random part.
        StringBuilder stringBuilder = new StringBuilder(ddfp.length() + 20).append(ddfp);
        String time = Long.toString(HWSystem.currentTime());
        // Keeps the last 10 digits of the time; throws if the time string is shorter than 10
        // characters.
        stringBuilder.append(time.substring(time.length() - TIMESTAMP_SUFFIX_LENGTH));
        // (random*9+1)*1e9 yields 1000000000..9999999999, which would pass int max; so the
        // value is kept as a long to preserve the full range.
        stringBuilder.append((long) ((Math.random() * 9 + 1) * 1000000000));
        return Md5Util.getMD5(stringBuilder.toString());
    }

}
