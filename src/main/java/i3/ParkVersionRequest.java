/*
 * Extends the navigation plan request with a mutable parkVersion field, zero by default and
 * changed only through setParkVersion. Both constructors just forward to the matching
 * NavigationPlanRequest constructors.
 */
package i3;

import java.util.List;

import routepass.PassNode;
import p3.PoiItem;

public class ParkVersionRequest
  extends NavigationPlanRequest
{
  /**
   * Separate from the park_v value that buildRequestString derives through getParkVersion, which
   * does not read this field.
   */
  public int parkVersion = 0;
  
  public ParkVersionRequest(PoiItem from, PoiItem to, int feature, boolean noHighway, boolean noTolls, int fenceRadius, String city, float angle, String originalRouteId, String currentRouteId, int wayOutIndex, boolean multiRoute, List<PassNode> passes)
  {
    super(from, to, feature, noHighway, noTolls, fenceRadius, city, angle, originalRouteId, currentRouteId, wayOutIndex, multiRoute, passes);
  }
  
  public ParkVersionRequest(PoiItem from, PoiItem to, int feature, boolean noHighway, boolean noTolls, int fenceRadius, String city, float angle, String originalRouteId, String currentRouteId, int wayOutIndex, boolean multiRoute, List<PassNode> passes, String vehicle)
  {
    super(from, to, feature, noHighway, noTolls, fenceRadius, city, angle, originalRouteId, currentRouteId, wayOutIndex, multiRoute, passes, vehicle);
  }
  
  public void setParkVersion(int parkVersion)
  {
    this.parkVersion = parkVersion;
  }
}
