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

/**
 * Builds the query string for a navigation route plan, adding speed, status and args on top of the
 * fields of RoutePlanRequest.
 */
public class NavigationPlanRequest
  extends RoutePlanRequest
{
  public static final int OPENING_FLAG = 4;
  public String args = "";
  public float speed = 0.0F;
  public int status = 0;
  
  public NavigationPlanRequest(PoiItem paramPoiItem1, PoiItem paramPoiItem2, int paramInt1, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, String paramString1, float paramFloat, String paramString2, String paramString3, int paramInt3, boolean paramBoolean3, List<PassNode> paramList)
  {
    super(paramPoiItem1, paramPoiItem2, paramInt1, paramBoolean1, paramBoolean2, paramInt2, paramString1, paramFloat, paramString2, paramString3, paramInt3, paramBoolean3, paramList);
  }
  
  public NavigationPlanRequest(PoiItem paramPoiItem1, PoiItem paramPoiItem2, int paramInt1, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, String paramString1, float paramFloat, String paramString2, String paramString3, int paramInt3, boolean paramBoolean3, List<PassNode> paramList, String paramString4)
  {
    super(paramPoiItem1, paramPoiItem2, paramInt1, paramBoolean1, paramBoolean2, paramInt2, paramString1, paramFloat, paramString2, paramString3, paramInt3, paramBoolean3, paramList, false, paramString4);
  }
  
  // 1 for business type 30023 or any order outside business type 259, else 0
  public final int getParkVersion(int paramInt, String paramString)
  {
    // Type 30023 returns 1 even without an order id.
    if (30023 == paramInt) {
      return 1;
    }
    if ((!TextUtils.isEmpty(paramString)) && (259 != paramInt)) {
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
  public String buildRequestString(boolean paramBoolean, int paramInt, @Nullable DriverRouteParamReq paramDriverRouteParamReq)
  {
    // Returns null instead of a URL when either endpoint is missing, or when it has neither a
    // point nor a name. Callers must handle null.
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
    // Parameters are appended in a fixed order: city, endpoints, features, fence, passes, then car
    // state.
    StringBuffer localStringBuffer = new StringBuffer();
    RouteUrlBuilder.appendCity(localStringBuffer, this.city);
    RouteUrlBuilder.appendStart(localStringBuffer, this.from, paramInt);
    RouteUrlBuilder.appendDest(localStringBuffer, this.to, paramInt);
    RouteUrlBuilder.appendFeature(localStringBuffer);
    RouteUrlBuilder.appendFence(localStringBuffer, this.fenceRadius, this.wayOutIndex);
    RouteUrlBuilder.appendPasses(localStringBuffer, this.passes, paramInt);
    RouteUrlBuilder.appendAngleStatus(localStringBuffer, this.angle, this.status, this.speed);
    RouteUrlBuilder.appendArgs(localStringBuffer, this.args);
    RouteUrlBuilder.appendDdfp(localStringBuffer, MapUtil.getDDFP());
    if (NaviToggleUtil.isMultiRouteEnabled()) {
      localStringBuffer.append("&multi=1");
    } else {
      localStringBuffer.append("&multi=0");
    }
    localStringBuffer.append("&protocol=pb&v=" + RouteGuidanceJniWrapper.RG_PB_VERSION);
    // abs() makes a negative search type send the same rt value as the positive one. The sign
    // still matters in the append methods, which test for exactly 20001.
    localStringBuffer.append("&rt=" + Math.abs(paramInt));
    localStringBuffer.append("&ngFlag=4");
    if (NaviConfig.isInGangaotai())
    {
      localStringBuffer.append("&onlylite=1");
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl gangaotai true");
    }
    else
    {
      HWLog.log("hw", "NavigationPlanParamWrapperJson getUrl gangaotai false");
    }
    localStringBuffer.append("&camera_display=1");
    if (ApolloHawaii.MJO_ENABLED) {
      localStringBuffer.append("&need_mjo=1");
    }
    if (NaviToggleUtil.useVecEnlarge) {
      localStringBuffer.append("&vector=1");
    } else {
      localStringBuffer.append("&vector=0");
    }
    // "&park_v" is added only when a DriverRouteParamReq is given. The first argument is used only
    // in this log line.
    if (paramDriverRouteParamReq != null)
    {
      int parkVersion = getParkVersion(paramDriverRouteParamReq.bizType, paramDriverRouteParamReq.orderId);
      localStringBuffer.append("&park_v=" + parkVersion);
      HWLog.log("park_v", "NavigationPlannerParamWrapperJson--search--isWayout:" + paramBoolean + " searchType:" + paramInt + " parkVersion:" + parkVersion);
    }
    // The fixed prefix begins with "?" and every appended parameter begins with "&", so the result
    // is a relative query string.
    return "?token=YOUR_TOKEN&q=test&strategy=2&fm=1" + localStringBuffer.toString();
  }
  
  public void setArgs(String paramString)
  {
    this.args = paramString;
  }
  
  public void setSpeed(float paramFloat)
  {
    this.speed = paramFloat;
  }
  
  public void setStatus(int paramInt)
  {
    this.status = paramInt;
  }
}
