package ca;

/**
 * The navigation trace of the trip under way: its trip id, which the guidance engine is given.
 */
public final class NavigationTrace {
    private NavigationTrace() {
    }

    public static final class Tracker {
        public static String tripId = "";

        private Tracker() {
        }
    }
}
