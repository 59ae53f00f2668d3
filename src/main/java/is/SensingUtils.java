/*
 * Decides whether a map distance lies within a sensing threshold chosen by sensing type and map
 * level. Each branch divides the distance by the DisplayUtil2 scale and compares it inclusively
 * with a threshold. Departure sensing uses SensingDistanceConfig.getDepartureSensingDistance,
 * while destination and any other type use PoiUtils.getSensingDistance, the same threshold as
 * PoiUtils.isDistanceWithin.
 */
package is;

import android.content.Context;

import com.didi.sdk.util.DisplayUtil2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 感应范围相关判断
 */
public class SensingUtils {

    public static final String SYNC_DEPARTURE_SENSING_TYPE = "sync_departure_sensing_type";
    public static final String DESTINATION_SENSING_TYPE = "destination_sensing_type";

    /**
     * 判断目标位置是否在基于屏幕像素距离的感应范围内。
     * 此方法首先检查上下文和距离参数的有效性，然后根据指定的感应类型选取感应距离阈值，
     * 将换算到屏幕的距离与该阈值比较。
     *
     * @param distance 目标位置距离中心点的距离，为负时返回 false
     * @param level 当前地图级别，用于获取对应的感应距离
     * @param context 应用上下文，为 null 时返回 false
     * @param sensingType 感应类型，有效值为 SYNC_DEPARTURE_SENSING_TYPE 或 DESTINATION_SENSING_TYPE
     * @return 如果目标位置在感应范围内返回 true，否则返回 false
     */
    public static boolean isWithinSensingRange(double distance, int level, Context context, @SensingType String sensingType) {
        if (context == null) {
            return false;
        }
        if (distance < 0) {
            return false;
        }
        // equals is called on the constant, so a null or unknown sensingType does not throw and
        // falls to the last branch.
        if (SYNC_DEPARTURE_SENSING_TYPE.equals(sensingType)) {
            double distancePx = distance / DisplayUtil2.getScale(context);
            float sensingDistance = SensingDistanceConfig.getDepartureSensingDistance(level);
            return distancePx <= sensingDistance;
        } else if (DESTINATION_SENSING_TYPE.equals(sensingType)) {
            double destToCenterPx = distance / DisplayUtil2.getScale(context);
            float sensingDistance = PoiUtils.getSensingDistance(level);
            return destToCenterPx <= sensingDistance;
        } else {
            double distancePx = distance / DisplayUtil2.getScale(context);
            float sensingDistance = PoiUtils.getSensingDistance(level);
            return distancePx <= sensingDistance;
        }
    }

    /**
     * SOURCE retention and no members mean the annotation only marks the parameter in source; any
     * string can still be passed at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SensingType {}
}
