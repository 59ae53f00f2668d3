/*
 * Holds the POI service base URL in a public mutable static field, which two setters switch
 * between a default host and an alternate host.
 */
package df0;

public class PoiDomainConfig {
    public static final String DEFAULT_DOMAIN = "https://poi-map.default.example";
    public static final String ALTERNATE_DOMAIN = "https://map-poi.alternate.example";

    /**
     * Starts at DEFAULT_DOMAIN, and any code can reassign it directly as well as through the
     * setters.
     */
    public static String MAPPOI_DOMAIN = DEFAULT_DOMAIN;

    public static void useAlternateDomain() {
        MAPPOI_DOMAIN = ALTERNATE_DOMAIN;
    }

    public static void useDefaultDomain() {
        MAPPOI_DOMAIN = DEFAULT_DOMAIN;
    }
}
