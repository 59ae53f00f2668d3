package traffic;

/**
 * The nearest traffic jam ahead on a route: its id, the time and distance left to it, and whether
 * the car is in it now.
 */
public class TrafficInfo {
    public long uniqueId;
    public int remainEta;
    public int remainEda;
    public boolean isNowJam;

    public TrafficInfo() {
    }

    public TrafficInfo(long uniqueId, int remainEta, int remainEda, boolean isNowJam) {
        this.uniqueId = uniqueId;
        this.remainEta = remainEta;
        this.remainEda = remainEda;
        this.isNowJam = isNowJam;
    }
}
