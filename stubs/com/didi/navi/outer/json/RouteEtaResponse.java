/*
 * Stands in for the navigation SDK's ETA answer (com.didi.navi.outer.json.RouteEtaResponse): per
 * route, the remaining time of each of its segments in seconds.
 */
package com.didi.navi.outer.json;

import java.util.ArrayList;
import java.util.List;

public class RouteEtaResponse {
    public static class RouteEtaInfo {
        public long routeId;
        public List<Integer> etaSeconds = new ArrayList<>();
    }
}
