/*
 * Stands in for the common map SDK's route line model (com.didi.common.map.model.RouteLine): only
 * its Segment type, a stretch of a route line, which route models hand out; the renderer is not
 * rebuilt.
 */
package com.didi.common.map.model;

public class RouteLine {

    /** A stretch of a route line, from one shape point index to another. */
    public static class Segment {
        public int startIndex;
        public int endIndex;
    }
}
