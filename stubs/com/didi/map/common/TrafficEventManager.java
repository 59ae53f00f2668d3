package com.didi.map.common;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's traffic-event layer (com.didi.map.common.TrafficEventManager): keeps
 * the events the driver reported, to be drawn on the map.
 */
public class TrafficEventManager {
    /** One reported event: its type, report id and where. */
    public static class Reported {
        public final int type;
        public final String reportId;
        public final LatLng position;

        Reported(int type, String reportId, LatLng position) {
            this.type = type;
            this.reportId = reportId;
            this.position = position;
        }
    }

    private static final TrafficEventManager INSTANCE = new TrafficEventManager();

    public final List<Reported> reported = new ArrayList<>();

    public static TrafficEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reportTrafficEvent(int type, String reportId, LatLng position) {
        reported.add(new Reported(type, reportId, position));
    }
}
