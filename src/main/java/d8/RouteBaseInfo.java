/*
 * The shared base of distance, time and traffic-light count, each starting at 0.
 */
package d8;

public class RouteBaseInfo {
    public long distance;
    public long time;
    public long trafficLightCount;
}
