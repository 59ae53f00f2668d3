package mission;

import com.didi.map.core.point.GeoPoint;

import java.util.List;

/**
 * A guidance mission as b3.MissionConverter reads it from the engine: its id, the points it shows,
 * its area's shape and points, its type (kept as the distance), title (name), picture URL (code),
 * route and buttons (segments).
 */
public class Route {
    public long id;
    public List<GeoPoint> routePoints;
    public int shapeType;
    public List<GeoPoint> missionCoors;
    public int distance;
    public String name;
    public String code;
    public long routeId;
    public List<Button> segments;

    public void setId(long id) {
        this.id = id;
    }

    public void setRoutePoints(List<GeoPoint> routePoints) {
        this.routePoints = routePoints;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setMissionCoors(List<GeoPoint> missionCoors) {
        this.missionCoors = missionCoors;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setSegments(List<Button> segments) {
        this.segments = segments;
    }

    /** A button of the mission: its title, type (kept as the start offset), value and picture URL (road name). */
    public static class Button {
        public String title;
        public int startOffset;
        public int value;
        public String roadName;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = startOffset;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }
    }
}
