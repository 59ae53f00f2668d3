package navutil;

/**
 * The guidance panel's button state as one set of flags: road condition on (1) and lane on (2).
 */
public final class NavStateUtil {
    public static final int ROAD_CONDITION = 1;
    public static final int LANE = 2;

    private NavStateUtil() {
    }

    public static int combine(boolean roadCondition, boolean lane) {
        return (roadCondition ? ROAD_CONDITION : 0) | (lane ? LANE : 0);
    }
}
