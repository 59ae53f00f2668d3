/*
 * Sends a tracking event whose single field joins the given NaN description and the location's
 * string form with a vertical bar.
 */
package i1;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class EskfNanReporter {

    public static void report(String nanResultDes, DLocation location) {
        Map<String, Object> resultOmegaMap = new HashMap<>();
        resultOmegaMap.put("nan_result_des", nanResultDes + "|" + location.toString());
        Omega.trackEvent("tech_eskf_result_contain_nan", resultOmegaMap);
    }
}
