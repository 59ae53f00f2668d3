package route;

/**
 * The time (s) and distance (m) a route has left.
 */
public class EtaEdaInfo {
    public long time;
    public long distance;

    public EtaEdaInfo() {
    }

    public EtaEdaInfo(long time, long distance) {
        this.time = time;
        this.distance = distance;
    }
}
