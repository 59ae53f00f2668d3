/*
 * Part of the backend stand-in (stands in for the map's POI server, /mapapi of the POI domain):
 * the POI SDK's search, recommendation, reverse geocoding, start points and the user's home,
 * company and favourite places. It answers from a small table of places that it keeps
 * (PoiEndpoints.of(state).places; tests and runs add theirs with add(..)) and from the request:
 * "textsearch" gives the places of the asked city (urbo, when given) whose name or address holds
 * the typed query (the nearest to the asked point first), "recommend" the places nearest the asked point, "reversegeo" and "startinfo"
 * the nearest place (and, for start points, the nearest three as recommended start points).
 * The user (user_id) keeps a home and a company ("batchUpdateHcInfo" with home_info and
 * company_info in the body, read back with each "recommend", "gethomeandcompany" and
 * "textsearch") and favourites ("updateCommon" adds one: errno 15 when it is kept already,
 * "deleteCommon" removes the one of common_type). A request without user_id gets errno 101 from
 * the calls that need a user. The user's commute times and trip-message switch: "getcommuteinfo" answers them,
 * "updatecommuteinfo" keeps those of towork_time, tohome_time and commute_push_switch that it is given. "getCities" (/api/v2/getCities) answers the city list (its cities by
 * first letter, the mainland's and those abroad) with its version, and no groups to a caller that
 * has that version already.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PoiEndpoints implements EndpointHandler {
    /** The endpoint names this handler answers. */
    public static final String[] NAMES = {"getCities", "textsearch", "recommend", "reversegeo", "startinfo", "gethomeandcompany",
            "batchUpdateHcInfo", "updateCommon", "deleteCommon", "getcommuteinfo", "updatecommuteinfo"};

    private static final Map<BackendState, PoiEndpoints> ALL = new WeakHashMap<>();
    static final int MAX_RESULTS = 10;

    /** A place of the table. */
    public static final class Place {
        public final String poiId;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final int cityId;
        public final String cityName;
        /** A place whose drop-off the rider confirms on the map (extend_info.enableEnterConfirmDropOffPage). */
        public boolean confirmDropOffOnMap;

        public Place(String poiId, String name, String address, double lat, double lng, int cityId, String cityName) {
            this.poiId = poiId;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.cityId = cityId;
            this.cityName = cityName;
        }
    }

    /** What the POI server keeps for one user. */
    static final class User {
        JsonObject home;
        JsonObject company;
        long updateTime;
        int homeCompanySwitch;
        String toWorkTime;
        String toHomeTime;
        int commutePushSwitch;
        final List<JsonObject> favourites = new ArrayList<>();
    }

    public final List<Place> places = new CopyOnWriteArrayList<>();
    /** The city list: id, name, first letter, 1 mainland or 2 abroad, centre. */
    public final List<Object[]> cities = new CopyOnWriteArrayList<>();
    public int cityListVersion = 3;
    final Map<String, User> users = new LinkedHashMap<>();

    private PoiEndpoints() {
        // a few places of Beijing's centre, so a fresh backend has something to find
        add(new Place("poi_101", "Beijing Railway Station", "13 Maojiawan Hutong, Dongcheng", 39.9029, 116.4272, 1, "Beijing"));
        add(new Place("poi_102", "Beijing West Railway Station", "118 Lianhuachi East Road, Fengtai", 39.8946, 116.3220, 1, "Beijing"));
        add(new Place("poi_103", "Beijing South Railway Station", "12 Yongdingmenwai Avenue, Fengtai", 39.8652, 116.3786, 1, "Beijing"));
        add(new Place("poi_104", "Wangfujing Street", "Wangfujing Street, Dongcheng", 39.9149, 116.4108, 1, "Beijing"));
        add(new Place("poi_105", "Tiananmen Square", "East Chang'an Avenue, Dongcheng", 39.9055, 116.3976, 1, "Beijing"));
        add(new Place("poi_106", "Sanlitun Taikoo Li", "19 Sanlitun Road, Chaoyang", 39.9343, 116.4551, 1, "Beijing"));
        cities.add(new Object[]{1, "Beijing", "B", 1, 39.9042, 116.4074});
        cities.add(new Object[]{2, "Guangzhou", "G", 1, 23.1291, 113.2644});
        cities.add(new Object[]{4, "Shanghai", "S", 1, 31.2304, 121.4737});
        cities.add(new Object[]{5, "Shenzhen", "S", 1, 22.5431, 114.0579});
        cities.add(new Object[]{17, "Hangzhou", "H", 1, 30.2741, 120.1551});
        cities.add(new Object[]{501, "Tokyo", "T", 2, 35.6762, 139.6503});
    }

    public static synchronized PoiEndpoints of(BackendState state) {
        return ALL.computeIfAbsent(state, s -> new PoiEndpoints());
    }

    public void add(Place place) {
        places.add(place);
    }

    /** Registers the POI server's endpoints (one line in Endpoints.all()). */
    public static void register(Map<String, EndpointHandler> handlers) {
        EndpointHandler handler = (request, state) -> of(state).handle(request, state);
        for (String name : NAMES) {
            handlers.put(name, handler);
        }
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        String userId = request.param("user_id", "");
        double lat = doubleParam(request, "select_lat", doubleParam(request, "user_loc_lat", 0));
        double lng = doubleParam(request, "select_lng", doubleParam(request, "user_loc_lng", 0));
        answer.put("search_id", request.endpoint + "_" + state.requestLog.size());
        switch (request.endpoint) {
            case "getCities":
                answer.put("version", cityListVersion);
                answer.put("groups", request.intParam("version", 0) >= cityListVersion ? new ArrayList<>() : cityGroups());
                return answer;
            case "textsearch": {
                String query = request.param("query", "").trim().toLowerCase(Locale.ROOT);
                int cityId = request.intParam("urbo", 0);
                List<Map<String, Object>> result = new ArrayList<>();
                for (Place place : nearest(lat, lng)) {
                    if (!query.isEmpty() && (cityId <= 0 || place.cityId == cityId) && (place.name.toLowerCase(Locale.ROOT).contains(query)
                            || place.address.toLowerCase(Locale.ROOT).contains(query))) {
                        result.add(poi(place, "sug"));
                    }
                }
                answer.put("result", result);
                putHomeCompany(answer, users.get(userId));
                return answer;
            }
            case "recommend": {
                List<Map<String, Object>> rec = new ArrayList<>();
                for (Place place : nearest(lat, lng)) {
                    rec.add(poi(place, "rec"));
                }
                answer.put("rec_poi_list", rec);
                putHomeCompany(answer, users.get(userId));
                return answer;
            }
            case "reversegeo": {
                List<Place> near = nearest(doubleParam(request, "lat", lat), doubleParam(request, "lng", lng));
                List<Map<String, Object>> result = new ArrayList<>();
                if (!near.isEmpty()) {
                    result.add(poi(near.get(0), "reverse"));
                    answer.put("city_id", near.get(0).cityId);
                    answer.put("city_name", near.get(0).cityName);
                }
                answer.put("rego_result", result);
                return answer;
            }
            case "startinfo": {
                List<Place> near = nearest(lat, lng);
                List<Map<String, Object>> result = new ArrayList<>();
                List<Map<String, Object>> starts = new ArrayList<>();
                for (int i = 0; i < near.size() && i < 3; i++) {
                    if (i == 0) {
                        result.add(poi(near.get(i), "reverse"));
                    }
                    starts.add(poi(near.get(i), "start"));
                }
                answer.put("result", result);
                answer.put("recStartPoints", starts);
                return answer;
            }
            default:
                break;
        }
        if (userId.isEmpty()) {
            answer.put("errno", 101);
            answer.put("errmsg", "no user");
            return answer;
        }
        User user = users.computeIfAbsent(userId, id -> new User());
        JsonObject body = bodyOf(request);
        switch (request.endpoint) {
            case "gethomeandcompany":
                putHomeCompany(answer, user);
                return answer;
            case "batchUpdateHcInfo":
                user.home = poiOf(body, "home_info");
                user.company = poiOf(body, "company_info");
                user.updateTime = (long) doubleParam(request, "update_time", System.currentTimeMillis());
                user.homeCompanySwitch = request.intParam("switch_status", user.homeCompanySwitch);
                return answer;
            case "updateCommon": {
                String poiId = request.param("poi_id", "");
                for (JsonObject favourite : user.favourites) {
                    if (poiId.equals(favourite.get("poi_id").getAsString())) {
                        answer.put("errno", 15);
                        answer.put("errmsg", "already kept");
                        return answer;
                    }
                }
                JsonObject favourite = new JsonObject();
                favourite.addProperty("poi_id", poiId);
                favourite.addProperty("common_type", request.intParam("common_type", 0));
                favourite.addProperty("lat", doubleParam(request, "lat", 0));
                favourite.addProperty("lng", doubleParam(request, "lng", 0));
                user.favourites.add(favourite);
                return answer;
            }
            case "updatecommuteinfo":
                user.toWorkTime = request.param("towork_time", user.toWorkTime);
                user.toHomeTime = request.param("tohome_time", user.toHomeTime);
                user.commutePushSwitch = request.intParam("commute_push_switch", user.commutePushSwitch);
                // fall through: the answer is the settings as kept now
            case "getcommuteinfo": {
                Map<String, Object> commute = new LinkedHashMap<>();
                commute.put("towork_time", user.toWorkTime);
                commute.put("tohome_time", user.toHomeTime);
                commute.put("commute_push_switch", user.commutePushSwitch);
                answer.put("commute_info", commute);
                return answer;
            }
            case "deleteCommon": {
                int type = request.intParam("common_type", -1);
                user.favourites.removeIf(f -> f.get("common_type").getAsInt() == type);
                if (type == 3) {
                    user.home = null;
                } else if (type == 4) {
                    user.company = null;
                }
                return answer;
            }
            default:
                answer.put("errno", 404);
                return answer;
        }
    }

    /** The cities by first letter, in the letters' order. */
    List<Map<String, Object>> cityGroups() {
        Map<String, Map<String, Object>> groups = new java.util.TreeMap<>();
        for (Object[] c : cities) {
            String key = (Integer) c[3] + "" + c[2];
            Map<String, Object> group = groups.computeIfAbsent(key, k -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", c[2]);
                g.put("type", c[3]);
                g.put("cities", new ArrayList<Map<String, Object>>());
                return g;
            });
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityId", c[0]);
            city.put("name", c[1]);
            city.put("lat", c[4]);
            city.put("lng", c[5]);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("cities");
            list.add(city);
        }
        return new ArrayList<>(groups.values());
    }

    /** The places of the table, the nearest to the point first, at most MAX_RESULTS. */
    List<Place> nearest(double lat, double lng) {
        List<Place> sorted = new ArrayList<>(places);
        sorted.sort(Comparator.comparingDouble(p -> RouteEndpoint.distance(new RouteEndpoint.Point(lng, lat, ""),
                new RouteEndpoint.Point(p.lng, p.lat, ""))));
        return sorted.size() > MAX_RESULTS ? sorted.subList(0, MAX_RESULTS) : sorted;
    }

    static Map<String, Object> poi(Place place, String srctag) {
        Map<String, Object> baseInfo = new LinkedHashMap<>();
        baseInfo.put("poi_id", place.poiId);
        baseInfo.put("displayname", place.name);
        baseInfo.put("address", place.address);
        baseInfo.put("addressAll", place.address);
        baseInfo.put("lat", place.lat);
        baseInfo.put("lng", place.lng);
        baseInfo.put("city_id", place.cityId);
        baseInfo.put("city_name", place.cityName);
        baseInfo.put("coordinate_type", "gcj02");
        baseInfo.put("srctag", srctag);
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("base_info", baseInfo);
        if (place.confirmDropOffOnMap) {
            Map<String, Object> extendInfo = new LinkedHashMap<>();
            extendInfo.put("enableEnterConfirmDropOffPage", 1);
            poi.put("extend_info", extendInfo);
        }
        return poi;
    }

    private static void putHomeCompany(Map<String, Object> answer, User user) {
        if (user == null) {
            return;
        }
        if (user.home != null) {
            answer.put("home_poi", user.home);
        }
        if (user.company != null) {
            answer.put("company_poi", user.company);
        }
        answer.put("updateTime", (int) (user.updateTime / 1000));
        answer.put("homeCompanySwitch", user.homeCompanySwitch);
    }

    private static JsonObject poiOf(JsonObject body, String key) {
        JsonElement element = body.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            JsonElement poi = element.isJsonPrimitive() ? JsonParser.parseString(element.getAsString()) : element;
            return poi.isJsonObject() ? poi.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject bodyOf(BackendRequest request) {
        JsonObject body = new JsonObject();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            body.addProperty(e.getKey(), e.getValue());
        }
        return body;
    }

    private static double doubleParam(BackendRequest request, String name, double defaultValue) {
        try {
            return Double.parseDouble(request.param(name));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
