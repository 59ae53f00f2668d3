package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line colouring (com.didi.map.outer.model.LineStatus): the traffic
 * status of each stretch of a route line.
 */
public class LineStatus {
    /** One stretch: from and to route point index, where in its first and last segment it starts and ends, its status. */
    public static class Item {
        public int startIndex;
        public int endIndex;
        public float startShapeOffsetRatio;
        public float endShapeOffsetRatio;
        public int status;

        public Item() {
        }

        public Item(int startIndex, int endIndex, float startShapeOffsetRatio, float endShapeOffsetRatio, int status) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.startShapeOffsetRatio = startShapeOffsetRatio;
            this.endShapeOffsetRatio = endShapeOffsetRatio;
            this.status = status;
        }
    }

    public final List<Item> items = new ArrayList<>();
}
