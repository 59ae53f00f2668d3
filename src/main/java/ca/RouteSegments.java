package ca;

/**
 * The segments of a route as guidance walks it.
 */
public class RouteSegments {

    /** One segment: its route point range, length in metres and road name. */
    public static class Segment {
        public int startIndex;
        public int endIndex;
        public int length;
        public String roadName;

        public Segment(int startIndex, int endIndex, int length, String roadName) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.length = length;
            this.roadName = roadName;
        }
    }
}
