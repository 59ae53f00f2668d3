/*
 * Holds lane guidance for one point on the route. fromLane builds it from a native RGDILane_t by
 * copying the target route position, lane strings, link ID and recommendation data into plain
 * fields.
 */
package b3;

import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.swig.RGDIFlashStateEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.outer.model.LatLng;

public class LaneInfo {
    public int     startIndex; // 开始点的index
    public int     eventIndex; // 所属事件的index
    public long    linkId;     // 当前所在的link ID
    public LatLng  mapPoint;    // 当前位置
    public String  flag;
    public String newFlag;
    public String  lane;       // 车道信息
    public String  property;   // 车道属性
    public String  recommendFlag;   //推荐信息
    public int     emptyCount;
    public int     eventId;         //路口id
    public RGDIFlashStateEnum recommendState;
    public int innerState;     // 内部状态

    public LaneInfo() {
        mapPoint = new LatLng(0, 0);
    }

    /**
     * Reads the target position once for its coordinate index and again for its geo point, and
     * CoordUtil.toLatLng takes longitude first. flag and newFlag both receive getFlag, while
     * eventIndex and innerState are set to 0 instead of copied.
     */
    public static LaneInfo fromLane(RGDILane_t oldLaneInfo) {
        LaneInfo laneInfo = new LaneInfo();
        RGMapRoutePoint_t targetPos = oldLaneInfo.getTargetPos();
        RGGeoPoint_t routePoint = oldLaneInfo.getTargetPos().getGeoPoint();
        laneInfo.startIndex = targetPos.getCoorIdx();
        laneInfo.eventIndex = 0;
        LatLng latLng = CoordUtil.toLatLng(routePoint.getLng(), routePoint.getLat());
        laneInfo.mapPoint = latLng;
        laneInfo.flag = oldLaneInfo.getFlag();
        laneInfo.newFlag = oldLaneInfo.getFlag();
        laneInfo.lane = oldLaneInfo.getArrow();
        laneInfo.property = oldLaneInfo.getProperty();
        laneInfo.innerState = 0;
        laneInfo.emptyCount = oldLaneInfo.getEmptyCount();
        // The native link ID object is unwrapped to a primitive long with longValue.
        laneInfo.linkId = oldLaneInfo.getLinkId().longValue();
        laneInfo.recommendFlag = oldLaneInfo.getRecflag();
        laneInfo.eventId = oldLaneInfo.getEventId();
        laneInfo.recommendState = oldLaneInfo.getRecommendState();
        return laneInfo;
    }

    /**
     * Log text covering the four lane strings; a null field prints as null.
     */
    public String flagsText() {
        return "flag=" + flag + "||newFlag=" + newFlag + "||lane=" + lane + "||property=" + property;
    }

    @Override
    public String toString() {
        return "startIndex:" + startIndex + ", flag:" + flag + ", arrow:" + lane;
    }
}
