/*
 * Chooses which of two host pairs the address lookup requests go to, and builds their URLs from
 * the chosen host. One shared instance holds a single flag. The static switches flip that flag,
 * and each URL getter reads it on every call, so a URL built before a switch keeps the old host.
 */
package z6;

public class PoiServerConfig {
    public static final String MAP_POI_HOST = "https://map-poi.fleetone.example";
    public static final String COMMON_HOST = "https://common.fleetone.example";
    public static final String ALT_MAP_POI_HOST = "https://poi-map.fleettwo.example";
    public static final String ALT_API_HOST = "https://api.fleettwo.example";

    /**
     * This starts true, so the alternate hosts are used until useDefaultDomain is called.
     */
    public boolean altDomain = true;

    public static PoiServerConfig instance;

    public static PoiServerConfig getInstance() {
        if (instance == null) {
            instance = new PoiServerConfig();
        }
        return instance;
    }

    public static void useDefaultDomain() {
        getInstance().altDomain = false;
    }

    public static void useAltDomain() {
        getInstance().altDomain = true;
    }

    public String getApiHost() {
        if (altDomain) {
            return ALT_API_HOST;
        }
        return COMMON_HOST;
    }

    public String getReverseGeoUrl() {
        return getBaseUrl() + "/reversegeo";
    }

    /**
     * The reverse geocoding, text search and recommend URLs all append their path to this host.
     * For example, with the flag false, text search goes to the default map host followed by
     * /textsearch.
     */
    public String getBaseUrl() {
        if (altDomain) {
            return ALT_MAP_POI_HOST;
        }
        return MAP_POI_HOST;
    }

    //地址搜索
    public String getTextSearchUrl() {
        return getBaseUrl() + "/textsearch";
    }

    public boolean isAltDomain() {
        return altDomain;
    }

    //推荐点
    public String getRecommendUrl() {
        return getBaseUrl() + "/recommend";
    }

}
