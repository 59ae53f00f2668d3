package eta;

import java.util.ArrayList;

/** The engine's time estimates of inserted points (messages 1025 and 1047 of the message switch). */
public class EtaCalculator {

    /** The points inserted into a route, with their traffic and ratio. */
    public static class InsertResult {
        public String routeId;
        public ArrayList insertedPoints;
        public ArrayList insertedTraffics;
        public ArrayList insertedRatio;
    }
}
