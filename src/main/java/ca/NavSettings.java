package ca;

/**
 * Guidance display settings the lane pictures read: whether HOV lanes are open to the driver (off
 * until set: HOV lanes are drawn as closed).
 */
public final class NavSettings {
    public static volatile boolean hovLaneOpen;

    private NavSettings() {
    }

    public static boolean isHovLaneOpen() {
        return hovLaneOpen;
    }
}
