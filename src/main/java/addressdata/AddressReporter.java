package addressdata;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.SolmeLioParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The search confirm page's report of the address its pin got: the place, where it stands in the
 * places found around the pin, what moved the pin and where the address came from.
 */
public class AddressReporter {

    public static void reportAddressResult(SolmeLioParam param, String poiId, String displayName, String index,
                                           String operation, String source, String searchId) {
        Map<String, Object> attrs = new HashMap<>();
        if (param != null) {
            attrs.put("entrance_page_id", param.entrancePageId);
            attrs.put("caller_id", param.callerId);
        }
        attrs.put("poi_id", poiId);
        attrs.put("displayname", displayName);
        attrs.put("index", index);
        attrs.put("operation", operation);
        attrs.put("source", source);
        attrs.put("search_id", searchId);
        Omega.trackEvent("map_search_confirm_address_result", attrs);
    }
}
