package o4;

/**
 * A traffic icon the map engine shows (its event id and whether it is on screen).
 */
public class TrafficIcon {
    public long eventId;
    public boolean visible;
}
