package ca;

import java.util.ArrayList;
import java.util.List;

/**
 * A single route drawn for a scene: its id and the intersections on it (the first is where the
 * car waits at the pick-up).
 */
public class RouteGuideResult {
    public String routeId = "";
    public List<Object> intersectionInfos = new ArrayList<>();

    public String getRouteId() {
        return routeId;
    }

    public List<Object> getIntersectionInfos() {
        return intersectionInfos;
    }
}
