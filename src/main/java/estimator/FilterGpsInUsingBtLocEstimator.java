/*
 * Decides whether a GPS fix that arrives soon after a Bluetooth-sourced fix should be dropped as a
 * jump. The constructor loads thresholds from remote configuration into static fields, and one
 * shared instance is reached through Holder. shouldFilter applies its gates in a fixed order: the
 * last fix's provider, the time gap, the per-reset filter budget, a straight and time-continuous
 * recent track, then bearing deviation, implied speed and hdop. Only when every enabled gate
 * passes does it report an event, increment filterIndex and return true; resetFilterIndex restores
 * the budget.
 */
package estimator;

import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.CLog;
import com.didichuxing.omega.sdk.Omega;

import geo.CoordinateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于过滤使用蓝牙位置后的渐进的GPS飞点
 */
public class FilterGpsInUsingBtLocEstimator {
  // 每次启动最大过滤次数
  public static int filterCountMax;
  public static double speedMax;
  public static double hdopMax;
  public static double filterAngleMax;
  // 过滤启动支撑点成线最大夹角变化
  public static double lineAngleChangeMax = 9.0;
  // 过滤启动支撑点成线点个数
  public static double lineCount = 3.0;
  // 过滤支撑点时间差最大时间
  public static long timeGapMax = 2000L;

  /**
   * Counts filtered fixes since the last reset and is compared against filterCountMax to cap
   * drops.
   */
  public int filterIndex = 0;

  public FilterGpsInUsingBtLocEstimator() {
    int[] params = ApolloProxy.getInstance().getBtFilterParams();
    if (params == null) {
      // A zero budget makes shouldFilter return false for every fix, so missing configuration
      // disables filtering while the other statics keep their defaults.
      filterCountMax = 0;
    } else {
      // 每次启动最大过滤次数
      filterCountMax = params[0];
      // The array needs at least six entries, and the int values widen to double.
      speedMax = params[1];
      hdopMax = params[2];
      lineAngleChangeMax = params[3];
      lineCount = params[4];
      filterAngleMax = params[5];
    }

    CLog.logLine("flpsdk_filter_gps_using_bt_loc:" + "FILTER_COUNT_MAX = " + filterCountMax + " FILTER_SPEED_MAX = " + speedMax
            + " FILTER_HDOP_MAX = " + hdopMax + " LOC_LINE_ANGLE_CHANGED_MAX = " + lineAngleChangeMax + " LOC_LINE_COUNT = " + lineCount + " FILTER_ANGLE_MAX = "
            + filterAngleMax + " ");
  }

  public static FilterGpsInUsingBtLocEstimator getInstance() {
    // The constructor, and with it the configuration read, runs when Holder is first initialised.
    return Holder.get();
  }

  public void resetFilterIndex() {
    if (filterIndex != 0) {
      filterIndex = 0;
    }
  }

  public final void reportFilterEvent(double speed, int index, long gapSec, double angleDiff, final double hdop) {
    Map<String, Object> map = new HashMap<>();
    map.put("angle_diff", String.valueOf(angleDiff));
    map.put("filter_index", String.valueOf(index));
    map.put("hdop", String.valueOf(hdop));
    map.put("speed", String.valueOf(speed));
    map.put("time_gap", String.valueOf(gapSec));

    Omega.trackEvent("tech_locsdk_filter_gps_using_bt_loc", map);
  }

  public boolean shouldFilter(ArrayList<FLPLocation> locList, FLPLocation lastSenseLoc, Location currentLoc, double hdop) {
    if (lastSenseLoc == null) {
      return false;
    }

    if (!lastSenseLoc.getProvider().equals("bluetooth-gps") && !lastSenseLoc.getProvider().equals("bluetooth-flp")) {
      return false;
    }

    // 距离上次蓝牙点的时间差
    long gapSec = SystemClock.elapsedRealtime() - lastSenseLoc.getElapsedRealtime();
    // The gap is in milliseconds, so a Bluetooth fix older than 1.3 s no longer justifies
    // filtering.
    if (gapSec > 1300L) {
      CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter timegap = " + gapSec);
      return false;
    }

    if (filterCountMax == 0 || filterIndex >= filterCountMax) {
      CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter mFilterGpsIndex = " + filterIndex);
      return false;
    }

    // When all four tunable checks are disabled, nothing could mark the fix as a jump.
    if (lineCount <= 0 && filterAngleMax <= 0 && speedMax <= 0 && hdopMax <= 0) {
      return false;
    }

    if (lineCount > 0 && locList.size() < lineCount) {
      CLog.logLine("[FilterGpsInUsingBtLocEstimator] :not filter  history location count  = " + locList.size());
      return false;
    }

    // Compares consecutive pairs among the newest lineCount entries. With lineCount 3 and ten
    // entries, i takes 9 and 8, checking pairs (9,8) and (8,7). The size check above keeps i-1
    // non-negative.
    for (int i = locList.size() - 1; i > locList.size() - lineCount; i--) {
      FLPLocation curLoc = locList.get(i);
      FLPLocation historyBt = locList.get(i - 1);

      double curLineDirection = curLoc.getLineDirection();
      double historyLineDirection = historyBt.getLineDirection();

      // A negative direction is treated as unknown, so straightness cannot be confirmed.
      if (curLineDirection < 0 || historyLineDirection < 0) {
        CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter history location not sure line");
        return false;
      }

      if (lineAngleChangeMax > 0 && CoordinateUtils.angleBetween(curLineDirection, historyLineDirection) > lineAngleChangeMax) {
        CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter history location not line");
        return false;
      }

      if (curLoc.getElapsedRealtime() - historyBt.getElapsedRealtime() > timeGapMax) {
        CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter history location time not continues");
        return false;
      }
    }

    double angleDiff = -1;
    double lng = lastSenseLoc.getLongitude();
    double lat = lastSenseLoc.getLatitude();
    if (filterAngleMax > 0) {
      double bearing = CoordinateUtils.bearingBetween(lng, lat, currentLoc.getLongitude(), currentLoc.getLatitude());
      if (lastSenseLoc.getLineDirection() < 0) {
        CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter last location line direction <0");
        return false;
      }
      angleDiff = CoordinateUtils.angleBetween(bearing, lastSenseLoc.getLineDirection());
      // A small deviation means the GPS fix continues along the Bluetooth heading, so it is kept.
      if (angleDiff < filterAngleMax) {
        CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter angleDiff = " + angleDiff);
        return false;
      }
    }

    double distance = CoordinateUtils.distanceMeters(lng, lat, currentLoc.getLongitude(), currentLoc.getLatitude());
    // Converts the gap to seconds. For example, a 30 m jump over 500 ms gives 60 m/s.
    double speed = distance / (gapSec / 1000.0);
    if (speedMax > 0 && speed < speedMax) {
      CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter speed = " + speed);
      return false;
    }

    // A non-positive hdop is treated as unknown and does not stop the filter.
    if (hdopMax > 0 && hdop > 0 && hdop < hdopMax) {
      CLog.logLine("[FilterGpsInUsingBtLocEstimator] : not filter hdop = " + hdop);
      return false;
    }

    CLog.logLine("filter gps:gps_lon =" + currentLoc.getLongitude() + " gps_lat =" + currentLoc.getLatitude() +
            " speed = " + speed + " index = " + filterIndex + " timeGap = " + gapSec + " angleDiff = " + angleDiff +
            " hdop = " + hdop + " ");
    // The event is reported before the increment, so the first filter reports index 0.
    reportFilterEvent(speed, filterIndex, gapSec, angleDiff, hdop);

    filterIndex += 1;
    return true;
  }

  public static class Holder {
    public static FilterGpsInUsingBtLocEstimator instance = new FilterGpsInUsingBtLocEstimator();

    public static FilterGpsInUsingBtLocEstimator get() {
      return instance;
    }
  }
}
