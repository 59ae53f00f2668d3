/*
 * Groups the current guidance state: the matched GPS point, the nearest event, the nearest
 * junction and the road segment hint. The constructor creates each one empty, so none starts null.
 */
package b3;

import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;

public class RouteGuidanceState {
    public RouteGuidanceGPSPoint matchedPoint;     // 底图匹配点
    public EventPoint            nextEventPoint;   // 最近点事件
    public AccessoryPoint        nextAccessoryPoint; // 最近路口
    public SegmentHint           matchedSegHint;   // 道路信息

    public RouteGuidanceState() {
        matchedPoint = new RouteGuidanceGPSPoint();
        nextEventPoint = new EventPoint();
        nextAccessoryPoint = new AccessoryPoint();
        matchedSegHint = new SegmentHint();
    }
}
