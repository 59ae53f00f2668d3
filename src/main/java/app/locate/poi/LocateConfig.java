/*
 * Holds constants for location and POI lookups: three endpoint URLs, a 30000 ms limit after which
 * a fix stops counting, a Wi-Fi count cap of 30 and the UTF-8 parameter charset.
 */
package app.locate.poi;

public class LocateConfig {

    public static final String LOCATE_POI_URL = "https://poi.maps.example/mapapi/locationandpoiinfo";

    public static final String LOCATE_POI_URL_IP = "https://poi.maps.example/mapapi/locationandpoiinfo";

    public static final String LOCATE_POI_URL_OFFLINE = "https://poi.maps.example/mapapi/locationandpoiinfo";
    /**
     * 定位有效期，超过该时间定位结果无效
     */
    public static final long LOCATE_POI_VALIDATE_TIME = 30000l;

    public static final int wifiMaxCount = 30;
    public static final String paramCharset = "UTF-8";
}
