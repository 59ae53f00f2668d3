/*
 * Mutable holder for a traffic event icon on a map route. It carries event identity, type, whether
 * the event is real, its route index and offset, position, route id and display text.
 * fromRoutePoint builds one from a TrafficEventRoutePoint, and the static helpers pass event-area
 * classification straight to ILableBubble.LableBubbleUtils. Fields are public and are also exposed
 * through plain getters and setters.
 */
package o4;

import androidx.annotation.Nullable;

import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class MapTrafficIcon {
    /**
     * Starts at 0, which matches BUBBLE_STATUS_BLOCK. setStatus stores any int without checking it
     * against the constants below.
     */
    public int status = 0;
    public List<String> labels;
    public LatLng position;

    /**
     * fromRoutePoint copies this from the route point, and toString prints it under the mId label.
     */
    public long eventId;

    public int subId;
    public int type;
    public boolean real;
    public int coorIdx;
    public int shapeOffset;
    public float score;
    public long routeId;
    public boolean fromBubble = false;
    /**
     * The display text fields start as empty strings rather than null, so readers see an empty
     * string until a setter runs. The setters still accept null.
     */
    public String content = "";
    public int level = 0;
    public String subtitle = "";
    public String detail = "";
    public String description = "";
    public String extra = "";
    public int distributeType;

    public int bubbleType;

    /**
     * Status codes 0 through 17, meant for the status field. No code in this class reads them.
     */
    public static final int BUBBLE_STATUS_BLOCK = 0;
    public static final int BUBBLE_STATUS_BLOCK_ACCIDENT = 1;
    public static final int BUBBLE_STATUS_BLOCK_MULTI = 2;
    public static final int BUBBLE_STATUS_BLOCK_SCHOOL = 3;
    public static final int BUBBLE_STATUS_BLOCK_HOSPITAL = 4;

    public static final int BUBBLE_STATUS_BLOCK_IMAGE = 5;
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_LIGHT = 6;
    public static final int BUBBLE_STATUS_BLOCK__CHARGE = 7;
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_CONTROL = 8;
    public static final int BUBBLE_STATUS_BLOCK_TRAFFIC_CONSTRUCTION = 9;
    public static final int BUBBLE_STATUS_BLOCK_EXIT = 10;
    public static final int BUBBLE_STATUS_BLOCK_POI_RAILWAY_STATION = 11;
    public static final int BUBBLE_STATUS_BLOCK_POI_BUS_STATION = 12;
    public static final int BUBBLE_STATUS_BLOCK_POI_MALL = 13;
    public static final int BUBBLE_STATUS_BLOCK_POI_INDUSTRIAL_PARK = 14;
    public static final int BUBBLE_STATUS_BLOCK_POI_MARKET = 15;
    public static final int BUBBLE_STATUS_BLOCK_REASON_JOIN_MAIN = 16;
    public static final int BUBBLE_STATUS_BLOCK_REASON_TRAFFIC_INFLOWS = 17;

    /**
     * Codes for bubbleType. That field has no initializer, so it starts at 0, which equals
     * BUBBLE_TYPE_ACCIDENT.
     */
    public static final int BUBBLE_TYPE_ACCIDENT = 0;
    public static final int BUBBLE_TYPE_BLOCK_ACCIDENT = 1;

    /**
     * Null until setPoints is called. No constructor and not fromRoutePoint fill it, and the
     * setter keeps the caller's list reference.
     */
    public List<LatLng> points;

    /**
     * Leaves numbers at zero, booleans false and references null, apart from the string and status
     * fields initialized above.
     */
    public MapTrafficIcon() {
    }

    /**
     * These checks are pure delegation, so their results depend entirely on LableBubbleUtils.
     */
    public static boolean isPoiEvent(int eventArea) {
        return ILableBubble.LableBubbleUtils.isPOIEvent(eventArea);
    }

    public static boolean isEcologyEvent(int eventArea) {
        return ILableBubble.LableBubbleUtils.isEcologyEvent(eventArea);
    }

    public static boolean isTrafficSingleEvent(int eventArea) {
        return ILableBubble.LableBubbleUtils.isTrafficSingleEvent(eventArea);
    }


    /**
     * Sets only identity, type, realness and position. Route fields such as coorIdx, shapeOffset
     * and routeId stay 0.
     */
    public MapTrafficIcon(long id, int subId, int type, boolean real, LatLng position) {
        this.eventId = id;
        this.subId = subId;
        this.type = type;
        this.real = real;
        this.position = position;
    }

    @Nullable
    public static MapTrafficIcon fromRoutePoint(TrafficEventRoutePoint point) {
        // Null input gives null, hence the @Nullable annotation, so callers must check the result
        // before using it.
        if (point == null) {
            return null;
        }
        MapTrafficIcon mapTrafficIcon = new MapTrafficIcon();
        mapTrafficIcon.setEventId(point.eventId);
        mapTrafficIcon.setSubId(point.mSubId);
        mapTrafficIcon.setType(point.mType);
        // The route point marks fake events, so real is its negation: isFake true gives real
        // false.
        mapTrafficIcon.setReal(!point.isFake);
        mapTrafficIcon.setCoorIdx(point.coorIdx);
        mapTrafficIcon.setShapeOffset(point.shapeOffset);
        mapTrafficIcon.setPosition(point.pos);
        mapTrafficIcon.setRouteId(point.mRouteId);
        // Status, text, score, labels, points and bubble type are not copied from the point and
        // keep their defaults.
        mapTrafficIcon.setDistributeType(point.distributeType);
        return mapTrafficIcon;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isReal() {
        return this.real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public int getCoorIdx() {
        return this.coorIdx;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public int getShapeOffset() {
        return this.shapeOffset;
    }

    public void setShapeOffset(int shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public long getRouteId() {
        return this.routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getEventId() {
        return this.eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getSubId() {
        return this.subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public List<LatLng> getPoints() {
        return this.points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public boolean isFromBubble() {
        return this.fromBubble;
    }

    public void setFromBubble(boolean fromBubble) {
        this.fromBubble = fromBubble;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBubbleType() {
        return this.bubbleType;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getScore() {
        return this.score;
    }

    public void setDistributeType(int distributeType) {
        this.distributeType = distributeType;
    }

    public int getDistributeType() {
        return this.distributeType;
    }

    @Override
    public String toString() {
        // Prints the fields mostly unlabeled, in a fixed order. Labels, score, detail,
        // description, extra, distributeType, bubbleType and points are left out.
        return "MapTrafficIcon{mId=" + this.eventId + ", " + this.subId + ", " + this.type + ", " + this.real + ", " + this.coorIdx + ", " + this.shapeOffset + ", " + this.position + ", fromBubble=" + this.fromBubble + ", " + this.status + ", " + this.content + ", " + this.level + ", " + this.subtitle + ", " + this.routeId + '}';
    }
}
