/*
 * Decides for each GPS fix whether to raise a bump warning, keeping the state between fixes in a
 * BicycleMonitorContext. checkBumpAlert first applies canTriggerAlert's same-cell and break-time
 * gate. It then asks ApproachWarnings for the nearby warnings and for the nearest one that is
 * approaching, and alerts only when that warning is within bumpAlertDistance. recordTrigger then
 * stores every current distance as the baseline for the next fix, and stores the trigger time and
 * cell only when an alert fires. The approach test works only if consecutive fixes are checked
 * against the same context.
 */
package xc0;

import ad0.CollectionUtils;
import ad0.StringUtils;
import yc0.AlertSettings;
import zc0.AlertLog;

import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnApproachInfo;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BumpAlertGuard {

    public static boolean canTriggerAlert(String currentGeo, BicycleMonitorContext context, Long triggerTime) {
        //当前位置未确定
        if (StringUtils.isBlank(currentGeo)) return false;

        //当前位置上次已经提示过告警
        String lastGeo = context.getLastTriggerGeo();
        // A fix in the cell of the last alert is always refused. A fix in any other cell clears
        // that stored cell even if the break-time test below then fails, so returning to the old
        // cell later can alert again.
        if (!StringUtils.isBlank(lastGeo)) {
            if (currentGeo.equals(lastGeo)) return false;
            //不是同一个位置的告警时
            context.setLastTriggerGeo(null);
        }

        Long lastTriggerTime = context.getLastTriggerTime();
        // Strict comparison: with a 30000 ms break and a last trigger at 1000, a fix at 31000 is
        // refused and one at 31001 passes.
        return lastTriggerTime == null || (triggerTime - lastTriggerTime) > AlertSettings.bumpAlertBreakTime;

    }

    public static boolean isWithinBumpDistance(Double distance) {
        // Inclusive bound; a null distance never qualifies.
        return distance != null && distance <= AlertSettings.bumpAlertDistance;
    }

    /**
     * 让contex记住最新告警点和距离
     */
    public static void recordTrigger(Map<String, DrivingWarnApproachInfo> drivingWarnApproachInfoMap,
                                      BicycleMonitorContext context,
                                      DrivingWarnApproachInfo nearestWarnData,
                                      Long triggerTime,
                                      String geo) {

        Map<String, Double> lastBumpDistances = null;
        // Stays null when there are no nearby warnings, which makes the next findNearestWarning
        // return null.
        if (drivingWarnApproachInfoMap != null && drivingWarnApproachInfoMap.size() > 0) {
            lastBumpDistances = new HashMap<>();
            for (Map.Entry<String, DrivingWarnApproachInfo> entry : drivingWarnApproachInfoMap.entrySet()) {
                if (entry.getValue() == null) continue;
                // A null distance is stored as well; findNearestWarning skips such geohashes.
                lastBumpDistances.put(entry.getKey(), entry.getValue().getDistance());
            }
        }
        context.setLastBumpDistances(lastBumpDistances);

        // Trigger fields change only when an alert is passed in, so the break time counts from the
        // last actual alert.
        if (nearestWarnData != null && nearestWarnData.getDrivingWarnData() != null) {
            DrivingWarnData drivingWarnData = nearestWarnData.getDrivingWarnData();
            context.setLastAlertGeo(drivingWarnData.getGeo());
            context.setLastTriggerTime(triggerTime);
            context.setLastTriggerGeo(geo);
            context.setLastWarnType(drivingWarnData.getType());
        }
        // Wall-clock time, unlike the GPS timestamp stored as the trigger time.
        context.setTimestamp(System.currentTimeMillis());
    }


    /**
     * 是否可以告警
     * @param context 告警历史，上次告警点和距离
     * @param drivingWarnDataMap 现在附近点的警告
     */
    public static boolean checkBumpAlert(GeoLocation gps, BicycleMonitorContext context, Map<String, List<DrivingWarnData>> drivingWarnDataMap) {

        // Leaves the context untouched, so the stored distances remain those of the last fix that
        // reached recordTrigger.
        if (CollectionUtils.isEmpty(drivingWarnDataMap)) return false;

        //1、当前位置的标记
        String geo = ApproachWarnings.encodeGeoHash(gps.getLat(), gps.getLng());
        //2、检查是否可以告警 记录离上次警告点时间和位置
        if (!canTriggerAlert(geo, context, gps.getTimestamp())) {
            AlertLog.info("last alerting, geo:{}, lastAlertGeo:{}, lastTriggerGeoTime:{},gps:{}", geo, context.getLastAlertGeo(), context.getLastTriggerTime(), gps);
            // Returns before recordTrigger, so this fix's distances are not stored, and the next
            // approach test compares against an older baseline.
            return false;
        }

        //3、获取当前位置离附近警告的距离
        Map<String, DrivingWarnApproachInfo> approachGeos = ApproachWarnings.findApproachingWarnings(gps.getLng(), gps.getLat(), drivingWarnDataMap);

        /** 逻辑：假设1，1到达A地点，2，上次告警完成，不是A地点， 则会到这里
         *  1.找到最近的警告点信息 2.最近点有没有在接近 4.这次在接近是不是之前已报警安全距离外 5.更新告警信息*/
        DrivingWarnApproachInfo nearestWarnData = ApproachWarnings.findNearestWarning(approachGeos, context.getLastBumpDistances());
        Double distance = null;
        // Stays false when no approaching warning is found; recordTrigger then stores only
        // distances. Because distances are refreshed on every fix that gets this far, approach is
        // measured between consecutive recorded fixes: 120 then 80 with approachDistance 30 alerts
        // when 80 is within bumpAlertDistance.
        boolean canTrigger = false;
        if (nearestWarnData != null && nearestWarnData.getDrivingWarnData() != null) {
            distance = nearestWarnData.getDistance();
            canTrigger = isWithinBumpDistance(distance);
        }
        AlertLog.info("approachGeo:{}, distance:{}, checkResult:{}，gps:{}, ", nearestWarnData, distance, canTrigger, gps);
        // 6.更新接近记录
        recordTrigger(approachGeos, context, canTrigger ? nearestWarnData : null, gps.getTimestamp(), geo);
        //7.告警条件是否符合
        return canTrigger;
    }

}
