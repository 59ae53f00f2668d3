package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line colouring (com.didi.map.outer.model.LineStatus): the traffic
 * status of each stretch of a route line.
 */
public class LineStatus {
    /** One stretch: from and to route point index, where in its first segment it starts, its status. */
    public static class Item {
        public int startIndex;
        public int endIndex;
        public float startShapeOffsetRatio;
        public int status;
    }

    public final List<Item> items = new ArrayList<>();
}
