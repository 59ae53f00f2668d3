/*
 * Extends the navigation plan request with one public AttachedPoint field. Both constructors
 * forward every other argument unchanged to the matching NavigationPlanRequest constructor and
 * then store the attached point. URL building is inherited as is, so buildRequestString does not
 * put this field into the query.
 */
package i3;

import java.util.List;

import routepass.PassNode;
import navicore.AttachedPoint;
import p3.PoiItem;

public class AttachedPointRequest
  extends NavigationPlanRequest
{
  /**
   * May be null, since neither constructor checks it.
   */
  public AttachedPoint attachedPoint;
  
  public AttachedPointRequest(PoiItem from, PoiItem to, int feature, boolean noHighway, boolean noTolls, int fenceRadius, String city, float angle, String originalRouteId, String currentRouteId, int wayOutIndex, boolean multiRoute, List<PassNode> passes, AttachedPoint attachedPoint)
  {
    super(from, to, feature, noHighway, noTolls, fenceRadius, city, angle, originalRouteId, currentRouteId, wayOutIndex, multiRoute, passes);
    this.attachedPoint = attachedPoint;
  }
  
  public AttachedPointRequest(PoiItem from, PoiItem to, int feature, boolean noHighway, boolean noTolls, int fenceRadius, String city, float angle, String originalRouteId, String currentRouteId, int wayOutIndex, boolean multiRoute, List<PassNode> passes, String vehicle, AttachedPoint attachedPoint)
  {
    super(from, to, feature, noHighway, noTolls, fenceRadius, city, angle, originalRouteId, currentRouteId, wayOutIndex, multiRoute, passes, vehicle);
    this.attachedPoint = attachedPoint;
  }
}
