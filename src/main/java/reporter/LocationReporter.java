package reporter;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a fused fix that the plugin dropped, and why ("Nan": a value is not a number;
 * "Correct": the point is out of range), to the analytics and the SDK's log.
 */
public final class LocationReporter {

    private LocationReporter() {
    }

    public static void report(String reason, DLocation location) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("reason", reason);
        attrs.put("location", String.valueOf(location));
        Omega.trackEvent("map_flp_bad_location", attrs);
        LogHelper.INSTANCE.log("dropped fused fix (" + reason + "): " + location);
    }
}
