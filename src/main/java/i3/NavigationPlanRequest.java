/*
 * Builds the query string for a navigation route plan from the start, destination and route
 * settings held by RoutePlanRequest, plus args, speed and status set after construction.
 * buildRequestString first rejects requests without usable endpoints. It then hands one shared
 * StringBuffer to the RouteUrlBuilder helpers in a fixed order and appends parameters read from
 * static flags. The setters must run before buildRequestString for their values to reach the
 * query, and getParkVersion supplies park_v when driver route parameters are given.
 */
package i3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import b3.RouteGuidanceJniWrapper;

import navicore.NaviConfig;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NaviToggleUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;
import com.didi.navi.outer.json.DriverRouteParamReq;

import routepass.PassNode;
import p3.PoiItem;

import java.util.List;

public class NavigationPlanRequest
  extends RoutePlanRequest
{
  public static final int OPENING_FLAG = 4;
  /**
   * Empty by default, in which case appendArgs adds no &args parameter.
   */
  public String args = "";
  /**
   * Speed and angle are formatted to one decimal place in the query; status and speed stay zero
   * until set.
   */
  public float speed = 0.0F;
  public int status = 0;
  
  public NavigationPlanRequest(PoiItem from, PoiItem to, int feature, boolean noHighway, boolean noTolls, int fenceRadius, String city, float angle, String originalRouteId, String currentRouteId, int wayOutIndex, boolean multiRoute, List<PassNode> passes)
  {
    super(from, to, feature, noHighway, noTolls, fenceRadius, city, angle, originalRouteId, currentRouteId, wayOutIndex, multiRoute, passes);
  }
  
  /**
   * Unlike the other constructor, this one passes an explicit false and the vehicle to the
   * superclass.
   */
  public NavigationPlanRequest(PoiItem from, PoiItem to, int feature, boolean noHighway, boolean noTolls, int fenceRadius, String city, float angle, String originalRouteId, String currentRouteId, int wayOutIndex, boolean multiRoute, List<PassNode> passes, String vehicle)
  {
    super(from, to, feature, noHighway, noTolls, fenceRadius, city, angle, originalRouteId, currentRouteId, wayOutIndex, multiRoute, passes, false, vehicle);
  }
  
  // 1 for business type 30023 or any order outside business type 259, else 0
  public final int getParkVersion(int bizType, String orderId)
  {
    if (30023 == bizType) {
      return 1;
    }
    if ((!TextUtils.isEmpty(orderId)) && (259 != bizType)) {
      return 1;
    }
    return 0;
  }
  
  public float getSpeed()
  {
    return this.speed;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  @Override
  public String buildRequestString(boolean isWayout, int searchType, @Nullable DriverRouteParamReq driverRouteParamReq)
  {
    // Returns null instead of a query when either endpoint is missing or has neither a point nor a
    // name, so appendStart and appendDest can always fall back to the name when the point is null.
    if ((this.from == null) || (this.to == null))
    {
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl from == null || to == null");
      return null;
    }
    if ((this.from.point == null) && (StringUtil.isEmpty(this.from.name)))
    {
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
      return null;
    }
    if ((this.to.point == null) && (StringUtil.isEmpty(this.to.name)))
    {
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
      return null;
    }
    // The order of these calls fixes the order of parameters in the query; each helper appends its
    // own leading &.
    StringBuffer query = new StringBuffer();
    RouteUrlBuilder.appendCity(query, this.city);
    RouteUrlBuilder.appendStart(query, this.from, searchType);
    RouteUrlBuilder.appendDest(query, this.to, searchType);
    RouteUrlBuilder.appendFeature(query);
    RouteUrlBuilder.appendFence(query, this.fenceRadius, this.wayOutIndex);
    RouteUrlBuilder.appendPasses(query, this.passes, searchType);
    RouteUrlBuilder.appendAngleStatus(query, this.angle, this.status, this.speed);
    RouteUrlBuilder.appendArgs(query, this.args);
    RouteUrlBuilder.appendDdfp(query, MapUtil.getDDFP());
    if (NaviToggleUtil.isMultiRouteEnabled()) {
      query.append("&multi=1");
    } else {
      query.append("&multi=0");
    }
    query.append("&protocol=pb&v=" + RouteGuidanceJniWrapper.RG_PB_VERSION);
    // Math.abs drops the sign, so -3 becomes rt=3, while the signed searchType is still passed to
    // the start, destination and pass builders.
    query.append("&rt=" + Math.abs(searchType));
    query.append("&ngFlag=4");
    if (NaviConfig.isInGangaotai())
    {
      query.append("&onlylite=1");
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl gangaotai true");
    }
    else
    {
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl gangaotai false");
    }
    query.append("&camera_display=1");
    if (ApolloHawaii.MJO_ENABLED) {
      query.append("&need_mjo=1");
    }
    if (NaviToggleUtil.useVecEnlarge) {
      query.append("&vector=1");
    } else {
      query.append("&vector=0");
    }
    // park_v is sent only when driver route parameters are supplied; without them the query
    // carries no park_v at all.
    if (driverRouteParamReq != null)
    {
      int parkVersion = getParkVersion(driverRouteParamReq.bizType, driverRouteParamReq.orderId);
      query.append("&park_v=" + parkVersion);
      HWLog.log("park_v", "NavigationPlannerParamWrapperJson--search--isWayout:" + isWayout + " searchType:" + searchType + " parkVersion:" + parkVersion);
    }
    // The fixed prefix starts with ? and every appended part starts with &, so the result can
    // follow a base URL directly.
    return "?token=YOUR_TOKEN&q=test&strategy=2&fm=1" + query.toString();
  }
  
  public void setArgs(String args)
  {
    this.args = args;
  }
  
  public void setSpeed(float speed)
  {
    this.speed = speed;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
}
