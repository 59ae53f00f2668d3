/*
 * Part of the backend stand-in (stands in for the listen-mode server): "dListenMode" with the
 * version segment "query" (the driver's listen mode, shaped as the app's ListenModeResponse) or
 * "update" (saves the mode the app sends: "switches" as a JSON object of key to 0/1,
 * "traffic_control", "dest_name"/"dest_lat"/"dest_lng"/"direct_level", "county_value").
 * The mode is kept here, per stand-in, beside BackendState.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ListenModeEndpoint implements EndpointHandler {

    /** The switches of the dispatch section and of the filter section, with their texts. */
    public static final String[][] DISPATCH_SWITCHES = {
            {"realtime_order", "Real-time orders"},
            {"reserve_order", "Booked orders"},
    };
    public static final String[][] FILTER_SWITCHES = {
            {"carpool_order", "Carpool orders"},
            {"long_distance_order", "Long-distance orders"},
    };

    // after the switch tables, which its constructor reads
    public static final ListenModeEndpoint INSTANCE = new ListenModeEndpoint();

    /** Switch key to 0/1. */
    public final Map<String, Integer> switches = new LinkedHashMap<>();
    public int trafficControl;
    public String destName;
    public double destLat;
    public double destLng;
    public int directLevel = 1;
    public String countyValue;
    /** The county-order region the mode offers (its title and the page that picks counties); none when null. */
    public String countyTitle;
    public String countyUrl;
    /** How many times the mode was saved. */
    public int saves;

    private ListenModeEndpoint() {
        reset();
    }

    /** Back to the first mode: every order kind on except long-distance, no destination. */
    public synchronized void reset() {
        switches.clear();
        for (String[] s : DISPATCH_SWITCHES) {
            switches.put(s[0], 1);
        }
        for (String[] s : FILTER_SWITCHES) {
            switches.put(s[0], s[0].equals("long_distance_order") ? 0 : 1);
        }
        trafficControl = 0;
        destName = null;
        destLat = 0;
        destLng = 0;
        directLevel = 1;
        countyValue = null;
        countyTitle = null;
        countyUrl = null;
        saves = 0;
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        if (request.path.endsWith("/update")) {
            String json = request.param("switches", "{}");
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(json);
            } catch (RuntimeException e) {
                return OnlineStatusEndpoint.error(-1, "switches must be a JSON object");
            }
            if (!parsed.isJsonObject()) {
                return OnlineStatusEndpoint.error(-1, "switches must be a JSON object");
            }
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                if (switches.containsKey(e.getKey())) {
                    switches.put(e.getKey(), e.getValue().getAsInt() == 1 ? 1 : 0);
                }
            }
            trafficControl = request.intParam("traffic_control", trafficControl);
            if (request.param("dest_name") != null) {
                destName = request.param("dest_name");
                destLat = parseDouble(request.param("dest_lat"), destLat);
                destLng = parseDouble(request.param("dest_lng"), destLng);
                directLevel = request.intParam("direct_level", directLevel);
            }
            if (request.param("county_value") != null) {
                countyValue = request.param("county_value");
            }
            saves++;
        }
        return OnlineStatusEndpoint.ok(mode());
    }

    private Map<String, Object> mode() {
        Map<String, Object> dispatch = new LinkedHashMap<>();
        dispatch.put("title", "Orders I take");
        dispatch.put("items", items(DISPATCH_SWITCHES));

        Map<String, Object> traffic = new LinkedHashMap<>();
        traffic.put("title", "Avoid restricted roads");
        traffic.put("status", trafficControl);
        Map<String, Object> settingItems = new LinkedHashMap<>();
        settingItems.put("button_list", items(FILTER_SWITCHES));
        settingItems.put("traffic_control", traffic);
        Map<String, Object> fiter = new LinkedHashMap<>();
        fiter.put("title", "Order preferences");
        fiter.put("setting_items", settingItems);

        Map<String, Object> addr = new LinkedHashMap<>();
        addr.put("title", "Destination");
        addr.put("value", destName);
        addr.put("lat", destLat);
        addr.put("lng", destLng);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("addr_info", addr);
        List<Map<String, Object>> levels = new ArrayList<>();
        String[] levelTitles = {"On my way", "Roughly on my way"};
        for (int i = 0; i < levelTitles.length; i++) {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("title", levelTitles[i]);
            level.put("value", i + 1);
            level.put("selected", directLevel == i + 1 ? 1 : 0);
            levels.add(level);
        }
        Map<String, Object> dest = new LinkedHashMap<>();
        dest.put("title", "Head home");
        dest.put("dest_set_box_data", box);
        dest.put("is_direct", levels);
        if (destName != null) {
            dest.put("tts", "Orders towards " + destName + " come first");
        }
        Map<String, Object> realItems = new LinkedHashMap<>();
        realItems.put("real_dest", dest);
        Map<String, Object> real = new LinkedHashMap<>();
        real.put("title", "Real-time orders");
        real.put("items", realItems);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dispatch_order", dispatch);
        data.put("fiter_order", fiter);
        data.put("real_order", real);
        if (countyTitle != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", countyTitle);
            info.put("url", countyUrl);
            Map<String, Object> region = new LinkedHashMap<>();
            region.put("is_show", true);
            region.put("county_info", info);
            Map<String, Object> countyData = new LinkedHashMap<>();
            countyData.put("items", java.util.Collections.singletonList(region));
            Map<String, Object> county = new LinkedHashMap<>();
            county.put("title", "County orders");
            county.put("county_value", countyValue);
            county.put("data", countyData);
            data.put("county_order", county);
        }
        return data;
    }

    private List<Map<String, Object>> items(String[][] defs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] d : defs) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", d[0]);
            item.put("title", d[1]);
            item.put("status", switches.get(d[0]));
            out.add(item);
        }
        return out;
    }

    private static double parseDouble(String s, double fallback) {
        try {
            return s == null ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
