package events;

/**
 * A camera frame's callback as the collect page hands it to its steps.
 */
public class FrameCallback {

    /** One frame's parameters. */
    public static class Params {
    }
}
