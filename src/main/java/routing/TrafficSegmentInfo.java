/*
 * Plain mutable holder pairing a road segment's arrival time with its position.
 */
package routing;

public class TrafficSegmentInfo {
    /**
     * 该分段到达时间
     */
    public int trafficTime = 0;
    /**
     * 该分段在道路中的序号
     */
    public int segmentIndex ;

    /**
     * Both fields start at zero, since trafficTime is preset there.
     */
    public TrafficSegmentInfo() {
        this.segmentIndex = 0 ;
    }
}
