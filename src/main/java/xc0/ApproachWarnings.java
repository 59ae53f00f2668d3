/*
 * Finds road warnings near a position by geohash and picks the one being approached.
 * findApproachingWarnings gathers warnings from the current precision-8 cell and its neighbour
 * cells. buildApproachInfos turns them into a map from each warning's geohash to its distance from
 * the position. findNearestWarning compares those distances with the per-geohash distances stored
 * at the previous check and keeps only warnings that came closer by more than approachDistance.
 * The static setters write the alert distance and break time into AlertSettings, where
 * BumpAlertGuard reads them.
 */
package xc0;

import ad0.CollectionUtils;
import ad0.GeoCalculator;
import ad0.GeoHash;
import ad0.StringUtils;
import yc0.AlertSettings;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnApproachInfo;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproachWarnings extends AlertSettings {

    public static void setBumpAlertDistance(int distance){
        AlertSettings.bumpAlertDistance = distance;
    }

    public static String encodeGeoHash(Double lat, Double lng) {
        // Precision 8 must match the cells used as keys of the warning map given to
        // findApproachingWarnings, or the lookups there miss.
        return GeoHash.encode(lat,lng, 8);
    }


    public static Map<String, DrivingWarnApproachInfo> buildApproachInfos(Double lng, Double lat, List<DrivingWarnData> drivingWarnDataList) {
        // Returns null rather than an empty map for empty input; a list in which every warning has
        // a blank geo yields an empty map.
        if (CollectionUtils.isEmpty(drivingWarnDataList)) return null;
        Map<String, DrivingWarnApproachInfo> approachInfoMap = new HashMap<>();
        for (DrivingWarnData warnData : drivingWarnDataList) {
            if (StringUtils.isBlank(warnData.getGeo())) continue;
            DrivingWarnApproachInfo approachInfo = new DrivingWarnApproachInfo();
            approachInfo.setDrivingWarnData(warnData);
            approachInfo.setDistance(GeoCalculator.distance(lat, lng, warnData.getGeo()));
            // Keyed by geohash, so two warnings with the same geo keep only the later one.
            approachInfoMap.put(warnData.getGeo(), approachInfo);
        }
        return approachInfoMap;
    }

    /**
     * 找到最近的告警点
     */
    public static DrivingWarnApproachInfo findNearestWarning(Map<String, DrivingWarnApproachInfo> approachWarnDataMap,
                                                                            Map<String, Double> lastBumpDistances) {
        if (CollectionUtils.isEmpty(approachWarnDataMap) || CollectionUtils.isEmpty(lastBumpDistances)) return null;
        Map.Entry<String, DrivingWarnApproachInfo> findEntity = null;
        for (Map.Entry<String, DrivingWarnApproachInfo> current : approachWarnDataMap.entrySet()) {
            String geo = current.getKey();
            Double currentDistance = current.getValue().getDistance();
            // A warning needs both a current distance and a stored previous one, so a warning seen
            // for the first time cannot be picked until the next check. Example with
            // approachDistance 30: a previous 120 and a current 80 close by 40 and qualify, while
            // a current 100 closes by only 20 and is skipped.
            if (currentDistance == null || lastBumpDistances.get(geo) == null || !isBeyondApproach(currentDistance, lastBumpDistances.get(geo))) {
                continue;
            }
            //当前距离小于已找到的距离最近的
            if (findEntity == null || currentDistance < findEntity.getValue().getDistance()) {
                // The strict less-than keeps the first of equally near warnings in map iteration
                // order.
                findEntity = current;
            }
        }
        if (findEntity == null) return null;
        return findEntity.getValue();
    }

    /**
     * 由于接近而不是冲进的距离
     */
    public static boolean isBeyondApproach(Double nowDistance, Double lastBumpDistance) {
        // Strictly greater: a warning that closed by exactly approachDistance, or moved away, does
        // not count as approaching.
        return (lastBumpDistance - nowDistance) > approachDistance;
    }

    /**
     * 设置告警间隔时间，单位秒
     */
    public static void setBumpAlertBreakTime(long breakTime){
        // Stored in milliseconds so it can be compared with GPS timestamp differences in
        // BumpAlertGuard; 30 becomes 30000.
        AlertSettings.bumpAlertBreakTime = breakTime * 1000l;
    }

    /**
     * 根据geo获取邻居geo，包含geo自身
     */
    public static List<String> neighborGeos(String geo) {
        if (StringUtils.isBlank(geo)) {
            throw new IllegalArgumentException("geo cannot be blank");
        }
        List<String> neighbor = GeoCalculator.neighbors(geo);
        // Appends to the list that GeoCalculator.neighbors returns, so that list must accept
        // additions.
        neighbor.add(geo);
        return neighbor;
    }

    /**
     * 寻找当前位置附近的告警
     */
    public static Map<String, DrivingWarnApproachInfo> findApproachingWarnings(Double lng, Double lat, Map<String, List<DrivingWarnData>> drivingWarnDataMap) {
        // Returns null when there are no neighbour cells or no warnings; otherwise gathers
        // warnings from the current cell and the neighbour cells.
        List<String> neighbor = GeoCalculator.neighbors(lat, lng, 8);
        if (CollectionUtils.isEmpty(neighbor) || CollectionUtils.isEmpty(drivingWarnDataMap)) return null;
        // Copied so that adding the current cell does not change the list returned by
        // GeoCalculator.neighbors.
        neighbor = new ArrayList<>(neighbor);
        neighbor.add(encodeGeoHash(lat, lng));
        List<DrivingWarnData> neighborWarnList = new ArrayList<>();
        for (String geo : neighbor) {
            if (StringUtils.isBlank(geo)) continue;
            List<DrivingWarnData> warnDataList = drivingWarnDataMap.get(geo);
            if (CollectionUtils.isEmpty(warnDataList)) continue;
            neighborWarnList.addAll(warnDataList);
        }
        // A warning listed under several cells collapses to one entry here, because
        // buildApproachInfos keys by each warning's own geo.
        return buildApproachInfos(lng, lat, neighborWarnList);
    }
}
