/*
 * Public data holder pairing a traffic time with a segment index.
 */
package traffic;

public class TrafficSegment {

    public int trafficTime;//路况时间
    public int segmentIndex;
}
