/*
 * String keys for request headers and common request parameters, two map type values and the
 * success error number, grouped in nested interfaces. Interface fields are implicitly public
 * static final, so callers read them directly, e.g. NetConstants.CommonParams.TOKEN.
 */
package com.didi.sdk.foundation.net;

public interface NetConstants {

    /**
     * Two values a map type parameter can carry.
     */
    String MAP_TYPE_SOSO = "soso";

    String MAP_TYPE_WGS = "wgs84";

    interface HeaderParams {
        String CITY_ID = "Cityid";
        String MIN_SYS = "Minsys";
        String OMEGA_ID = "didi-header-omgid";
        String TRACE_ID = "didi-header-rid";
    }

    interface CommonParams {

        String DDFP = "ddfp";

        String TERMINAL_ID = "terminal_id";
        String ROLE = "role";
        String APP_VERSION = "app_version";
        String APP_VERSION_CODE = "app_version_code";
        String DATATYPE = "datatype";
        String OS_TYPE = "os_type";
        String MAIN_APP_ID = "main_app_id";
        String ORIGIN_ID = "origin_id";
        String CASE_ID = "case_id";
        String MOBILE_TYPE = "mobile_type";
        String APP_ID = "app_id";
        String NETWORK_TYPE = "network_type";
        String CHANNEL = "channel";
        String IMEI = "imei";
        String OS_VERSION = "os_version";
        String PRODUCT_ID = "product_id";
        String UTC_OFFSET = "utc_offset";
        String MAP_TYPE = "map_type";
        String LOCATION_COUNTRY = "location_country";
        String APP_NAME = "app_name";
        String LANG = "lang";
        String BIZ_TYPE = "biz_type";

        /**
         * Short names on the wire: longitude is sent as "lng" and latitude as "lat".
         */
        String LONGITUDE = "lng";
        String PLATFORM_TYPE = "platform_type";
        String LATITUDE = "lat";
        String TOKEN = "token";
        String COUNTY_ID = "county_id";
        String CITY_ID = "city_id";
        String COMPANY_ID = "company_id";
        String TICKET = "ticket";

        /**
         * These keys have no underscores, and several repeat a key above under a second name, e.g.
         * "appversion" beside "app_version".
         */
        String OS = "os";
        String MODEL = "model";
        String APPVERSION = "appversion";
        String APPVERSIONCODE = "appversioncode";
        String MAPTYPE = "maptype";
        String APPID = "appid";
        String DEVICEID = "deviceid";

        String ACCESS_KEY_ID = "access_key_id";
    }

    interface ErrorNo {
        /**
         * An error number of zero means success.
         */
        int OK = 0;
    }
}
