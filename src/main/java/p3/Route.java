package p3;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import z9.TrafficSegment;

/**
 * One route as the route server planned it: time (whole minutes) and distance (metres), its shape
 * points, road names, traffic stretches and lights, the passing points with the distance and time
 * to each, its start and end points, the guidance data it came with and its tags.
 */
public class Route {
    /** Travel time in whole minutes. */
    public int time;
    /** Length in metres. */
    public int distance;
    /** Travel time in seconds, when the server gave it (0 otherwise). */
    public int etaTimeSecond;
    public String distanceInfo;
    /** Seconds that the plain route takes longer than the dynamic one. */
    public long dynamicETA;
    public int ret_code;
    public long routeParseTime;
    public int ngPackStrategy;
    public int lightCnt;
    public String routeTag;
    public String args;
    public LatLng tollPos;
    public byte[] event;
    public byte[] extendData;
    public byte[] oradata;
    public byte[] rgdata;

    public final ArrayList<LatLng> points = new ArrayList<>();
    public final ArrayList<LatLng> lights = new ArrayList<>();
    public final ArrayList<RouteSectionWithName> roadnames = new ArrayList<>();
    public final ArrayList<RouteSectionWithName> fishboneRoadnames = new ArrayList<>();
    public ArrayList<Integer> trafficIndexList = new ArrayList<>();
    public ArrayList<TrafficSegment> traffics = new ArrayList<>();

    public final List<RoutePointInfo> passPoints = new ArrayList<>();
    /** Distance (metres) from the start to each passing point, in passPoints order. */
    public final List<Integer> passPointDistances = new ArrayList<>();
    /** Time (seconds) from the start to each passing point, in passPoints order. */
    public final List<Integer> passPointTimes = new ArrayList<>();

    public PoiItem from;
    public PoiItem to;
    public String routeName;
    public String keyRoadName;
    public String startNaviSentence;
    public String labelText;
    public int routeRank;
    public int passPointPos;
    public double confidence;

    public Route(int time, int distance) {
        this.time = time;
        this.distance = distance;
    }

    public void addPassPoint(RoutePointInfo point, int distance, int time) {
        passPoints.add(point);
        passPointDistances.add(distance);
        passPointTimes.add(time);
    }

    public List<RoutePointInfo> getPassPoints() {
        return passPoints;
    }

    /** The route id is the name the server gave the route. */
    public String getRouteId() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setFrom(PoiItem from) {
        this.from = from;
    }

    public void setOriginPoi(PoiItem from) {
        this.from = from;
    }

    /** The route's end point (the option the route was planned to). */
    public void setRouteOption(PoiItem to) {
        this.to = to;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setPassPointPos(int passPointPos) {
        this.passPointPos = passPointPos;
    }

    public void setKeyRoadName(String keyRoadName) {
        this.keyRoadName = keyRoadName;
    }

    public void setStartNaviSentence(String startNaviSentence) {
        this.startNaviSentence = startNaviSentence;
    }

    public String getStartNaviSentence() {
        return startNaviSentence;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setRouteRank(int routeRank) {
        this.routeRank = routeRank;
    }
}
