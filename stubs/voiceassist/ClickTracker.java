package voiceassist;

/*
 * Stands in for the speech assistant SDK's set-up tracking (voiceassist.ClickTracker): it counts
 * the times the assistant was set up.
 */
public final class ClickTracker {
    public static volatile int count;

    private ClickTracker() {
    }

    public static void track() {
        count++;
    }
}
