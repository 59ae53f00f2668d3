/*
 * Holds string keys naming the page that a map-flow entry jumps to, plus MapFlowType, a
 * source-retained marker annotation with no members.
 */
package q4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapFlowConstants {

    //出发页入口跳转页面类型
    public static final String MAP_FLOW_DEPARTURE_REC_TYPE = "departure_rec_type";
    //车站接驳点页跳转
    public static final String MAP_FLOW_STATION_ENTRANCE_TYPE = "station_entrance_type";


    @Retention(RetentionPolicy.SOURCE)
    public @interface MapFlowType {

    }


}
