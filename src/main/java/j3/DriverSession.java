package j3;

/**
 * Counters of the driver's navigation session: how often the driver chose to keep the old route,
 * and what the next reroute shows the driver (0: the default toast).
 */
public final class DriverSession {
    public static int chooseOldRouteTimes;
    public static int toastBehavior;

    private DriverSession() {
    }
}
