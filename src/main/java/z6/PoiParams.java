/*
 * Shared constants for address lookup: request type codes, a parameter key, a driver type and a
 * request code.
 */
package z6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PoiParams {
    String PARAMS_POI = "params_poi";
    int TYPE_ANDROID_DRIVER = 2;

    int HISTORY = 257;    //历史搜索
    int RECOMMEND = 258;   //推荐点
    int SEARCH = 259;   //地址搜索
    int BIZID_QUICK_CAR = 260;   //快车
    /**
     * This has the same value as BIZID_QUICK_CAR, and RECOMMEND has the same value as
     * BIZID_SPECIAL_CAR, so a switch cannot give each pair its own case label.
     */
    int RECOMMEND_INNER = 260;
    int BIZID_SPECIAL_CAR = 258;   //专车

    int REQUEST_CODE_CITY = 6;

    @Retention(RetentionPolicy.SOURCE)
    @interface PoiSourceOnly {
    }
}
