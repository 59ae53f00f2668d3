/*
 * Single-method contract turning a route JSON string into TrafficSegment objects.
 */
package f7;

import java.util.List;

public interface RouteSegmentParser {
    List<TrafficSegment> parse(String routeJson);
}
