package traffic;

/**
 * Traffic status of one stretch of a route: route point range and status (0 unknown, 1 clear,
 * 2 slow, 3 jammed).
 */
public class TrafficStatusItem {
    public int startIndex;
    public int endIndex;
    public int status;

    public TrafficStatusItem(int startIndex, int endIndex, int status) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.status = status;
    }
}
