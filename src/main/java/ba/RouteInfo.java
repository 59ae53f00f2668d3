/*
 * Describes one route: code, name, distance, start and end times and duration, plus the planned
 * route points, the recorded track points and a list of named segments, each placed by a start
 * offset and a length. Values are only stored here; nothing derives duration from the two times or
 * checks segments against distance.
 */
package ba;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo {
    public String code;
    public String name;
    public long distance;
    public long startTime;
    public long endTime;
    public long duration;
    /**
     * The three lists start empty, so their getters return a usable list until a setter passes
     * null.
     */
    public List<GeoPoint> routePoints = new ArrayList<>();
    public List<GeoPoint> trackPoints = new ArrayList<>();
    public List<Segment> segments = new ArrayList<>();


    public void setCode(String code) {
        this.code = code;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getDistance() {
        return distance;
    }

    /**
     * Getters hand out the stored list itself, so callers that add or remove points change this
     * route.
     */
    public List<GeoPoint> getTrackPoints() {
        return trackPoints;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getCode() {
        return code;
    }

    public List<GeoPoint> getRoutePoints() {
        return routePoints;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes by the caller show through
     * getSegments.
     */
    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRoutePoints(List<GeoPoint> routePoints) {
        this.routePoints = routePoints;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public void setTrackPoints(List<GeoPoint> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public String getName() {
        return name;
    }

    /**
     * One named piece of the route with the road it lies on; startOffset and length are plain
     * stored numbers whose unit is set by the code that fills them.
     */
    public static class Segment {
        public String name;
        public long startOffset;
        public long length;
        public String roadName;

        public void setLength(long length) {
            this.length = length;
        }

        public long getStartOffset() {
            return startOffset;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setStartOffset(long startOffset) {
            this.startOffset = startOffset;
        }

        public long getLength() {
            return length;
        }

        public String getRoadName() {
            return roadName;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }
    }
}
