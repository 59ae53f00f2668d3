/*
 * Sends the city page's two analytics events through AddressTrack: one with the search box text,
 * and one with the picked city plus the text typed before picking it.
 */
package track;

import com.sdk.address.address.AddressTrack;
import com.sdk.poibase.model.city.RpcCity;

import java.util.HashMap;
import java.util.Map;

/** The city page's analytics: what was typed in its search box and which city was picked. */
public final class CitySearchTrack {

    private CitySearchTrack() {
    }

    public static void trackSearch(String query) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("query", query);
        AddressTrack.trackEvent("tone_p_x_adrs_city_search", attrs);
    }

    public static void trackSelect(RpcCity city, String query) {
        Map<String, Object> attrs = new HashMap<>();
        // A null city still sends both keys, with id 0 and an empty name, instead of failing.
        attrs.put("city_id", city == null ? 0 : city.cityId);
        attrs.put("city_name", city == null ? "" : city.name);
        attrs.put("query", query);
        AddressTrack.trackEvent("tone_p_x_adrs_city_ck", attrs);
    }
}
